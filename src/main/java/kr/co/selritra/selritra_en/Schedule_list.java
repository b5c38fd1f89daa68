/*
 * Shows one day of a saved travel plan. onCreate reads the day's date and number from the
 * launching intent and loads that date's schedule rows in msecond order. It looks up each place's
 * display name in tt10.db, then fills arrayList, row_ids and the price total. The adapter renders
 * arrayList: taps open Schedule_detail by list position, swipes go through SwipeHelper, and
 * dismiss deletes by the _id held at the same index in row_ids. Adding a place runs AddMonument_1
 * for a result and restarts the activity so both lists reload together. The drawer comes from
 * user_info and skin_data, and a button converts the day's total with a fetched exchange rate.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

// 리스트 클래스

public class Schedule_list extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    RecyclerView.LayoutManager layoutManager;
    ScheduleAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Rows rendered by adapter. Index i here and in row_ids describe the same schedule row, so
     * entries must be added to and removed from both lists together.
     */
    ArrayList<ScheduleAdapterItem1> arrayList;
    /** The schedule row (_id) of each row of arrayList, in the same order. */
    ArrayList<String> row_ids = new ArrayList<>();

    /**
     * db1 holds the schedule table, db2 user_info and db4 skin_data; db3 is opened alongside them
     * in openDatabase.
     */
    SQLiteDatabase db1, db2,db3,db4;
    DBHelper helper2;
    DBHelper1 helper1;
    DBHelper3 helper3;
    DBHelper4 helper4;

    NavigationView navigationView;

    TextView day_date_detail, day_day_detail, day_num_detail, day_prix_detail, day_prix_name_detail,
            day_visite_detail, day_visite_num_detail;

    String date, name_origne, name_id, name, time, prix, prix_entre;
    /**
     * Schedule rows are keyed by their date_in column. Every query and delete in this class
     * filters on the current date.
     */
    private static String TABLE_NAME1 = "schedule";
    ScheduleAdapterItem1 item;

    ChoosePlanView choosePlanView;
    /**
     * Day number taken from the "day" extra and passed on to Schedule_detail under the same key.
     */
    int num;


    ProgressDialog progressDialog;

    /**
     * Euro-to-dollar rate written by the background task and read in onPostExecute; 0 means no
     * rate has been read yet.
     */
    float finance_Rate = 0;
    /**
     * Sum of the price column (index 9) over this date's schedule rows, filled in onCreate.
     */
    int prix_total = 0;
    public static final int REQUEST_CODE_ANOTHER = 1001;
    /**
     * Name of the last start tag the parser met; a TEXT event is taken as the rate only while this
     * is "Rate".
     */
    String tagName = "";

    //여행계획 추가 인식
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){//콜백 처리를 했을 경우 이 if문으로 들어옴

            // The extras are read straight from the reply, and requestCode is not checked, so any
            // child activity that returns RESULT_OK arrives here.
            name = data.getExtras().getString("name");
            name_origne = data.getExtras().getString("name_origne");
            name_id = data.getExtras().getString("name_id");
            time = data.getExtras().getString("time");
            prix = data.getExtras().getString("prix");
            prix_entre = data.getExtras().getString("prix_entre");

            String imgName = name_id;
            // getIdentifier looks up a drawable named after the place id and returns 0 when there
            // is none.
            int img = this.getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/"+imgName,null,null);
            // 어레이 리스트 아이템 삽입한다
            item = new ScheduleAdapterItem1(img,name,name_origne,time,prix);
            arrayList.add(item);

            // 어뎁터에 가서 바뀐 것을 알려준다
            adapter.notifyDataSetChanged();

            // Finishing and restarting with the same intent reruns onCreate. That reloads
            // arrayList and row_ids together from the schedule table, so dismiss keeps finding
            // each row's _id at the same index.
            Intent intent = getIntent();
            finish();
            startActivity(intent);

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the font scale to 1.0 and sets scaledDensity equal to density, so sp text ignores
        // the system font-size setting. This must run before setContentView inflates the layout.
        Configuration configuration = getResources().getConfiguration(); configuration.fontScale = (float) 1.0; //0.85 small size, 1 normal size, 1,15 big etc
        DisplayMetrics metrics = new DisplayMetrics(); getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density; getBaseContext().getResources().updateConfiguration(configuration, metrics);
        setContentView(R.layout.activity_schedule_list);
        final Context context = getApplicationContext();

        arrayList = new ArrayList<>();
        choosePlanView = new ChoosePlanView(context);
        setTitle("");

        day_date_detail = (TextView) findViewById(R.id.day_date_detail);
        day_day_detail = (TextView) findViewById(R.id.day_day_detail);
        day_num_detail = (TextView) findViewById(R.id.day_num_detail);
        day_prix_detail = (TextView) findViewById(R.id.day_prix_detail);
        day_prix_name_detail = (TextView) findViewById(R.id.day_prix_name_detail);
        day_visite_detail = (TextView) findViewById(R.id.day_visite_detail);
        day_visite_num_detail = (TextView) findViewById(R.id.day_visite_num_detail);

        Typeface tf_1 = Typeface.createFromAsset(getAssets(), "fonts/sunB.ttf");
        Typeface tf_2 = Typeface.createFromAsset(getAssets(), "fonts/mainbalL.ttf");
        Typeface tf_3 = Typeface.createFromAsset(getAssets(), "fonts/darakbangB.ttf");

        //폰트 적용
        day_num_detail.setTypeface(tf_1);
        day_day_detail.setTypeface(tf_1);
        day_date_detail.setTypeface(tf_2);
        day_visite_detail.setTypeface(tf_3);
        day_prix_name_detail.setTypeface(tf_3);
        day_visite_num_detail.setTypeface(tf_2);
        day_prix_detail.setTypeface(tf_2);


        recyclerView = (RecyclerView)findViewById(R.id.recycler_view_in_schedule);

        adapter = new ScheduleAdapter(arrayList);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(
                getApplicationContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {

                // The position is the index in arrayList, which follows the msecond order of the
                // query below. Schedule_detail receives it together with the date and the day
                // number.
                Intent intent = new Intent(getApplicationContext(),Schedule_detail.class);
                intent.putExtra("date", date);
                intent.putExtra("position", position);
                intent.putExtra("day", num);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }

        }));


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar arrow returns to Schedule. CLEAR_TOP closes the activities above an
                // existing Schedule instead of stacking a new one.
                Intent intent = new Intent(getApplicationContext(), Schedule.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        try {
            Bundle bundle = this.getIntent().getExtras();
            // The extra keys "날짜" and "day" must match the sender. If they are missing, the
            // exception is only printed: date stays null and num stays 0.
            date = bundle.get("날짜").toString();
            num = Integer.parseInt(bundle.get("day").toString());

            day_num_detail.setText(String.valueOf(num));
            day_date_detail.setText(String.valueOf(date));

        }catch(Exception e) { e.printStackTrace();}


        String SQL;
        // SQLiteOpenHelper 하위 클래스의 객체 생성
        helper1 = new DBHelper1(this);
        // 읽기/쓰기가 가능한 데이터베이스 열기
        // 데이터베이스 파일이 존재하지 않으면, helper에 정의된 대로
        // 새로 생성해준다
        db1 = helper1.getWritableDatabase();


        // Rows come back in ascending msecond order, and this order fixes the positions used by
        // clicks and by dismiss.
        SQL = "select * from " + TABLE_NAME1 + " where date_in = ? order by msecond asc";
        // If date is null, String.valueOf passes the text "null", which matches no real date.
        Cursor c2 = db1.rawQuery(SQL, new String[]{String.valueOf(date)});

        try {
            while(c2.moveToNext()) {
                String SQL3 = "select * from monument_info where field3 = ?";

                // tt10.db is opened for each row and closed at the end of the loop body. The place
                // key in schedule column 2 is matched against monument_info.field3.
                SQLiteDatabase db = openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);

                Cursor cur = db.rawQuery(SQL3, new String[]{String.valueOf(c2.getString(2))});
                // If no monument matches, moveToFirst returns false and getString throws. The
                // catch below then ends the loop, so later rows and both totals are not shown.
                cur.moveToFirst();
                // Column 3 of monument_info is the place's display name.
                String name_origne = cur.getString(3);


                String imgName = c2.getString(2);
                // Column 0 is the row's _id, added in step with the arrayList entry below.
                row_ids.add(c2.getString(0));
                // Column 9 is a whole price; it is shown with a euro suffix and also summed into
                // prix_total.
                String prix = String.valueOf(c2.getInt(9));

                int img = this.getResources().getIdentifier("kr.co.selritra.selritra_en:drawable/"+imgName,null,null);

                // 어레이 리스트 아이템 삽입한다
                item = new ScheduleAdapterItem1(img,c2.getString(1),name_origne,prix+"euro",c2.getString(3));
                arrayList.add(item);
                // For example, two rows priced 15 and 12 leave prix_total at 27.
                prix_total = prix_total + c2.getInt(9);


                db.close();
                cur.close();

            }

            day_prix_detail.setText(String.valueOf(prix_total));
            // Counts every row for the date, which is the number of planned visits.
            day_visite_num_detail.setText(String.valueOf(c2.getCount()));

        } catch (Exception e) { e.printStackTrace(); }
        c2.close();


        FloatingActionButton fab= (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the date is passed; the reply is handled in onActivityResult.
                Intent i = new Intent(Schedule_list.this, AddMonument_1.class);
                i.putExtra("date", date);
                startActivityForResult(i, REQUEST_CODE_ANOTHER);

            }
        });

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // openDatabase returns true in every case, so skinContent and setSkin always run, after
        // navigationView has been set above.
        boolean isOpen = openDatabase();
        if(isOpen){
            skinContent();
            setSkin();
        }


        // Attached only after the adapter and lists are filled; SwipeHelper receives this activity
        // along with the adapter.
        ItemTouchHelper.Callback callback = new SwipeHelper(adapter, choosePlanView, this);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(recyclerView);

    }

    // 메뉴 열기 위함
    public boolean openDatabase(){
        // Opens the helper databases that the drawer code reads. Each getWritableDatabase call
        // creates its file on first use, as the helper defines.
        helper2 = new DBHelper(this);
        db2 = helper2.getWritableDatabase();

        helper3 = new DBHelper3(this);
        db3 = helper3.getWritableDatabase();


        helper4 = new DBHelper4(this);
        db4 = helper4.getWritableDatabase();

        return true;
    }

    public void setSkin() {
        String SQL = "select * from skin_data";
        // Only the first skin_data row is used, and its column 1 holds a view id that picks the
        // drawable of the same name. With no rows, or with an id not listed, the drawer keeps its
        // layout background.
        Cursor cursor = db4.rawQuery(SQL, null);
        cursor.moveToFirst();


        int img_id;

        if (cursor.getCount() == 0) {


        } else {
            img_id = cursor.getInt(1);

            switch (img_id) {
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
        cursor.close();
    }

    public void skinContent() {

        Calendar calendar = Calendar.getInstance();//오늘 날짜
        Calendar calendar1 = Calendar.getInstance();//dday
        Calendar calendar2 = Calendar.getInstance();//출발날짜
        long today , dday,endday; // 오늘  - dday

        // Every user_info row is visited and each one overwrites the header text, so the last row
        // is the one left shown.
        String SQL = "select * from user_info";
        Cursor c1 = db2.rawQuery(SQL, null);

        // Header 0 is the drawer header that holds the name and date fields.
        View header = navigationView.getHeaderView(0);
        TextView user_name_view = (TextView) header.findViewById(R.id.user_name);
        TextView title_day = (TextView) header.findViewById(R.id.user_date);


        String name = "";
        int date_in_year;
        int date_in_month;
        int date_in_day;
        int date_out_year;
        int date_out_month;
        int date_out_day;

        int recordCount = c1.getCount();

        // 사용자 스킨 적용
        for (int i = 0; i < recordCount; i++) {
            c1.moveToNext();
            name = c1.getString(1);

            // Columns 5 to 7 hold the entry date and 9 to 11 the exit date, as year, month, day.
            // Calendar months start at 0, so column 6 holds 0 for January.
            date_in_year = c1.getInt(5);
            date_in_month = c1.getInt(6);
            date_in_day = c1.getInt(7);

            date_out_year = c1.getInt(9);
            date_out_month = c1.getInt(10);
            date_out_day = c1.getInt(11);

            calendar = Calendar.getInstance();
            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();

            today= calendar.getTimeInMillis() ;

            // set changes only year, month and day. The time of day stays that of getInstance,
            // nearly equal to today, so differences come out close to whole days.
            calendar1.set(date_in_year, date_in_month, date_in_day);
            calendar2.set(date_out_year, date_out_month, date_out_day);

            dday = calendar1.getTimeInMillis();
            endday = calendar2.getTimeInMillis();

            // 24*60*60*1000 = 86,400,000 ms per day. Departure five days ahead gives 5; the
            // quotient is rounded to whole days.
            long days_to_entry=Math.round((dday-today)/(24*60*60*1000.0));
            // For example, entry on the 3rd and exit on the 10th of the same month gives 7. It is
            // rounded, so a day made 23 hours long by the daylight-saving change still counts.
            long trip_days=Math.round((endday-dday)/(24*60*60*1000.0));

            // A negative d_day means the entry date has already passed.
            int d_day = (int)days_to_entry;
            // Both ends count, as on Schedule's day cards: the 3rd to the 10th is 8 days.
            int travel_day = (int)trip_days + 1;

            title_day.setText("D-day:"+d_day+"day / plans: "+travel_day+"day");
            user_name_view.setText(name+" 님");
        }
        c1.close();
    }


    // 맵 지도 버튼
    public void onClickBtnToGo(View v){
        // Hands this day's date to the map screen.
        Intent intent = new Intent( getApplicationContext(), GoogleMapDialog2.class );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("date", date);
        startActivity(intent);
    }

    // 환율 계산 기능
    public void onClickExchangeperWon(View v){

        // A new task is created per click because an AsyncTask instance can be executed only once.
        AsyncTaskParseFinance1 asyncTaskParseFinance = new AsyncTaskParseFinance1();
        asyncTaskParseFinance.execute();


    }
    // 환율 계산 기능 2
    public class AsyncTaskParseFinance1 extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {

            //ProgressDialog
            progressDialog = ProgressDialog.show(Schedule_list.this,
                    "Exchange Rate", "Exchange Rate Updating...", true, true);

        }

        @Override
        protected String doInBackground(String... params) {

            try{

                // The query asks for the EUR/USD pair, and the parser below takes the text inside
                // its Rate element.
                String endpoint = "https://query.yahooapis.com/v1/public/yql?q=select%20*%20from%20yahoo.finance.xchange%20where%20pair%20in%20(%22EURUSD%20%22)&diagnostics=true&env=store%3A%2F%2Fdatatables.org%2Falltableswithkeys";

                URL url = new URL(endpoint);

                URLConnection con = url.openConnection();
                InputStream is =con.getInputStream();

                //pull parsing!
                XmlPullParserFactory factory =XmlPullParserFactory.newInstance();
                // With namespace awareness on, getName returns the local tag name without any
                // prefix.
                factory.setNamespaceAware(true);

                XmlPullParser xpp = factory.newPullParser();
                xpp.setInput( is, "UTF-8");//inputstream 으로 부터 xml 입력받기


                // Walks every event up to END_DOCUMENT, so a later Rate text overwrites an earlier
                // one.
                int eventType = xpp.getEventType();
                while( eventType != XmlPullParser.END_DOCUMENT ) {


                    if(eventType == XmlPullParser.START_TAG) {
                        tagName = xpp.getName();//테그 이름 얻어오기


                    }

                    else if(eventType == XmlPullParser.TEXT) {

                        if(tagName.equals("Rate")){
                            // If the fetch fails, finance_Rate keeps its previous value, 0 on the
                            // first run, which onPostExecute reports as a failed fetch.
                            finance_Rate = Float.valueOf(xpp.getText());
                        }

                    }
                    eventType = xpp.next();
                }
            } catch (Exception e) {

                // Any network or parse failure ends the walk here, and the outcome reaches
                // onPostExecute only through finance_Rate.
                e.printStackTrace();
            }
            // The return value is unused; onPostExecute reads the shared fields instead.
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // A screen destroyed meanwhile (back, rotation) has lost its dialog window.
            if (isDestroyed()) return;

            // The product is rounded to whole units: 100 at a rate of 1.37 gives 137.
            // A product past 2,147,483,647 is held at that value.
            int dollars = Math.round(prix_total*finance_Rate);

            StringBuffer sb = new StringBuffer();
            sb.append(dollars);

            // Commas are inserted by digit count from left to right, each insert shifting later
            // offsets by one. For example, 1234567 becomes 1,234567 and then 1,234,567; three or
            // fewer digits stay unchanged.
            if(sb.length() == 11){
                sb.insert(3, ",");
                sb.insert(7, ",");
                sb.insert(11, ",");
            }
            else if(sb.length() == 10){
                sb.insert(1, ",");
                sb.insert(5, ",");
                sb.insert(9, ",");
            }
            else if(sb.length() == 9){
                sb.insert(3, ",");
                sb.insert(7, ",");
            }
            else if(sb.length() == 8){
                sb.insert(2, ",");
                sb.insert(6, ",");
            }
            else if(sb.length() == 7){
                sb.insert(1, ",");
                sb.insert(5, ",");
            }
            else if(sb.length() == 6){
                sb.insert(3, ",");
            }
            else if(sb.length() == 5){
                sb.insert(2, ",");
            }
            else if(sb.length() == 4){
                sb.insert(1, ",");
            }


            // The dialog is dismissed before the toast; this step is skipped above once the
            // activity is destroyed.
            progressDialog.dismiss();

            // A zero rate shows the retry message in place of the amount.
            Toast toast =  Toast.makeText(getApplicationContext(), finance_Rate != 0 ?
                    sb.toString()+"dollar" : "I have a communication problem. Please try again.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();


        }
    }



    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

        // Schedule is started after either branch, so Back with the drawer open closes the drawer
        // and still leaves for Schedule.
        Intent intent = new Intent(getApplicationContext(), Schedule.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    public void dismiss( int position ) {

        // The row's _id is read before the list entry is removed.
        String row_id = row_ids.remove(position);

        String SQL2 = "delete from "+TABLE_NAME1+" where _id = ?";

        // Only the swiped row goes, even when the same place is planned twice on this date.
        db1.execSQL(SQL2, new Object[]{row_id});

        // The list entry is removed after row_ids so both lists stay indexed alike; position must
        // be valid in both, or remove throws.
        arrayList.remove(position);

        // 어뎁터가 바로 보일수 있게끔 해준다
        adapter.notifyItemRemoved(position);

    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each recognised id opens its screen with CLEAR_TOP; any other id only closes the drawer.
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

        }else if (id == R.id.nav_manage) {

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
        // Returning true marks the tapped item as selected.
        return true;
    }

    @Override
    protected void onDestroy() {
        // Recycles the view tree's resources before super.onDestroy; the gc calls only request a
        // collection.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());

        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
