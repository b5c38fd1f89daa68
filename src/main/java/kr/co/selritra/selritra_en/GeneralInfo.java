/*
 * Builds an information screen with a tabbed pager and a navigation drawer. onCreate pins the font
 * scale, sets up the toolbar, pager, tabs and drawer, then opens three SQLite helpers. It fills
 * the drawer header from user_info and the drawer background from skin_data before creating the
 * seven fragments that InfoPagerAdapter hands out by position. Drawer taps leave for other screens
 * through onNavigationItemSelected, and onDestroy closes the helpers and recycles the view tree.
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Screen with seven info tabs in a pager and a navigation drawer. The drawer header shows the user
 * name and day counts read from the local databases.
 */
public class GeneralInfo extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    private InfoPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    SQLiteDatabase db2, db3, db4;
    DBHelper helper2;
    DBHelper3 helper3;
    DBHelper4 helper4;
    NavigationView navigationView;
    InfoFragment1 fragment1;
    InfoFragment2 fragment2;
    InfoFragment3 fragment3;
    InfoFragment4 fragment4;
    InfoFragment5 fragment5;
    InfoFragment6 fragment6;
    InfoFragment7 fragment7;
    LinearLayout layout1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces a font scale of 1 and recomputes scaledDensity from it, so text sized in sp
        // renders at the normal size whatever font size the device settings ask for.
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = (float) 1; //0.85 small size, 1 normal size, 1,15 big etc

        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // Applied before setContentView so the views inflated next are measured with the pinned
        // scale.
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
        setContentView(R.layout.activity_general_info);


        //----- Toolbar -----//
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        //--- back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow finishes this activity, returning to whatever screen lies below
        // it in the back stack rather than navigating to a declared parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Loading overlay that LoadingView shows before its background wait and hides after it.
        layout1 = (LinearLayout)findViewById(R.id.progressbar_view);

        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new InfoPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // From here the pager asks InfoPagerAdapter for pages by position.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Creates one tab per adapter page and takes each tab's label from getPageTitle; swipes
        // and tab taps then stay in step in both directions.
        tabLayout.setupWithViewPager(mViewPager);

        //----- Navigation -----//
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps are delivered to onNavigationItemSelected on this activity.
        navigationView.setNavigationItemSelectedListener(this);

        //skin
        boolean isOpen = openDatabase();
        if (isOpen){
            skinContent();
            setSkin();
        }


        // InfoPagerAdapter.getItem reads these fields at the moment the pager asks for a page, so
        // they must be assigned before that request; each one is handed out for exactly one
        // position.
        fragment1 = new InfoFragment1();
        fragment2 = new InfoFragment2();
        fragment3 = new InfoFragment3();
        fragment4 = new InfoFragment4();
        fragment5 = new InfoFragment5();
        fragment6 = new InfoFragment6();
        fragment7 = new InfoFragment7();


    }
    /**
     * Opens three helper-backed databases. skinContent reads db2 and setSkin reads db4, and
     * onDestroy closes all three helpers.
     */
    public boolean openDatabase(){
        helper2 = new DBHelper(this);
        db2 = helper2.getWritableDatabase();
        helper3 = new DBHelper3(this);
        db3 = helper3.getWritableDatabase();
        helper4 = new DBHelper4(this);
        db4 = helper4.getWritableDatabase();
        return  true;
    }
    //--- skin
    public void setSkin(){
        // Only the first row of skin_data is used. Its column 1 holds an integer that is compared
        // against R.id values, each of which maps to the drawable of the same name.
        String SQL = "select * from skin_data";
        Cursor cursor = db4.rawQuery(SQL,null);
        cursor.moveToFirst();

        // On an empty table moveToFirst leaves the cursor unpositioned, so this count check guards
        // the getInt read; with no row, the drawer keeps the background from its layout.
        if(cursor.getCount() != 0) {
            int img_id = cursor.getInt(1);

            // A value that matches none of the cases also leaves the layout background in place.
            switch (img_id){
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
    //--- D-day
    public void skinContent(){

        // Any exception while reading user_info or filling the header, such as a missing column,
        // is printed and leaves the header text as inflated.
        try{
            String SQL = "select * from user_info";
            Cursor c1 = db2.rawQuery(SQL, null);

            View header = navigationView.getHeaderView(0);
            TextView user_name_view = (TextView)header.findViewById(R.id.user_name);
            TextView title_day = (TextView)header.findViewById(R.id.user_date);

            int recordCount = c1.getCount();
            int date_in_year;   //입국 년
            int date_in_month;  //입국 월
            int date_in_day;    //입국 일
            int date_out_year;  //출국 년
            int date_out_month; //출국 월
            int date_out_day;   //출국 일
            String name = null;


            // Each row overwrites the same two header views, so with several rows the last row is
            // what stays on screen; with no rows the header is left untouched.
            for (int i = 0; i < recordCount; i++){
                c1.moveToNext();
                name = c1.getString(1);
                // Only the name (column 1), the entry date (columns 5 to 7) and the exit date
                // (columns 9 to 11) are used.
                date_in_year = c1.getInt(5);
                date_in_month = c1.getInt(6);
                date_in_day = c1.getInt(7);
                date_out_year = c1.getInt(9);
                date_out_month = c1.getInt(10);
                date_out_day = c1.getInt(11);

                int d_day = 0;
                int travel_day = 0;



                // All three calendars start at the current moment, and set(year, month, day)
                // changes only their date fields, so calendar1 and calendar2 keep the current time
                // of day.
                Calendar calendar = Calendar.getInstance();
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                long now_ms = 0; // long = 64bit 부호(양수 음수)가 있는 정수(integer)
                long date_in_ms = 0;
                long date_out_ms = 0;

                // Because the clock time is shared, the differences below come out close to whole
                // days. For example, if now is 15:00 and entry is five days later, calendar1 is
                // also at 15:00 and the difference is five days of milliseconds.
                now_ms = calendar.getTimeInMillis();
                calendar1.set(date_in_year, date_in_month, date_in_day);
                calendar2.set(date_out_year, date_out_month, date_out_day);


                date_in_ms = calendar1.getTimeInMillis();
                date_out_ms = calendar2.getTimeInMillis();

                long days_to_entry = 0;
                long trip_days = 0;


                // 밀리세컨드(ms) 차이를 일수로 변환
                days_to_entry = Math.round((date_in_ms - now_ms) / (24.0 * 60 * 60 * 1000));
                // Rounded to whole days, so a 23- or 25-hour daylight-saving day counts as one.
                // days_to_entry counts days from now to entry and turns negative once entry has
                // passed. trip_days counts days from entry to exit; for example, the 1st to the 8th
                // gives 7.
                trip_days = Math.round((date_out_ms - date_in_ms) / (24.0 * 60 * 60 * 1000));


                d_day = (int) days_to_entry;
                travel_day = (int) trip_days;

                // Produces text such as D-day:5day / plans: 7day from the two rounded counts.
                title_day.setText("D-day:" + d_day + "day" + " / plans: " + travel_day+"day");
                user_name_view.setText(name +" 님");

            }
            c1.close();
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and leaves the screen only when the drawer is already
        // shut.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each drawer item starts its screen with NEW_TASK and CLEAR_TOP. NEW_TASK is set because
        // the application context is not an activity, and CLEAR_TOP removes the activities above
        // an existing instance, so the back stack does not keep growing as the user hops between
        // screens.
        if (id == R.id.nav_camera) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (id == R.id.nav_selritra) {
            Intent intent = new Intent(getApplicationContext(), GeneralType.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (id == R.id.nav_gallery) {
            Intent intent = new Intent(getApplicationContext(), ParisEvent.class);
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

        // The drawer closes for every item, including an id that none of the branches match, and
        // returning true marks the tapped item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * AsyncTask that shows layout1 on the UI thread, waits about three seconds on a worker thread,
     * then hides layout1 again on the UI thread.
     */
    public class LoadingView extends AsyncTask<String, Integer, Boolean>{


        @Override
        protected void onPreExecute() {
            layout1.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            layout1.setVisibility(View.GONE);
            super.onPostExecute(aBoolean);
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try{
                // The sleep blocks only the worker thread; an interrupt ends it early and is
                // printed.
                Thread.sleep(3000);
            } catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
    }
    @Override
    protected void onDestroy() {
        // Closing the helpers closes the databases they opened, so db2, db3 and db4 must not be
        // used after this point.
        helper2.close();
        helper3.close();
        helper4.close();
        // RecycleUtils walks the whole window view tree from the decor view. The collection
        // requests that follow are only hints to the runtime.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    /**
     * Fixed seven-page adapter. getItem, getCount and getPageTitle must stay in step for positions 0
     * to 6. FragmentPagerAdapter keeps each fragment once created for a position.
     */
    public class InfoPagerAdapter extends FragmentPagerAdapter {

        public InfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the prebuilt fragment for positions 0 to 6 and null for any other position.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment selected = null;
            if (position == 0) {
                selected = fragment1;
            } else if (position == 1) {
                selected = fragment2;
            } else if (position == 2) {
                selected = fragment3;
            } else if (position == 3) {
                selected = fragment4;
            } else if (position == 4) {
                selected = fragment5;
            } else if (position == 5) {
                selected = fragment6;
            } else if (position == 6) {
                selected = fragment7;
            }
            return selected;
        }

        @Override
        public int getCount() {
            // Show 7 total pages.
            return 7;
        }

        /**
         * Labels the TabLayout tabs, and positions outside 0 to 6 give null. The order must match
         * getItem; for example, position 3 is labelled Offices and must be served fragment4.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String s = null;
            switch (position) {
                case 0:
                    s = "Information";
                    break;
                case 1:
                    s = "Money";
                    break;
                case 2:
                    s = "Event";
                    break;
                case 3:
                    s = "Offices";
                    break;
                case 4:
                    s = "Hospital";
                    break;
                case 5:
                    s = "Precautions";
                    break;
                case 6:
                    s = "Emergency";
                    break;
            }
            return s;
        }
    }







}
