/*
 * Shows a trip plan screen. It reads the traveler row from user_info, works out the days until
 * entry and the trip length, and fills a RecyclerView with one row per trip day built from the
 * schedule table, adding a cost column into total_Prix. onCreate binds the views and
 * navigationView first. It then calls openDatabase, executeRawQueryParam, skinContent and setSkin
 * in that order, since those methods write into the views through the shared db fields. Tapping a
 * day opens Schedule_list for that date. AsyncTaskParseFinance2 fetches an exchange rate over the
 * network and shows total_Prix multiplied by it in a toast.
 */
package kr.co.selritra.selritra_en;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Also acts as the drawer's item listener; the drawer header text and background come from
 * database rows rather than from the layout.
 */
public class Schedule extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Table names spliced into executeRawQueryParam's SQL: TABLE_NAME holds the traveler row,
     * TABLE_NAME1 the planned items, matched per day on their date_in text.
     */
    private  static String TABLE_NAME  = "user_info";
    private  static String TABLE_NAME1  = "schedule";

    /**
     * All handles are opened in openDatabase. db reads user_info in executeRawQueryParam, db1 the
     * per-day schedule rows, db2 user_info again in skinContent, and db4 skin_data in setSkin; db3
     * is opened alongside them.
     */
    SQLiteDatabase db;
    SQLiteDatabase db1;

    DBHelper helper;
    DBHelper1 helper1;


    SQLiteDatabase db2;
    DBHelper helper2;


    SQLiteDatabase db3;
    DBHelper3 helper3;


    SQLiteDatabase db4;
    DBHelper4 helper4;
    TextView schedule_date_in,schedule_date_out;
    TextView schedule_d_day;
    TextView user_name_view;
    TextView title_day;
    TextView schedule_money;
    NavigationView navigationView;

    /**
     * Parser state shared with AsyncTaskParseFinance2; finance_Rate keeps the last rate parsed, 0
     * until a fetch succeeds.
     */
    String tagName = "";
    float finance_Rate = 0;
    /**
     * Sum of column 9 over every schedule row found for the trip days; it only grows, and onCreate
     * fills it once per activity instance.
     */
    int total_Prix = 0;
    ProgressDialog progressDialog;

    /**
     * Filled only by executeRawQueryParam; the row click reads dates and content by adapter
     * position, so a tap relies on them being filled during onCreate.
     */
    ArrayList<String> dates;
    ArrayList<String> content;
    ArrayList<String> counts;
    LinearLayout linearLayout;
    ScheduleAdapterMainItem item;
    ArrayList<ScheduleAdapterMainItem> arrayList;
    /**
     * Request code used when starting Schedule_list for a tapped day.
     */
    public static final int REQUEST_CODE_ANOTHER = 1002;
    RecyclerView recyclerView;                             // 리사이클러 뷰를 하나 정의해둬요
    RecyclerView.Adapter adapter;                       // 리사이클러 뷰의 내부는 adapter 를 통해서 전달한다는 점 기억!
    RecyclerView.LayoutManager layoutManager;      // 리사이클러 뷰를 LayoutManager 를 통해 배치


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Pins fontScale to 1 and recomputes scaledDensity from density, so sp text sizes ignore
        // the system font-size setting; this must run before setContentView, which inflates the
        // layout with these resources.
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = (float) 1;//0.85 small size, 1 normal size, 1,15 big etc

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

        setContentView(R.layout.activity_schedule);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow only finishes this screen; it does not start a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("");

        // executeRawQueryParam hides this layout once a user_info row exists, so it stays visible
        // when there is none.
        linearLayout = (LinearLayout)findViewById(R.id.avant_select_date);
        arrayList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_schedule);    // ID 로 RecyclerView 객체 만들고
        adapter = new ScheduleAdapterMain(arrayList);                            // Adapter 객체 만들기
        recyclerView.setHasFixedSize(true);                                // 리사이클러 뷰 기능 최적화 (데이터 변경되어도 크기 고정)
        layoutManager = new LinearLayoutManager(this);          // LayoutManager 설정
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);                                 // 리사이클러 뷰에 Adapter 설정
        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getApplicationContext(), recyclerView,
                new RecyclerViewOnItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // position is 0-based and indexes dates and content. "day" is passed
                        // 1-based to match the row number.
                        Intent intent = new Intent(getApplicationContext(),Schedule_list.class);
                        intent.putExtra("날짜",dates.get(position));
                        intent.putExtra("content",content.get(position));
                        intent.putExtra("day",position+1);
                        startActivityForResult(intent, REQUEST_CODE_ANOTHER);
                    }

                    @Override
                    public void onItemLongClick(View v, int position) {
                    }
                }));

        schedule_date_in = (TextView)findViewById(R.id.schedule_date_in);
        schedule_date_out = (TextView)findViewById(R.id.schedule_date_out);
        schedule_d_day = (TextView)findViewById(R.id.schedule_d_day);
        schedule_money  = (TextView)findViewById(R.id.schedule_money);

        // Fonts are loaded from assets once here and applied to the labels and value fields below.
        Typeface face2 = Typeface.createFromAsset(getAssets(), "fonts/sunB.ttf");
        final Typeface face3 = Typeface.createFromAsset(getAssets(), "fonts/mainbalL.ttf");
        Typeface face4 = Typeface.createFromAsset(getAssets(), "fonts/mainbalB.ttf");
        Typeface face5 = Typeface.createFromAsset(getAssets(), "fonts/darakbangB.ttf");
        final  TextView textView10 = (TextView)findViewById(R.id.textView10);
        final  TextView textView11 = (TextView)findViewById(R.id.textView11);
        final  TextView textView12 = (TextView)findViewById(R.id.textView12);
        final  TextView textView13= (TextView)findViewById(R.id.textView13);
        textView10.setTypeface(face3);
        schedule_date_in.setTypeface(face3);
        schedule_date_out.setTypeface(face3);
        textView12.setTypeface(face5);
        textView13.setTypeface(face5);
        schedule_d_day.setTypeface(face3);
        schedule_money.setTypeface(face3);


        // Must exist before executeRawQueryParam appends to them.
        dates = new ArrayList<>();
        content = new ArrayList<>();
        counts = new ArrayList<>();

         navigationView = (NavigationView) findViewById(R.id.nav_view);

        navigationView.setNavigationItemSelectedListener(this);


        // openDatabase returns true whenever it returns, so the three loaders run each time.
        // executeRawQueryParam fills the list and header first, then skinContent rewrites the
        // header from every user_info row and setSkin sets the drawer background.
        boolean isOpen = openDatabase();
        if(isOpen){
            executeRawQueryParam();
            skinContent();
            setSkin();
        }
    }


    /**
     * Opens every handle with getWritableDatabase. helper and helper2 are separate DBHelper
     * instances built the same way, giving db and db2 their own handles.
     */
    public boolean openDatabase(){

        helper = new DBHelper(this);
        db = helper.getWritableDatabase();

        helper1 = new DBHelper1(this);
        db1 = helper1.getWritableDatabase();

        helper2 = new DBHelper(this);
        db2 = helper2.getWritableDatabase();

        helper3 = new DBHelper3(this);
        db3 = helper3.getWritableDatabase();

        helper4 = new DBHelper4(this);
        db4 = helper4.getWritableDatabase();
        return true;
    }

    /**
     * Reads the first skin_data row; column 1 holds the id of the chosen skin option and is
     * matched against R.id constants, each mapped to the drawable of the same name. An empty table
     * or an id with no case leaves the layout's own background.
     */
    public void setSkin(){
        String SQL = "select * from skin_data";
        Cursor cursor = db4.rawQuery(SQL, null);
        cursor.moveToFirst();
        if (cursor.getCount() != 0) {
            int img_id = cursor.getInt(1);
            switch (img_id){
                case R.id.bg_well :
                    navigationView.setBackgroundResource(R.drawable.bg_well);
                    break;
                case R.id.bgwell01 :
                    navigationView.setBackgroundResource(R.drawable.bgwell01);
                    break;
                case R.id.bgwell02 :
                    navigationView.setBackgroundResource(R.drawable.bgwell02);
                    break;
                case R.id.bgwell03 :
                    navigationView.setBackgroundResource(R.drawable.bgwell03);
                    break;
                case R.id.bgwell04 :
                    navigationView.setBackgroundResource(R.drawable.bgwell04);
                    break;
                case R.id.bgwell05 :
                    navigationView.setBackgroundResource(R.drawable.bgwell05);
                    break;
                case R.id.bgwell06 :
                    navigationView.setBackgroundResource(R.drawable.bgwell06);
                    break;
                case R.id.bgwell07 :
                    navigationView.setBackgroundResource(R.drawable.bgwell07);
                    break;
                case R.id.bgwell08 :
                    navigationView.setBackgroundResource(R.drawable.bgwell08);
                    break;
                case R.id.bgwell09 :
                    navigationView.setBackgroundResource(R.drawable.bgwell09);
                    break;
            }
        }
        cursor.close();
    }
    /**
     * Writes each user_info row's name and D-day/trip summary into the drawer header in cursor
     * order, so with several rows the last one's text stays. The local TextViews shadow the fields
     * of the same name, which this method leaves untouched. Any exception is printed and leaves
     * the header as executeRawQueryParam set it.
     */
    public void skinContent(){
        try{
            String SQL="select * from user_info";
            Cursor c1 = db2.rawQuery(SQL, null);

            View header = navigationView.getHeaderView(0);
            TextView user_name_view = (TextView)header.findViewById(R.id.user_name);
            TextView title_day = (TextView)header.findViewById(R.id.user_date);

            int recordCount = c1.getCount();

            for(int i = 0; i < recordCount ; i++)
            {
                c1.moveToNext();
                String name = c1.getString(1);

                int date_in_year = c1.getInt(5);
                int date_in_month = c1.getInt(6);
                int date_in_day = c1.getInt(7);

                int date_out_year = c1.getInt(9);
                int date_out_month = c1.getInt(10);
                int date_out_day = c1.getInt(11);
                Calendar calendar = Calendar. getInstance();
                Calendar calendar1 = Calendar. getInstance();
                Calendar calendar2 = Calendar. getInstance();

                long now_ms = calendar.getTimeInMillis();

                calendar1.set(date_in_year, date_in_month, date_in_day);//디데이
                calendar2.set(date_out_year, date_out_month, date_out_day);//여행마감날짜

                long date_in_ms = calendar1.getTimeInMillis();
                long date_out_ms = calendar2.getTimeInMillis();

                // As in executeRawQueryParam, the trip length counts both ends: in on the 1st and
                // out on the 3rd shows 3 days.
                long days_to_entry = Math.round((date_in_ms - now_ms)/(1000*60*60*24.0));
                long trip_days= Math.round((date_out_ms - date_in_ms)/(1000*60*60*24.0));

                int d_day = (int)days_to_entry;
                int travel_day = (int)trip_days + 1;

                title_day.setText("D-day:"+d_day+"day"+" / plans: "+travel_day+"day");
                user_name_view.setText(name);

            }
            c1.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Back first closes an open drawer; only with the drawer closed does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each known item starts its screen with NEW_TASK and CLEAR_TOP, so activities above an
     * existing copy in the task are cleared; nav_manage does this for Schedule itself. Any other
     * id starts nothing, yet the drawer still closes and returning true marks the item as
     * selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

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
        } else if (id == R.id.nav_share) {
            Intent intent = new Intent(getApplicationContext(), Admin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }




    /**
     * Reads only the first user_info row. With no rows, c1.getString throws and the catch prints
     * it, leaving the list, dates and total empty and avant_select_date shown. It also
     * re-registers this activity as the drawer listener and binds the header views into the
     * fields.
     */
    private void executeRawQueryParam() {
        try{
            String SQL="select * from "+ TABLE_NAME +"";
            Cursor c1 = db.rawQuery(SQL, null);

            NavigationView navigationView = (NavigationView)findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            View header = navigationView.getHeaderView(0);
            user_name_view = (TextView)header.findViewById(R.id.user_name);
            title_day = (TextView)header.findViewById(R.id.user_date);

                // Moves from before-first onto row 0.
                c1.moveToNext();
                if(c1.getCount()>0){
                    linearLayout.setVisibility(View.GONE);
                }
                String name = c1.getString(1);
                String date_in = c1.getString(4);

                int date_in_year = c1.getInt(5);
                int date_in_month = c1.getInt(6);
                int date_in_day = c1.getInt(7);
                String date_out = c1.getString(8);

                int date_out_year = c1.getInt(9);
                int date_out_month = c1.getInt(10);
                int date_out_day = c1.getInt(11);

                Calendar calendar = Calendar. getInstance();
                Calendar calendar1 = Calendar. getInstance();
                Calendar calendar2 = Calendar. getInstance();

                long now_ms = calendar.getTimeInMillis();

                // Calendar months are 0-based, so the stored month columns are taken as 0 =
                // January. The time of day stays at "now", so date_in_ms - now_ms is a whole number
                // of days.
                calendar1.set(date_in_year, date_in_month, date_in_day);//디데이
                calendar2.set(date_out_year, date_out_month, date_out_day);//여행마감날짜

                long date_in_ms = calendar1.getTimeInMillis();
                long date_out_ms = calendar2.getTimeInMillis();
                // One day is 86,400,000 ms. Both counts are rounded to whole days, so a day made
                // 23 hours long by the daylight-saving change still counts.
                long days_to_entry = Math.round((date_in_ms - now_ms)/(1000*60*60*24.0));
                long trip_days= Math.round((date_out_ms - date_in_ms)/(1000*60*60*24.0));

                // A trip already under way gives a negative count, e.g. entry two days ago shows
                // -2.
                int d_day = (int)days_to_entry;
                int  travel_day = (int)trip_days + 1;
                title_day.setText("D-day:"+d_day+"day"+" / plans: "+travel_day+"day");
                user_name_view.setText(name);
                schedule_date_in.setText(date_in);
                schedule_date_out.setText(date_out);
                schedule_d_day.setText(d_day + " day");


                // Loops once per trip day. The four lists stay in step: index i1 is day i1+1 in
                // dates, content, counts and arrayList, which the row click relies on.
                for(int i1 = 0; i1<travel_day; i1++ ){
                    // calendar1 starts at the entry date and is advanced one day at the end of
                    // each pass, so day_ms walks through the trip dates. The yyyy.MM.dd text must
                    // equal the stored schedule.date_in text for the query to match.
                    long day_ms = calendar1.getTimeInMillis();
                    SimpleDateFormat day  = new SimpleDateFormat("yyyy.MM.dd");
                    String day1 = day.format(day_ms);
                    // Rows come back in ascending msecond order, which fixes the order of titles
                    // in the day summary.
                    String SQL1="select * from "+ TABLE_NAME1 +" where date_in = '"+ day1 +"' order by msecond asc  ";
                    Cursor c2 = db1.rawQuery(SQL1, null);
                    String title = "";
                    if(c2.getCount()>0){
                        // Each title is followed by a slash, e.g. rows A and B give "A/B/", and
                        // each row's column 9 is added to total_Prix.
                        while(c2.moveToNext()){
                            title = title + c2.getString(1) + "/";
                            total_Prix += c2.getInt(9);
                        }
                    }else{
                        // A day with no rows shows the word empty and a count of 0.
                        title = "empty";
                    }
                    content.add(title);
                    counts.add(String.valueOf(i1+1));
                    // content.get(i1) is the title just added, since content grows by exactly one
                    // each pass; the count is read before c2 is closed.
                    item = new ScheduleAdapterMainItem(i1+1,content.get(i1),day1,c2.getCount());
                    c2.close();
                    arrayList.add(item);
                    dates.add(day1);
                    calendar1.add(Calendar.DAY_OF_YEAR, 1);
                }

                // Shown without currency or digit grouping; the grouped dollar figure appears only
                // in the exchange-rate toast.
                schedule_money.setText(total_Prix+" "+"");

            c1.close();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     * Inner task that reads and writes the activity's tagName, finance_Rate, total_Prix and
     * progressDialog fields, so its callbacks work on this activity instance.
     */
    public  class AsyncTaskParseFinance2 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            // Indeterminate and cancelable by the user; kept in the field so onPostExecute can
            // dismiss it.
            progressDialog = ProgressDialog.show(Schedule.this, ""+"Exchange Rate","Exchange Rate Updating...", true, true);
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // Network I/O runs here on the background thread, and the response is read as XML.
                String endpoint = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.xchange%20where%20pair%20in%20(%22EURUSD%20%22)&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";
                URL url = new URL(endpoint);
                URLConnection connection = url.openConnection();
                InputStream in = connection.getInputStream();
                int eventType = 0;

                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // With namespace awareness getName returns the local tag name, so "Rate" matches
                // without any prefix.
                factory.setNamespaceAware(true);

                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput(in, "UTF-8");
                eventType = xpp.getEventType();

                // tagName keeps the last start tag, so the TEXT event right after a Rate element
                // is the one parsed. On any failure finance_Rate keeps its earlier value, 0 at
                // first, which onPostExecute reports as a failed fetch.
                while(eventType != XmlPullParser.END_DOCUMENT){
                    if(eventType == XmlPullParser.START_TAG){
                        tagName = xpp.getName();
                    }else if (eventType == XmlPullParser.TEXT){
                        if(tagName.equals("Rate")){
                            finance_Rate = Float.valueOf(xpp.getText());
                        }
                    }
                    eventType = xpp.next();
                }

            }catch (Exception  e){
                e.printStackTrace();
            }

            // The result travels in finance_Rate rather than the return value, so onPostExecute
            // receives null.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // A screen destroyed meanwhile (back, rotation) has lost its dialog window.
            if (isDestroyed()) return;

            // The product is rounded to whole dollars, e.g. 100 at 1.17 gives 117.
            int dollars = Math.round(total_Prix * finance_Rate);
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(dollars);

            // A comma every three digits from the right, e.g. "1234567" becomes "1,234,567".
            for (int p = stringBuffer.length() - 3; p > 0; p -= 3) {
                stringBuffer.insert(p, ",");
            }


            // Reached only after the isDestroyed check, so the dialog is dismissed only on a live
            // screen.
            progressDialog.dismiss();

            // A zero rate, including the initial value when no Rate element was parsed, picks the
            // error text instead of the amount.
            Toast toast = Toast.makeText(getApplicationContext(), finance_Rate != 0 ?
                    stringBuffer+"dollar" : "I have a communication problem. Please try again.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }



}
    /**
     * Each call starts a new task, since one AsyncTask instance can execute only once.
     */
    public void onClickExchangeperWon(View v){
        new AsyncTaskParseFinance2().execute();
    }

    /**
     * Opens Admin with the same flags as the drawer's nav_share entry.
     */
    public void onClickGoToAdmin(View v) {
        Intent intent = new Intent(getApplicationContext(), Admin.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The view tree is passed to RecycleUtils before the superclass teardown; both gc calls
        // only request a collection.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
