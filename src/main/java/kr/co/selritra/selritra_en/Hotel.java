/*
 * Shows a detail screen for one lodging entry chosen by the id in the launching intent. Its texts,
 * coordinates, photos, backdrop and nearby-place ids are looked up as resources or assets whose
 * names are built from that id. onCreate wires the views and opens the local databases that drive
 * the drawer's profile header and background. It fills two horizontal strips, photos from an asset
 * folder and nearby places from a SQLite table, and asks the map fragment for a map whose callback
 * drops a marker at the same coordinates. The long description is clamped to five lines with a
 * tappable "more"/"less" link that re-enters makeTextViewResizable on each tap, and other taps
 * start activities that receive the id, name or position.
 */
package kr.co.selritra.selritra_en;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own map-ready callback and drawer-item listener, so onMapReady and
 * onNavigationItemSelected below are invoked by the map fragment and the NavigationView that
 * onCreate sets up.
 */
public class Hotel extends AppCompatActivity implements OnMapReadyCallback, NavigationView.OnNavigationItemSelectedListener{
    /**
     * Photo items for the first strip; adapter is built over this same list, so prepareAlbum adds
     * here and then notifies the adapter to update the strip.
     */
    private ArrayList<Album> albumList;
    /**
     * Nearby-place items for the second strip, rebuilt by prepareAlbum2; a tap reads the title,
     * original title and id back from the item at the tapped position.
     */
    private ArrayList<Album2> albumList1;

    RecyclerView recyclerView;
    private AlbumsAdapter adapter;
    RecyclerView recyclerView1;
    private AroundMonumentAdapter adapter1;

    TextView mainName;
    TextView mainOrignName;
    Toolbar toolbar;

    ImageView backdrop;
    AppBarLayout appBarLayout;
    /**
     * Holds the most recently created purchase prompt from the nearby-place tap handler.
     */
    AlertDialog dialog;

    /**
     * Progress overlay shown and hidden by LoadingView.
     */
    LinearLayout layout1;

    /**
     * Key for every per-entry lookup: string resources named id plus a suffix, an asset folder, a
     * drawable and a string array all use it, so an id without matching resources makes those
     * lookups fail.
     */
    private String hotel_id;
    private String hotel_name;
    private String hotel_type;
    /**
     * Map position, assigned only inside onMapReady.
     */
    private LatLng Location;
    private NestedScrollView nestedScrollView;
    /**
     * Slide-down animation played when the description expands.
     */
    private Animation animation;

    /**
     * Parsed in onCreate; onMapReady parses the same resources again into locals rather than
     * reading these fields.
     */
    float lat;
    float lng;
    Bundle bundle;

    GoogleMap googleMap;
    ImageView img_trans;
    /**
     * Forwarded by onClickHotelBooking; stays null if any lookup in onCreate's text block throws
     * before this one is reached.
     */
    String hotel_email;
    /**
     * Names of nearby places; each entry serves both as the field3 value looked up in
     * monument_info and as the name of a drawable.
     */
    String[] around_monument;

    /**
     * Handles opened by openDatabase and closed in onDestroy; db2 feeds skinContent and db4 feeds
     * setSkin.
     */
    DBHelper helper2;
    SQLiteDatabase db2;
    DBHelper3 helper3;
    SQLiteDatabase db3;
    /**
     * Loaded from assets in onCreate; face is used for the title, face1 for body texts and face4
     * for section headings.
     */
    Typeface face;
    Typeface face1;
    Typeface face2;
    Typeface face3;
    Typeface face4;
    Typeface face5;
    NavigationView navigationView;

    TextView monument_prix_title;
    TextView monument_time_title;
    TextView monument_bus_title;
    TextView monumnet_adress_title;
    TextView monument_around_title;
    TextView monument_homepage;
    TextView monument_homepage_name;
    TextView monument_contact_title;
    TextView monument_contact;

    DBHelper4 helper4;
    SQLiteDatabase db4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fixed font scale
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = (float) 1;

        // Recomputing scaledDensity from density with a scale of 1 makes sp sizes equal dp sizes,
        // so the system text-size setting no longer enlarges this screen; it runs before
        // setContentView inflates the layout.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

        setContentView(R.layout.activity_hotel_main);
        // The intent must carry hotel_id, hotel_name and hotel_type; a missing extras bundle or
        // missing key makes these calls throw and the activity fails to start.
        bundle = getIntent().getExtras();
        hotel_id = bundle.get("hotel_id").toString();
        hotel_name = bundle.get("hotel_name").toString();
        hotel_type = bundle.get("hotel_type").toString();
        setTitle("");
        // getIdentifier returns 0 when no string named id_lat or id_lng exists, and getString then
        // throws; these lookups are outside any try, so both coordinates are required. For an id
        // abc they read abc_lat and abc_lng.
        lat = Float.parseFloat(getResources().getString(getResources().getIdentifier(hotel_id + "_lat", "string", getPackageName())));
        lng = Float.parseFloat(getResources().getString(getResources().getIdentifier(hotel_id + "_lng", "string", getPackageName())));

        toolbar = (Toolbar) findViewById(R.id.frag2_toolbar);
        setSupportActionBar(toolbar);
        // The navigation icon closes this screen rather than opening the drawer.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        nestedScrollView = (NestedScrollView)findViewById(R.id.nestedscroll);
        layout1 = (LinearLayout)findViewById(R.id.progressbar_view1);

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps arrive in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // skin, profile
        if(openDatabase()) {
            skinContent();
            setSkin();
        }

        // Everything here is optional: the first failing lookup jumps to the catch, which only
        // logs. All lookups finish before any setText, so one missing string leaves every text in
        // the block at its layout default, while the heading typefaces set before the lookups stay
        // applied.
        try {
            TextView explain = (TextView)findViewById(R.id.title_detail_explain);
            TextView title_content = (TextView) findViewById(R.id.title_content);
            TextView timeinfo = (TextView) findViewById(R.id.monument_timeinfo);
            TextView prix = (TextView) findViewById(R.id.monument_prix);
            TextView adress = (TextView) findViewById(R.id.monument_adress);
            TextView metro = (TextView) findViewById(R.id.monument_metro);
            monument_prix_title = (TextView)findViewById(R.id.monument_prix_title);
            monument_time_title = (TextView)findViewById(R.id.monument_time_title);
            monument_bus_title = (TextView)findViewById(R.id.monument_bus_title);
            monumnet_adress_title = (TextView)findViewById(R.id.monumnet_adress_title);
            monument_around_title = (TextView)findViewById(R.id.monument_around_title);
            monument_homepage = (TextView) findViewById(R.id.monument_homepage);
            monument_homepage_name = (TextView) findViewById(R.id.monument_homepage_name);
            monument_contact_title = (TextView)findViewById(R.id.monument_contact_title);
            monument_contact= (TextView)findViewById(R.id.monument_contact);

            // 폰트설정
            face = Typeface.createFromAsset(getAssets(), "fonts/darakbangL.ttf");
            face1 = Typeface.createFromAsset(getAssets(), "fonts/mainbalL.ttf");
            face2 = Typeface.createFromAsset(getAssets(), "fonts/mainbalB.ttf");
            face3 = Typeface.createFromAsset(getAssets(), "fonts/darakbangB.ttf");
            face4 = Typeface.createFromAsset(getAssets(), "fonts/ottogeM.otf");
            face5 = Typeface.createFromAsset(getAssets(), "fonts/ottogiL.otf");


            monument_prix_title.setTypeface(face4);
            monument_time_title.setTypeface(face4);
            monument_bus_title.setTypeface(face4);
            monumnet_adress_title.setTypeface(face4);
            monument_around_title.setTypeface(face4);
            monument_homepage_name.setTypeface(face4);
            monument_contact_title.setTypeface(face4);

            // Each string is parsed as HTML, so inline markup in the resource becomes styled
            // spans.
            Spanned explain_txt = Html.fromHtml(getResources().getString(getResources().getIdentifier(hotel_id + "_info", "string", getPackageName())));
            Spanned title_txt = Html.fromHtml(getResources().getString(getResources().getIdentifier(hotel_id + "_title", "string", getPackageName())));
            Spanned timeinfo_txt = Html.fromHtml(getResources().getString(getResources().getIdentifier(hotel_id + "_timeinfo", "string", getPackageName())));
            Spanned prix_txt = Html.fromHtml(getResources().getString(getResources().getIdentifier(hotel_id + "_prix", "string", getPackageName())));
            Spanned adress_txt = Html.fromHtml(getResources().getString(getResources().getIdentifier(hotel_id + "_adress", "string", getPackageName())));
            Spanned metro_txt = Html.fromHtml(getResources().getString(getResources().getIdentifier(hotel_id + "_metro", "string", getPackageName())));
            Spanned home_txt = Html.fromHtml(getResources().getString(getResources().getIdentifier(hotel_id + "_homepage", "string", getPackageName())));
            Spanned contact_txt = Html.fromHtml(getResources().getString(getResources().getIdentifier(hotel_id + "_contact", "string", getPackageName())));

            hotel_email = getResources().getString(getResources().getIdentifier(hotel_id + "_email", "string", getPackageName()));

            monument_homepage.setText(home_txt);
            title_content.setText(title_txt);
            title_content.setTypeface(face1);

            explain.setText(explain_txt);
            timeinfo.setText(timeinfo_txt);
            timeinfo.setTypeface(face1);
            prix.setText(prix_txt);
            prix.setTypeface(face1);
            adress.setText(adress_txt);
            adress.setTypeface(face1);
            metro.setText(metro_txt);
            metro.setTypeface(face1);
            monument_contact.setText(contact_txt);
            monument_contact.setTypeface(face1);

            // Clamps the description to five lines ending in a "more" link; the measuring waits
            // for the next layout pass inside makeTextViewResizable.
            makeTextViewResizable(explain, 5, "more", true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // face is null if a font failed to load above, and setTypeface(null) falls back to the
        // default font.
        mainName = (TextView)findViewById(R.id.title_in_monument);
        mainName.setText(hotel_name);
        mainName.setTypeface(face);

        mainOrignName = (TextView)findViewById(R.id.title_orign_in_monument);
        mainOrignName.setText(hotel_type);

        // Outside the try, so the entry must define a string array named id_around; prepareAlbum2
        // reads it later.
        around_monument = getResources().getStringArray(getResources().getIdentifier(hotel_id + "_around", "array", getPackageName()));

        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        MapFragment mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.maps);
        // The map arrives later in onMapReady, after onCreate returns.
        mapFragment.getMapAsync(this);

        img_trans = (ImageView)findViewById(R.id.img_trans);
        img_trans.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                boolean result = false;

                // Down and move stop the enclosing NestedScrollView from intercepting, so dragging
                // here does not scroll the page; returning false leaves those events unconsumed,
                // so views beneath this one can still receive them. Up returns true and hands
                // interception back to the scroll view.
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        nestedScrollView.requestDisallowInterceptTouchEvent(true);
                        result = false;
                        break;

                    case MotionEvent.ACTION_UP:
                        nestedScrollView.requestDisallowInterceptTouchEvent(false);
                        result = true;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        nestedScrollView.requestDisallowInterceptTouchEvent(true);
                        result = false;
                        break;

                    default:
                        result = true;
                }
                return result;
            }
        });

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        recyclerView1 = (RecyclerView)findViewById(R.id.recycler_view1);

        albumList = new ArrayList<>();
        adapter = new AlbumsAdapter(this, albumList);

        albumList1 = new ArrayList<>();
        adapter1 = new AroundMonumentAdapter(this, albumList1);

        // Both strips scroll horizontally and have nested scrolling turned off, so their scrolling
        // is not passed on to the outer NestedScrollView.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getApplicationContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the photo viewer with the entry id and the tapped index, then LoadingView
                // shows the overlay for three seconds while it starts.
                Intent int1 = new Intent(getApplicationContext(), FullscreenActivity.class);
                int1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                int1.putExtra("title_id", hotel_id);
                int1.putExtra("number", position);
                startActivity(int1);
                new LoadingView().execute();
            }
            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));

        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView1.setLayoutManager(mLayoutManager1);
        recyclerView1.setNestedScrollingEnabled(false);
        recyclerView1.setAdapter(adapter1);
        recyclerView1.scrollToPosition(0);

        recyclerView1.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getApplicationContext(), recyclerView1, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                DBHelper5 helper5;
                SQLiteDatabase db5;

                helper5 = new DBHelper5(getApplicationContext());
                // Opened on every tap so the purchase check reflects the current table contents.
                db5 = helper5.getWritableDatabase();

                // An empty premium_item table is treated as no purchase: the tap shows a confirm
                // dialog whose OK opens InApp for that place. With at least one row the place
                // opens directly in Monument, and both paths pass the same three extras.
                String SQL = "select * from premium_item";
                Cursor cursor = db5.rawQuery(SQL, null);
                cursor.moveToFirst();

                // Copy read by the dialog's OK listener, which runs after this method has
                // returned.
                final int _position = position;

                if(cursor.getCount()==0) {
                    AlertDialog.Builder bld = new AlertDialog.Builder(Hotel.this);
                    View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_confirm, null);
                    bld.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            Intent int1 = new Intent(getApplicationContext(), InApp.class);
                            int1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            int1.putExtra("title", albumList1.get(_position).getTitle());
                            int1.putExtra("title_origin", albumList1.get(_position).getTitle_orign());
                            int1.putExtra("title_id", albumList1.get(_position).getTitle_id());
                            startActivity(int1);
                        }
                    });
                    bld.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    bld.setView(dialogview);
                    dialog = bld.create();
                    dialog.show();
                }else{
                    Intent int1 = new Intent(getApplicationContext(), Monument.class);
                    int1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    int1.putExtra("title", albumList1.get(position).getTitle());
                    int1.putExtra("title_origin", albumList1.get(position).getTitle_orign());
                    int1.putExtra("title_id", albumList1.get(position).getTitle_id());
                    startActivity(int1);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // Both fills need the adapters created above, and prepareAlbum2 also needs
        // around_monument, so these calls stay after that setup.
        prepareAlbum();
        prepareAlbum2();
        initCollapsingToolbar();

        // Uses the package:type/name form of getIdentifier, which returns 0 when no drawable is
        // named after the id.
        int img = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/" + hotel_id, null, null);
        backdrop = (ImageView) findViewById(R.id.backdrop);
        backdrop.setImageResource(img);
    }

    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        appBarLayout = (AppBarLayout)findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // A failure here is only logged, leaving the up arrow off.
        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The range is read on the first callback and cached for all later ones.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset is 0 when the bar is fully expanded and minus the total range
                // when fully collapsed, so the sum is 0 only when collapsed. With a range of 400,
                // offset -400 shows the name and the next offset such as -390 clears it; isShow
                // keeps the title from being reset on every intermediate offset.
                if (scrollRange + verticalOffset  == 0) {
                    collapsingToolbarLayout.setTitle(hotel_name);
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle("");
                    isShow = false;
                }
            }
        });
    }

    /**
     * Decodes each file in the asset folder named after the id into a Drawable, in the order the
     * asset list returns them; an empty folder gives an empty strip. A file that fails to open
     * ends the loop, keeping items already added, and the notify sits outside the try so the strip
     * shows whatever loaded.
     */
    private void prepareAlbum() {
        try {
            AssetManager mngr = getAssets();
            String[] list = mngr.list(hotel_id);
            for(int i=0;i<list.length;i++) {
                InputStream in = getAssets().open(hotel_id + "/" + list[i]);
                Drawable d = Drawable.createFromStream(in, null);
                in.close();
                albumList.add(new Album(d));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one item per nearby id by reading the first monument_info row whose field3 equals the
     * id, taking column 1 as the title and column 3 as the original title, paired with the
     * drawable of the same name. A missing row makes getString throw, and the catch only logs, so
     * later ids are not processed.
     */
    private void prepareAlbum2(){
        try {
            SQLiteDatabase db1;
            db1 = openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);

            // Cleared first so a repeat call rebuilds the list instead of appending to it.
            albumList1.clear();
            String title;
            String title_orign;
            String img1;

            for(int i=0; i<around_monument.length; i++){
                img1 = around_monument[i];
                String SQL1 = "select * from monument_info where field3 = '" + img1 + "'";
                Cursor cur1 = db1.rawQuery(SQL1, null);
                cur1.moveToNext();
                title = cur1.getString(1);
                title_orign = cur1.getString(3);
                cur1.close();
                int img_int = getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/" + around_monument[i], null, null);
                albumList1.add(new Album2(img_int, title, title_orign, img1));
            }

            adapter1.notifyDataSetChanged();
            db1.close();
        } catch (Exception e) {
            Log.i("_)", "" +e.toString());
        }
    }

    public void onClickHotelBooking(View view){
        // Starts the booking dialog activity with the display name and the email read in onCreate.
        Intent int1 = new Intent(getApplicationContext(), HotelBookingDialog.class);
        int1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int1.putExtra("hotel_name", hotel_name);
        int1.putExtra("hotel_email", hotel_email);
        startActivity(int1);
    }

    public void makeTextViewResizable(final TextView tv,
                                      final int maxLine, final String expandText, final boolean viewMore) {

        // The tag keeps the full, untruncated text from the first call; later calls find it set
        // and leave it, so every expand or collapse starts from the original text.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }

        final ViewTreeObserver vto = tv.getViewTreeObserver();
        // Line positions are known only after layout, so the work runs in a one-shot global-layout
        // listener that removes itself first; otherwise each setText below would trigger it again.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                String text;
                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                int lineEndIndex;
                // maxLine selects the mode: 0 keeps one line, a positive value keeps that many
                // lines when the text reaches it, and otherwise (negative, or text shorter than
                // maxLine) the whole text is kept with the link word appended.
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    // Lines count from 0, so getLineEnd(maxLine - 1) ends the last kept line. With
                    // maxLine 5 and a fifth line ending at 200, characters 0 to 196 are kept (200
                    // - 4 + 1 for "more") followed by "...more", leaving room for the link on that
                    // line.
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + "..." + expandText;
                    tv.setText(text);
                    // LinkMovementMethod lets the clickable span receive taps; the plain result is
                    // then re-parsed as HTML and given that span over the link word.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText, viewMore), TextView.BufferType.SPANNABLE);
                } else {
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText, viewMore), TextView.BufferType.SPANNABLE);
                }
            }
        });
    }

    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                     final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // The span covers the last occurrence of the link text, the link appended at the end, so
        // the same word earlier in the body stays plain. If the word is absent, no span is added.
        if (str.contains(spanableText)) {


            ssb.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {

                    // Expanding restores the tagged full text, plays the slide-down animation and
                    // re-runs with -1, so "less" follows the full text. Collapsing restores the
                    // same text and re-runs with five lines and "more", the settings onCreate
                    // uses, so the link toggles between the two states.
                    if (viewMore) {
                        // Re-setting the same layout params requests a new layout pass, which
                        // fires the listener registered by the makeTextViewResizable call that
                        // follows.
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.startAnimation(animation);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "less", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 5, "more", true);
                    }
                }
            }, str.lastIndexOf(spanableText), str.lastIndexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        try {
            // The try means a failed lookup here leaves the map uncentred and unmarked instead of
            // closing the screen.
            float lat = Float.parseFloat(getResources().getString(getResources().getIdentifier(hotel_id + "_lat", "string", getPackageName())));
            float lng = Float.parseFloat(getResources().getString(getResources().getIdentifier(hotel_id + "_lng", "string", getPackageName())));
            Location = new LatLng(lat, lng);

            googleMap = map;

            // The camera jumps to the point first and then animates to zoom level 15.
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(Location));
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15f));
            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            googleMap.addMarker(new MarkerOptions().position(Location).icon(BitmapDescriptorFactory.fromResource(R.drawable.point)).alpha(0.7f));
            googleMap.getUiSettings().setMapToolbarEnabled(true);
            googleMap.getUiSettings().setZoomGesturesEnabled(true);
            googleMap.getUiSettings().setScrollGesturesEnabled(true);
            // Returning false leaves the map's default marker handling in place instead of
            // consuming the click.
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    return false;
                }
            });
            // The my-location layer is turned on only if either location permission is already
            // granted; no permission is requested here.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickBigMap(View v){
        // Opens the larger map view with the id and name; the original-name extra is sent empty.
        Intent int1 = new Intent(getApplicationContext(), GoogleMapDialog4.class);
        int1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int1.putExtra("title", hotel_name);
        int1.putExtra("title_orign", "");
        int1.putExtra("title_id", hotel_id);
        startActivity(int1);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each item starts its screen with NEW_TASK and CLEAR_TOP, so an instance already in the
        // task comes forward with the screens above it cleared; an unmatched id starts nothing.
        // The drawer closes either way, and returning true marks the item as selected.
        if (id == R.id.nav_camera) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_selritra) {
            Intent intent = new Intent(getApplicationContext(), GeneralType.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_gallery) {
            Intent intent = new Intent(getApplicationContext(), All_Monument.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_slideshow) {
            Intent intent = new Intent(getApplicationContext(), Type_Monument.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_slideshow1) {
            Intent intent = new Intent(getApplicationContext(), Recommend.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_manage) {
            Intent intent = new Intent(getApplicationContext(), Schedule.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if (id == R.id.nav_share) {
            Intent intent = new Intent(getApplicationContext(), Admin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public boolean openDatabase() {
        // Opens the three helper databases for writing, which creates or upgrades them as their
        // helpers define; an open failure throws instead of returning false.
        helper2 = new DBHelper(this);
        db2 = helper2.getWritableDatabase();

        helper3 = new DBHelper3(this);
        db3 = helper3.getWritableDatabase();

        helper4 = new DBHelper4(this);
        db4 = helper4.getWritableDatabase();

        return true;
    }

    public void setSkin(){
        String SQL = "select * from skin_data";
        Cursor c1 = db4.rawQuery(SQL, null);
        c1.moveToFirst();

        // Only the first row of skin_data counts: column 1 holds the chosen skin as one of the
        // R.id values below, mapped to the drawable of the same name. No row, or a value matching
        // no case, leaves the drawer background from the layout.
        if(c1.getCount() != 0){
            int skin = c1.getInt(1);
            switch(skin) {
                case R.id.bg_well:
                    navigationView.setBackgroundResource(R.drawable.bg_well);
                    break;
                case R.id.bgwell01:
                    navigationView.setBackgroundResource(R.drawable.bgwell01);
                    break;
                case R.id.bgwell02:
                    navigationView.setBackgroundResource(R.drawable.bgwell02);
                    break;
                case R.id.bgwell03:
                    navigationView.setBackgroundResource(R.drawable.bgwell03);
                    break;
                case R.id.bgwell04:
                    navigationView.setBackgroundResource(R.drawable.bgwell04);
                    break;
                case R.id.bgwell05:
                    navigationView.setBackgroundResource(R.drawable.bgwell05);
                    break;
                case R.id.bgwell06:
                    navigationView.setBackgroundResource(R.drawable.bgwell06);
                    break;
                case R.id.bgwell07:
                    navigationView.setBackgroundResource(R.drawable.bgwell07);
                    break;
                case R.id.bgwell08:
                    navigationView.setBackgroundResource(R.drawable.bgwell08);
                    break;
                case R.id.bgwell09:
                    navigationView.setBackgroundResource(R.drawable.bgwell09);
                    break;
            }
        }
        c1.close();
    }

    //프로필 설정
    public void skinContent(){
        try {
            // Reads every user_info row: column 1 is the name, columns 5 to 7 the start date and 9
            // to 11 the end date. Each row overwrites the header texts, so the last row is the one
            // shown, and an empty table leaves the header as laid out.
            String SQL = "select * from user_info";
            Cursor c1 = db2.rawQuery(SQL, null);
            View header = navigationView.getHeaderView(0);
            TextView user_name_view = (TextView) header.findViewById(R.id.user_name);
            TextView title_day = (TextView) header.findViewById(R.id.user_date);

            int recordCount = c1.getCount();
            for (int i = 0; i < recordCount; i++) {
                c1.moveToNext();
                String name = c1.getString(1);

                int date_in_year = c1.getInt(5);
                int date_in_month = c1.getInt(6);
                int date_in_day = c1.getInt(7);

                int date_out_year = c1.getInt(9);
                int date_out_month = c1.getInt(10);
                int date_out_day = c1.getInt(11);

                Calendar calendar = Calendar.getInstance();
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();

                long now_ms = calendar.getTimeInMillis();
                // Calendar.set keeps the current time of day, so the differences are close to
                // whole days, and they are rounded to them (a daylight-saving day still counts).
                // For example, a start 3 days ahead gives D-day 3, and a start on the 10th with an
                // end on the 14th gives 4 planned days.
                calendar1.set(date_in_year, date_in_month, date_in_day);
                calendar2.set(date_out_year, date_out_month, date_out_day);

                // Calendar.set reads the month as zero-based, 0 being January, so the stored month
                // values are used in that form.
                long date_in_ms = calendar1.getTimeInMillis();
                long date_out_ms = calendar2.getTimeInMillis();
                long days_to_entry = Math.round((date_in_ms - now_ms) / (double) DateUtils.DAY_IN_MILLIS);
                long trip_days = Math.round((date_out_ms - date_in_ms) / (double) DateUtils.DAY_IN_MILLIS);

                // A start date already passed gives a negative D-day.
                int d_day = (int) days_to_entry;
                int travel_day = (int) trip_days;

                title_day.setText("D-day:" + d_day + "day / plans: " + travel_day + "day");
                user_name_view.setText(name);
            }
            c1.close();
        }catch (Exception e){
            // Any failure, such as a missing header view or column, is only logged, and the header
            // keeps whatever texts were set before it.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Passes the whole view tree to RecycleUtils.recursiveRecycle and requests garbage
        // collection, then closes the helpers opened by openDatabase before handing off to the
        // superclass.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        helper2.close();
        helper3.close();
        helper4.close();
        super.onDestroy();
    }

    /**
     * Shows the progress overlay for a fixed three seconds: onPreExecute and onPostExecute run on
     * the main thread and toggle layout1, while doInBackground only sleeps on a worker thread.
     * onPostExecute hides the overlay whatever result it receives.
     */
    public class LoadingView extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            layout1.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            layout1.setVisibility(View.GONE);
            super.onPostExecute(result);
        }

        @Override
        protected Boolean doInBackground(String... arg0) {

            try {
                // An interrupt ends the wait early and is only logged; the overlay is still hidden
                // afterwards.
                Thread.sleep(3000);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
