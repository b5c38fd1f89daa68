/*
 * Builds a transport-information screen with four horizontal card lists: transport modes, ticket
 * types, and two lists of five route options. A tap on a card starts a detail activity and passes
 * the tapped position as the "code" extra. onCreate opens three SQLite helpers, then fills the
 * navigation drawer header from user_info and its background from skin_data; onDestroy closes the
 * helpers. Two buttons copy a bundled PDF asset into internal storage and hand it to an external
 * viewer through a FileProvider content URI. A collapsing toolbar shows its title only while fully
 * collapsed.
 */
package kr.co.selritra.selritra_en;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Registered as the drawer's item listener in onCreate, so onNavigationItemSelected below handles
 * every drawer menu tap.
 */
public class Transport extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    AppBarLayout appBarLayout;
    TextView transport01, transport02, transport03, transport04;
    /**
     * Each list is passed to its adapter before any cards are added, and each is filled before
     * setAdapter is called on its RecyclerView.
     */
    ArrayList<MertoCard> mertoCards;
    ArrayList<MertoCard> ticketCards;
    ArrayList<MertoCard> charlesCards;
    ArrayList<MertoCard> orlyCards;
    MetroCardAdapter adapter; //metro 리사이클러뷰 어댑터
    MetroCardAdapter adapter_ticket; //ticket 리사이클러뷰 어댑터
    MetroCardAdapter adapter_charles; //charles 리사이클러뷰 어댑터
    MetroCardAdapter adapter_orly; //orly 리사이클러뷰 어댑터

    RecyclerView recyclerView;
    RecyclerView recyclerView_ticket;
    RecyclerView recyclerView_charles;
    RecyclerView recyclerView_orly;
    NavigationView navigationView;

    /**
     * db2 is read by skinContent (user_info) and db4 by setSkin (skin_data); all three helpers are
     * created in openDatabase and closed in onDestroy.
     */
    DBHelper helper2;
    SQLiteDatabase db2;
    DBHelper3 helper3;
    SQLiteDatabase db3;

    DBHelper4 helper4;
    SQLiteDatabase db4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration configuration = getResources().getConfiguration();
        // Pins the font scale at 1.0 so the user's system font-size setting does not enlarge or
        // shrink text on this screen.
        configuration.fontScale = (float) 1.0; //0.85 small size, 1 normal size, 1,15 big etc

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // With fontScale 1.0, scaledDensity becomes equal to density, so sp sizes render exactly
        // like dp sizes.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // Must run before setContentView so the layout is inflated with the overridden
        // configuration.
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
        setContentView(R.layout.activity_transport_info);

        setTitle("");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // The navigation icon finishes this activity instead of opening the drawer.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() { //왼쪽 상단 버튼 눌렀을때
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 폰트
        Typeface face2 = Typeface.createFromAsset(getAssets(), "fonts/darakbangL.ttf");

        // 텍스트 뷰 객체 참조
        transport01 = (TextView) findViewById(R.id.transport01);
        // All four section headings share the asset font loaded above.
        transport02 = (TextView) findViewById(R.id.transport02);
        transport03 = (TextView) findViewById(R.id.transport03);
        transport04 = (TextView) findViewById(R.id.transport04);

        transport01.setTypeface(face2);
        transport02.setTypeface(face2);
        transport03.setTypeface(face2);
        transport04.setTypeface(face2);

        mertoCards = new ArrayList<MertoCard>();
        ticketCards = new ArrayList<MertoCard>();
        charlesCards = new ArrayList<MertoCard>();
        orlyCards = new ArrayList<MertoCard>();
        adapter = new MetroCardAdapter(this, mertoCards);
        adapter_ticket = new MetroCardAdapter(this, ticketCards);
        adapter_charles = new MetroCardAdapter(this, charlesCards);
        adapter_orly = new MetroCardAdapter(this, orlyCards);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_metro);
        recyclerView_ticket = (RecyclerView) findViewById(R.id.recycler_view_ticket);
        recyclerView_charles = (RecyclerView) findViewById(R.id.recycler_view_charles);
        recyclerView_orly = (RecyclerView) findViewById(R.id.recycler_view_orly);

        // 첫번째 리사이클러뷰
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        // The order of these adds fixes the position sent as "code" to DialogTransport: Metro is
        // 0, Bus is 2 and Batobus is 6, so reordering or inserting cards changes which detail each
        // card opens.
        mertoCards.add(new MertoCard(R.drawable.sw_metro, "","Metro"));
        mertoCards.add(new MertoCard(R.drawable.sw_rer,"","RER,Transilien"));
        mertoCards.add(new MertoCard(R.drawable.sw_bus,"","Bus"));
        mertoCards.add(new MertoCard(R.drawable.sw_taxi,"","TAXI "));
        mertoCards.add(new MertoCard(R.drawable.sw_trameway,"","Trameway"));
        mertoCards.add(new MertoCard(R.drawable.sw_velib,"","Velib"));
        mertoCards.add(new MertoCard(R.drawable.sw_batobus,"","Batobus"));

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so these horizontal lists do not take part in the
        // collapsing toolbar's vertical scrolling.
        recyclerView.setNestedScrollingEnabled(false);

        // Only the tap callback acts; long presses are ignored.
        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getApplicationContext(),recyclerView,new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getApplicationContext(),DialogTransport.class);
                intent.putExtra("code", position);
                // CLEAR_TOP means that if the target activity already sits in the task, the
                // activities above it are finished rather than another copy being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

        }));

        // 두번째 리사이클러뷰

        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        // Positions 0 (T-ticket) to 5 (Paris Passlib) are sent as "code" to DialogTransportTicket,
        // in this order.
        ticketCards.add(new MertoCard(R.drawable.sw_t_carnet, "","T-ticket"));
        ticketCards.add(new MertoCard(R.drawable.sw_t_mobilis,"","Mobilis"));
        ticketCards.add(new MertoCard(R.drawable.sw_t_parisvisite," ","Paris Visite"));
        ticketCards.add(new MertoCard(R.drawable.sw_t_navigo," ","Navigo "));
        ticketCards.add(new MertoCard(R.drawable.sw_t_jeunes,"","Ticket-Jeunes"));
        ticketCards.add(new MertoCard(R.drawable.sw_t_parispasslib,"","Paris Passlib"));

        recyclerView_ticket.setAdapter(adapter_ticket);
        recyclerView_ticket.setLayoutManager(layoutManager1);
        recyclerView_ticket.setNestedScrollingEnabled(false);

        recyclerView_ticket.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getApplicationContext(),recyclerView_ticket,new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getApplicationContext(),DialogTransportTicket.class);
                intent.putExtra("code", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // 세번째 리사이클러뷰

        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        // The second argument is the "Way n." label and the third is the title; positions 0 to 4
        // go to CharlesToParis, so card order must match what that activity expects for each code.
        charlesCards.add(new MertoCard(R.drawable.sw_rer, "Way 1.", "RER"));
        charlesCards.add(new MertoCard(R.drawable.sw_roissy, "Way 2.", "Roissy Bus"));
        charlesCards.add(new MertoCard(R.drawable.sw_lebusdirect, " Way 3. ", "Le direct Bus"));
        charlesCards.add(new MertoCard(R.drawable.sw_taxi, "Way 4. ", "Taxi "));
        charlesCards.add(new MertoCard(R.drawable.sw_carpickup, "Way 5.", "Private pickup"));

        recyclerView_charles.setAdapter(adapter_charles);
        recyclerView_charles.setLayoutManager(layoutManager2);
        recyclerView_charles.setNestedScrollingEnabled(false);

        // Same pattern as the lists above, with CharlesToParis as the target.
        recyclerView_charles.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getApplicationContext(),recyclerView_charles,new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getApplicationContext(),CharlesToParis.class);
                intent.putExtra("code", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // 네번째 리사이클러뷰

        RecyclerView.LayoutManager layoutManager3 = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        // Mirrors the previous list with its own icons; positions 0 to 4 go to OrlyToParis.
        orlyCards.add(new MertoCard(R.drawable.sw_rer, "Way 1.", "RER"));
        orlyCards.add(new MertoCard(R.drawable.sw_orly, "Way 2.", "Orly bus"));
        orlyCards.add(new MertoCard(R.drawable.sw_lebusdirect, " Way 3. ", "Le Direct Bus"));
        orlyCards.add(new MertoCard(R.drawable.sw_taxi, "Way 4. ", "Taxi "));
        orlyCards.add(new MertoCard(R.drawable.sw_carpickup, "Way 5.", "Private pickup"));

        recyclerView_orly.setAdapter(adapter_orly);
        recyclerView_orly.setLayoutManager(layoutManager3);
        recyclerView_orly.setNestedScrollingEnabled(false);

        recyclerView_orly.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getApplicationContext(),recyclerView_orly,new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent=new Intent(getApplicationContext(),OrlyToParis.class);
                intent.putExtra("code", position);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));

        // 네비게이션 드로어를 사용하기위해 사용한다.
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // navigationView must be assigned here before skinContent and setSkin, because both read
        // or modify it.
        navigationView.setNavigationItemSelectedListener(this);

        // 데이타베이스를 열고 사용자 정보와 스킨을 드로어에 적용한다.
        boolean isOpen=openDatabase();
        // openDatabase returns true on every path, so this branch always runs; if a helper fails
        // to open, the exception leaves onCreate before this point.
        if (isOpen)
        {
            skinContent(); //skin
            setSkin();
        }

        // Runs after setSupportActionBar, because initCollapsingToolbar asks for the support
        // action bar to show the up arrow.
        initCollapsingToolbar();
    }

    //데이타베이스 핼퍼 객체를 만들고 데이타 소스를 연결한다.(db생성, 만들어진 db를 db2에 넣는다)
    public boolean openDatabase()
    {
        // Each helper is created with this activity as context, and its writable database is kept
        // in the matching field for later queries.
        helper2=new DBHelper(this);
        db2=helper2.getWritableDatabase();

        helper3 = new DBHelper3(this);
        db3 = helper3.getWritableDatabase();

        helper4 = new DBHelper4(this);
        db4 = helper4.getWritableDatabase();

        // No failure path returns false; an error from getWritableDatabase propagates to the
        // caller instead.
        return true;
    }

    /**
     * Applies the stored drawer background: the integer in column 1 of the first skin_data row is
     * matched against the skin R.id constants, and each case sets the drawable of the same name.
     */
    public void setSkin(){
        String SQL = "select * from skin_data";
        Cursor cursor = db4.rawQuery(SQL,null);
        // The result of moveToFirst is not checked; the getCount test below keeps getInt from
        // running on an empty table.
        cursor.moveToFirst();

        // An empty table leaves the drawer background as defined in the layout.
        if(cursor.getCount() != 0){

            // Only the first row is used; any further rows are ignored.
            int img_id = cursor.getInt(1);

            switch(img_id){
                case R.id.bg_well :{
                    navigationView.setBackgroundResource(R.drawable.bg_well);
                }
                break;
                case R.id.bgwell01 :{
                    navigationView.setBackgroundResource(R.drawable.bgwell01);
                }
                break;
                case R.id.bgwell02 :{
                    navigationView.setBackgroundResource(R.drawable.bgwell02);
                }
                break;
                case R.id.bgwell03 :{
                    navigationView.setBackgroundResource(R.drawable.bgwell03);
                }
                break;
                case R.id.bgwell04 :{
                    navigationView.setBackgroundResource(R.drawable.bgwell04);
                }
                break;
                case R.id.bgwell05 :{
                    navigationView.setBackgroundResource(R.drawable.bgwell05);
                }
                break;
                case R.id.bgwell06 :{
                    navigationView.setBackgroundResource(R.drawable.bgwell06);
                }
                break;
                case R.id.bgwell07 :{
                    navigationView.setBackgroundResource(R.drawable.bgwell07);
                }
                break;
                case R.id.bgwell08 :{
                    navigationView.setBackgroundResource(R.drawable.bgwell08);
                }
                break;
                case R.id.bgwell09 :{
                    navigationView.setBackgroundResource(R.drawable.bgwell09);
                }
                break;
                // A stored value that matches no case also leaves the background unchanged.
                default :
                break;
            }

        }

        cursor.close();

    }


    /**
     * Fills the drawer header with the name and trip counters from user_info; any exception is
     * caught and printed, leaving the header text as inflated.
     */
    public void skinContent(){

        try {

            String SQL="select * from user_info";
            Cursor c1=db2.rawQuery(SQL,null);

            // The header is the first view added to the NavigationView's header area, so its
            // user_name and user_date views must exist in that header layout.
            View header=navigationView.getHeaderView(0);

            TextView user_name_view=(TextView)header.findViewById(R.id.user_name);
            TextView title_day=(TextView)header.findViewById(R.id.user_date);

            // Every row rewrites the same two TextViews, so with several rows the last one read is
            // what stays visible; with no rows the loop never runs.
            int recordCount = c1.getCount();

            //user-info 테이블의 레코드의 개수만큼 반복해서 데이터를 읽어온다.
            for (int i=0;i<recordCount;i++)
            {
                c1.moveToNext(); //레코드 위치를 다음위치로 옮기기;(최초에는 첫번째 레코드 가리킴)
                String name=c1.getString(1); //두번째 컬럼의 데이타 읽어옴

                // Columns 5 to 7 hold the entry date and columns 9 to 11 the exit date. They go
                // straight into Calendar.set, which counts months from 0, so a stored 6 means
                // July.
                int date_i_year=c1.getInt(5);
                int date_i_month=c1.getInt(6);
                int date_i_day=c1.getInt(7);

                int date_o_year=c1.getInt(9);
                int date_o_month=c1.getInt(10);
                int date_o_day=c1.getInt(11);

                Calendar calendar, days, s_trip;
                calendar = Calendar.getInstance(); // 캘린더 인스턴스를 얻는다
                days = Calendar.getInstance(); // 캘린더 인스턴스 두개
                s_trip = Calendar.getInstance();

                // Calendar.set keeps the current time of day, so all three calendars share nearly
                // the same clock time and only the date parts differ.
                long now_ms = calendar.getTimeInMillis();
                days.set(date_i_year, date_i_month, date_i_day);
                s_trip.set(date_o_year, date_o_month, date_o_day);

                long date_in_ms = days.getTimeInMillis();
                long date_out_ms = s_trip.getTimeInMillis();

                // 86,400,000 ms per day, rounded to whole days, so a daylight-saving day counts as
                // one. A trip starting tomorrow gives 1, today gives 0, and past dates give
                // negative numbers.
                long days_to_entry = Math.round((date_in_ms-now_ms)/(24.0*60*60*1000));
                // The trip length is exit minus entry, not counted inclusively: entry on the 10th
                // and exit on the 15th of the same month gives 5.
                long trip_days = Math.round((date_out_ms-date_in_ms)/(24.0*60*60*1000));

                int d_day = (int) days_to_entry;
                int travel_day = (int) trip_days;

                // For a trip starting in 3 days and lasting 5 this shows "D-day:3day / plans:
                // 5day".
                title_day.setText("D-day:"+d_day+"day / plans: " +travel_day + "day");

                user_name_view.setText(name);
            }
            c1.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only when the drawer is closed does it fall through to
        // the default behaviour, which finishes the activity.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Expands the app bar, shows the up arrow, and swaps the collapsing toolbar title between
     * "Transport" and empty depending on how far the bar is collapsed.
     */
    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        try {
            // getSupportActionBar can return null, so the call is wrapped to keep a missing action
            // bar from crashing setup.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // hiding & showing the title when toolbar expanded & collapsed
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // isShow records whether the title is currently set, so the title is changed only when
            // the collapsed state flips, not on every scroll step.
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The scroll range is read on the first callback, when the layout has been
                // measured, and cached after that; later changes to the app bar height are not
                // picked up.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 when expanded down to minus the scroll range when
                // fully collapsed; with a range of 300, an offset of -300 gives 0 here and shows
                // the title.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle("Transport");
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle("");
                    isShow = false;
                }
            }
        });
    }

    //button (Metro)
    public void onClickMetroMap(View v) {

        // The PDF is copied again on every tap, overwriting any earlier copy in the app's private
        // files directory.
        File pdfFile = new File(getApplicationContext().getFilesDir(), "metro.pdf");
        AssetManager assetManager = getResources().getAssets();

        try {
            // A failed copy is only logged, and the method still tries to open whatever file is at
            // that path.
            copyFile( assetManager.open("metro.pdf"), pdfFile );

        } catch ( Exception e ) {
            Log.e("tag", e.getMessage());
        }

        try {
            Uri path;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                // The authority string must match the provider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException, which this catch does not handle.
                // The API level check leads to the same code in both branches.
                path = FileProvider.getUriForFile(Transport.this, "kr.co.selritra.selritra_en.provider", pdfFile);
                // The read-URI grant lets the viewer open the private file through the content
                // URI; NO_HISTORY keeps the viewer out of the back stack once the user leaves it.
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW).setType("application/pdf").setData(path).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(pdfIntent);
            }
            else {
                path = FileProvider.getUriForFile(Transport.this, "kr.co.selritra.selritra_en.provider", pdfFile);
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW).setType("application/pdf").setData(path).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(pdfIntent);
            }


        }
        catch (ActivityNotFoundException e) {
            // Shown when no installed app accepts the view intent.
            Toast.makeText(getApplicationContext(), "No Application Available to View PDF", Toast.LENGTH_LONG).show();
        }
    } //button(MetroMap)

    /**
     * Same copy-then-view flow as onClickMetroMap, using the bus.pdf asset.
     */
    public void onClickBusMap(View v){
        File pdfFile = new File(getApplicationContext().getFilesDir(), "bus.pdf");
        AssetManager assetManager = getResources().getAssets();

        try{
            copyFile(assetManager.open("bus.pdf"),pdfFile);
        } catch (Exception e){
            Log.e("tag", e.getMessage());
        }

        try{
            Uri path;
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){
                path = FileProvider.getUriForFile(Transport.this, "kr.co.selritra.selritra_en.provider", pdfFile);
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW).setType("application/pdf").setData(path).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(pdfIntent);
            }
            else {
                path = FileProvider.getUriForFile(Transport.this, "kr.co.selritra.selritra_en.provider", pdfFile);
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW).setType("application/pdf").setData(path).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(pdfIntent);
            }
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No Application Available to View PDF", Toast.LENGTH_LONG).show();
        }
    } //button(BusMap)

    /**
     * Copies in 1024-byte chunks until read returns -1; a 2500-byte asset is written as 1024, 1024
     * and 452 bytes. FileOutputStream truncates dst first, so an older, longer copy leaves no
     * trailing bytes.
     */
    private static void copyFile(InputStream in, File dst) throws IOException {
        FileOutputStream out = new FileOutputStream(dst);
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        // Both streams are closed only after a successful copy; an IOException during the loop
        // leaves them open and reaches the caller's catch.
        in.close();
        out.close();
    }


    /**
     * Maps each drawer menu id to an activity started with the same flags as the card taps; ids
     * with no match just close the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();


        if (id == R.id.nav_camera) {
            Intent intent=new Intent(getApplicationContext(),MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_selritra) {
            Intent intent=new Intent(getApplicationContext(),GeneralType.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_gallery) {
            Intent intent=new Intent(getApplicationContext(),All_Monument.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_slideshow) {
            Intent intent=new Intent(getApplicationContext(),Type_Monument.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if(id == R.id.nav_slideshow1){ //recommend!
            Intent intent=new Intent(getApplicationContext(),Recommend.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if (id == R.id.nav_manage) {
            Intent intent=new Intent(getApplicationContext(),Schedule.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_share) {
            Intent intent=new Intent(getApplicationContext(),Admin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView to show the tapped item as selected.
        return true;
    }


    @Override
    protected void onDestroy() {
        // Closing each helper also closes the database it opened in openDatabase.
        helper2.close();
        helper3.close();
        helper4.close();
        // Passes the window's root view to RecycleUtils.recursiveRecycle before requesting garbage
        // collection; System.gc only asks the runtime to collect and does not force it.
        RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
