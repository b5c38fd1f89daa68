/*
 * Accommodation list screen with a navigation drawer. onCreate opens three local databases, fills
 * the drawer header with the user's name and trip countdown, and sets the drawer background from
 * the stored skin. It then builds a two-item list from fixed data. hotel_id, hotel_name,
 * hotel_type and list are parallel, so the same position in each describes one entry. A tap passes
 * that position's id, name and type to the Hotel screen, while LoadingHotelView shows a progress
 * overlay for three seconds. The database helpers stay open for the activity's life and are closed
 * in onDestroy.
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class HotelView extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    NavigationView navigationView;

    LinearLayout layout1;

    /**
     * Image items for the adapter, one per accommodation, in the same order as the three string
     * lists below.
     */
    ArrayList<MyTypeMonumentItem> list;
    RecyclerView recyclerView;
    TypeMonumentAdapter adapter;


    /**
     * Indexed by list position in onItemClick, so each must hold as many entries as list, in the
     * same order. Adding an accommodation means appending to all four lists.
     */
    ArrayList<String> hotel_id;
    ArrayList<String> hotel_name;
    ArrayList<String> hotel_type;

    //DATA
    SQLiteDatabase db2,db3,db4;
    /**
     * db2 is read for user_info and db4 for skin_data.
     */
    DBHelper helper2;
    DBHelper3 helper3;
    DBHelper4 helper4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below API 16 the window is made fullscreen through the flag; newer versions leave the
        // window as the theme sets it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(R.layout.activity_hotel);

        setTitle("Accommodation Guide");

        //자신의 액션바 사용
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow closes this screen rather than navigating to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        hotel_id = new ArrayList<>();
        hotel_name = new ArrayList<>();
        hotel_type = new ArrayList<>();
        list = new ArrayList<>();
        // The adapter is built on the same list object that is filled below, and both items are
        // added before setAdapter.
        adapter = new TypeMonumentAdapter(getApplicationContext(),list);

        layout1 = (LinearLayout)findViewById(R.id.progressbar_view1);

        // navigationView must be found before the database branch below, since skinContent and
        // setSkin both write into it.
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // openDatabase always returns true, so both calls run. skinContent fills the header text
        // and setSkin the background, independently of each other.
        boolean isOpen = openDatabase();
        if (isOpen) {
            skinContent();
            setSkin();
        }

        // Fixed data: index 0 and index 1 each describe one accommodation across all four lists.
        hotel_id.add("hotel_eiffel");
        hotel_id.add("hotel_venez");

        hotel_name.add("DE CLASSE");
        hotel_name.add("VENEZ CHEZ NOUS");

        hotel_type.add("Apartment Rent");
        hotel_type.add("Guest house");

        list.add(new MyTypeMonumentItem(R.drawable.hotel_eiffel_list));
        list.add(new MyTypeMonumentItem(R.drawable.hotel_venez_list));

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list does not coordinate its scrolling with a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        //클릭한 아이템 위치값 보내기
        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(getApplicationContext(), recyclerView,
                new RecyclerViewOnItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(final View v, final int position) {

                        // position picks the same index in all three string lists, and these
                        // become the extras Hotel receives. CLEAR_TOP reuses a Hotel already in
                        // the task by finishing the activities above it.
                        Intent i = new Intent(getApplicationContext(), Hotel.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.putExtra("hotel_id",hotel_id.get(position));
                        i.putExtra("hotel_name",hotel_name.get(position));
                        i.putExtra("hotel_type",hotel_type.get(position));

                        startActivity(i);

                        // The overlay starts after startActivity returns and stays on this
                        // activity for three seconds, whatever the Hotel screen does.
                        new LoadingHotelView().execute();

                    }

                    @Override
                    public void onItemLongClick(View v, int position) {

                    }
                }));



    }

    /**
     * A timed overlay: it shows layout1, sleeps 3000 ms off the UI thread and hides layout1 again.
     * The result is always null, and onPostExecute ignores it. If the sleep is interrupted, the
     * trace is printed and the overlay hides early.
     */
    public class LoadingHotelView extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            layout1.setVisibility(View.VISIBLE);

            super.onPreExecute();

        }



        @Override
        protected void onPostExecute(Boolean s) {
            layout1.setVisibility(View.GONE);
            super.onPostExecute(s);

        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                Thread.sleep(3000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

    }


    /**
     * Opens a writable database from each helper and keeps the helpers in fields so onDestroy can
     * close them. A failure to open throws from getWritableDatabase, so the method never returns
     * false.
     */
    public boolean openDatabase() {


        //디비 생성 - 유저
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

        // Only the first row is read. On an empty table getCount is 0 and the background is left
        // unchanged.
        Cursor cursor1 = db4.rawQuery(SQL,null);
        cursor1.moveToFirst();

        if(cursor1.getCount() != 0){

            // Column 1 stores a view id from R.id, and each known id maps to the drawable of the
            // same name. Any other value leaves the drawer's layout background in place.
            int skin = cursor1.getInt(1);

            switch (skin){
                case R.id.bg_well:  navigationView.setBackgroundResource(R.drawable.bg_well);  break;
                case R.id.bgwell01:navigationView.setBackgroundResource(R.drawable.bgwell01);  break;
                case R.id.bgwell02:navigationView.setBackgroundResource(R.drawable.bgwell02);    break;
                case R.id.bgwell03: navigationView.setBackgroundResource(R.drawable.bgwell03);   break;
                case R.id.bgwell04:navigationView.setBackgroundResource(R.drawable.bgwell04);   break;
                case R.id.bgwell05:navigationView.setBackgroundResource(R.drawable.bgwell05);   break;
                case R.id.bgwell06:navigationView.setBackgroundResource(R.drawable.bgwell06);   break;
                case R.id.bgwell07:navigationView.setBackgroundResource(R.drawable.bgwell07);   break;
                case R.id.bgwell08: navigationView.setBackgroundResource(R.drawable.bgwell08);   break;
                case R.id.bgwell09:navigationView.setBackgroundResource(R.drawable.bgwell09);   break;

                default: break;
            }
        }

        cursor1.close();
    }

    /**
     * Fills the drawer header from user_info. Each row overwrites the two header views, so with
     * several rows the last one wins, and with none the header keeps its layout text. Any
     * exception, such as a missing table, is printed and the header is left as it was.
     */
    public void skinContent(){

        try {

            String SQL; //DB 쿼리 문
            Cursor c1;  //Cursor 쿼리결과 값

            //유저 정보 띄우기//
            SQL = "select * from user_info";

            c1 = db2.rawQuery(SQL, null);

            View header = navigationView.getHeaderView(0);

            TextView user_name_view = (TextView) header.findViewById(R.id.user_name);
            TextView title_day = (TextView) header.findViewById(R.id.user_date);

            int recordCount = c1.getCount(); //쿼리결과의 레코드수 얻기

            for (int i = 0; i < recordCount; i++) {

                c1.moveToNext();


                // Column positions are fixed: 1 is the name, 5 to 7 the check-in year, month and
                // day, and 9 to 11 the same for check-out. Calendar months count from 0, so the
                // stored months act as 0-based values.
                String user_name = c1.getString(1);

                int year_in = c1.getInt(5);
                int month_in = c1.getInt(6);
                int day_in = c1.getInt(7);

                int year_out = c1.getInt(9);
                int month_out = c1.getInt(10);
                int day_out = c1.getInt(11);



                Calendar today_date = Calendar.getInstance();

                Calendar date_in = Calendar.getInstance();

                Calendar date_out = Calendar.getInstance();

                long toDay = today_date.getTimeInMillis();

                date_in.set(year_in,month_in,day_in);

                date_out.set(year_out,month_out,day_out);

                long inDay = date_in.getTimeInMillis();

                long outDay = date_out.getTimeInMillis();

                // Only y/m/d were set, so each Calendar keeps the current time of day. Division by
                // 86,400,000 ms is rounded to whole days. Example: check-in 2 days ahead and
                // check-out 5 days later give "D-day:2day / plans: 5day".
                long days_to_entry = Math.round((inDay - toDay)/(24*60*60*1000.0));

                // Each Calendar keeps the time of day at which it was created, so a difference is
                // a whole number of days off by at most a daylight-saving hour and a few
                // milliseconds, which rounding absorbs. For example, 23 hours is 0.958 days,
                // rounded to 1.
                long trip_days = Math.round((outDay - inDay)/(24*60*60*1000.0));



                // A check-in already past gives a negative count; three days ago shows
                // "D-day:-3day".
                int d_day = (int) days_to_entry ;

                int travel_day = (int) trip_days ;

                title_day.setText("D-day:"+d_day+"day / plans: "+travel_day+"day");

                user_name_view.setText(user_name);

            }
            c1.close();
        }catch(Exception e){
            e.printStackTrace();
        }


    }

    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // This lookup has no null check, so activity_hotel must contain drawer_layout.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        final int id = item.getItemId();
        // Each handled item starts its screen with NEW_TASK and CLEAR_TOP, so a screen already in
        // the task comes back with everything above it finished. Any other id only closes the
        // drawer. Returning true marks the tap as handled and shows the item as selected.
        if (id == R.id.nav_camera) {

            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);


        } else if (id == R.id.nav_selritra) {

            Intent i = new Intent(getApplicationContext(), GeneralType.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);


        } else if (id == R.id.nav_gallery) {

            Intent i = new Intent(getApplicationContext(), All_Monument.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);


        } else if (id == R.id.nav_slideshow) {

            Intent i = new Intent(getApplicationContext(), Type_Monument.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        } else if (id == R.id.nav_slideshow1) {

            Intent i = new Intent(getApplicationContext(), Recommend.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);


        } else if (id == R.id.nav_manage) {

            Intent i = new Intent(getApplicationContext(), Schedule.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        } else if (id == R.id.nav_share) {

            Intent i = new Intent(getApplicationContext(), Admin.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onDestroy() {
        //리사이클 시작
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        // The helpers opened in openDatabase are closed after the view recycling, and
        // super.onDestroy runs last.
        helper2.close();
        helper3.close();
        helper4.close();
        super.onDestroy();
    }
}
