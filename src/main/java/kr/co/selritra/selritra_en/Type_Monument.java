/*
 * Shows a vertical list of seven category images; tapping a row, or one of the category buttons,
 * opens All_Monument with an integer "code" and closes this screen. onCreate builds the list and
 * adapter, then opens three databases through openDatabase. skinContent and setSkin read through
 * those handles, so they must run after it. skinContent fills the drawer header with a name and
 * day counts from user_info, and setSkin sets the drawer background from skin_data. The drawer
 * menu launches other screens, and onDestroy recycles the view tree and closes the three helpers
 * opened in onCreate.
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

public class Type_Monument extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * Images shown by the RecyclerView, one row per entry; the order matters because a row's
     * position decides the code it sends.
     */
    ArrayList<MyTypeMonumentItem> list;
    TypeMonumentAdapter adapter;
    /**
     * Helper and database pairs are opened in openDatabase and closed in onDestroy; db2 is read
     * for user_info and db4 for skin_data.
     */
    DBHelper helper2;
    DBHelper3 helper3;
    DBHelper4 helper4;

    SQLiteDatabase db2;
    SQLiteDatabase db3;
    SQLiteDatabase db4;

    /**
     * Kept as a field because skinContent and setSkin reach the drawer header and background after
     * onCreate looks it up.
     */
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type__monument);

        //상단바
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // This shows the toolbar navigation button; the listener below makes it finish this screen
        // rather than move to a parent screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // toolbar의 네비게이션 버튼을 클릭 했을 때 이벤트 설정.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        setTitle("");

        // 리사이클러 뷰에 표시할 아이템 리스트 정의
        list = new ArrayList<>();
        // The fifth entry is type_btn07, placed before 05 and 06, so it is the row that sends code
        // 5.
        list.add(new MyTypeMonumentItem(R.drawable.type_btn01));
        list.add(new MyTypeMonumentItem(R.drawable.type_btn02));
        list.add(new MyTypeMonumentItem(R.drawable.type_btn03));
        list.add(new MyTypeMonumentItem(R.drawable.type_btn04));
        list.add(new MyTypeMonumentItem(R.drawable.type_btn07));
        list.add(new MyTypeMonumentItem(R.drawable.type_btn05));
        list.add(new MyTypeMonumentItem(R.drawable.type_btn06));

        //Adapter 생성 및 세팅
        adapter = new TypeMonumentAdapter(this, list);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter); //리사이클러뷰에 어댑터 세팅

        recyclerView.addOnItemTouchListener(new RecyclerViewOnItemClickListener(
                getApplicationContext(), recyclerView, new RecyclerViewOnItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Codes are 1-based: position 0 sends 1 and position 6 sends 7, the same 1 to 7
                // range the button handlers below send.
                int code = position+1;
                Intent intent = new Intent(getApplicationContext(), All_Monument.class);
                // CLEAR_TOP reuses an All_Monument instance already in the back stack and removes
                // screens above it; finish() then drops this screen so Back does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("code",code);
                startActivity(intent); //다른 엑티비티 호출
                finish();
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        }));

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // openDatabase returns true on every path that does not throw, so the header and skin are
        // always loaded once the databases open.
        boolean isOpen = openDatabase();
        if (isOpen) {
            //데이터 보여주는 곳.
            skinContent();
            setSkin();
        }
    }

    /**
     * Opens writable handles from three helpers and stores them in fields; a failure to open
     * throws out of onCreate instead of returning false.
     */
    public boolean openDatabase() {

        helper2 = new DBHelper(this);
        db2 = helper2.getWritableDatabase();

        helper3 = new DBHelper3(this);
        db3 = helper3.getWritableDatabase();

        helper4 = new DBHelper4(this);
        db4 = helper4.getWritableDatabase();

        return true;
    }

    //스킨 데이터 불러오기
    public void setSkin() {
        String SQL = "select * from skin_data";
        Cursor cursor = db4.rawQuery(SQL, null);
        // On an empty table moveToFirst fails, and the count check below keeps getInt from reading
        // a row that is not there.
        cursor.moveToFirst();
        if (cursor.getCount() != 0){
            // Column 1 holds a stored view id; each case maps a selector id to the drawable of the
            // same name, and an id that matches no case leaves the layout's own background.
            int img_id = cursor.getInt(1);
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
    public void skinContent(){
        try {
            // Each pass over user_info overwrites both header text views, so the last row's values
            // are shown; with no rows the header keeps its layout text.
            String SQL = "select * from user_info";
            Cursor c1 = db2.rawQuery(SQL, null);

            View header = navigationView.getHeaderView(0);
            TextView user_name_view = (TextView) header.findViewById(R.id.user_name);
            TextView title_day = (TextView) header.findViewById(R.id.user_date);


            int recordCount = c1.getCount();
            for (int i = 0; i < recordCount; i++) {
                // The cursor starts before row 0, so moving first places it on the row being read.
                c1.moveToNext();
                String name = c1.getString(1);
                int date_in_year = c1.getInt(5);
                int date_in_month = c1.getInt(6);
                int date_in_day = c1.getInt(7);
                int date_out_year = c1.getInt(9);
                int date_out_month = c1.getInt(10);
                int date_out_day = c1.getInt(11);

                //현재 날짜 계산
                Calendar calendar = Calendar.getInstance();
                //여행 시작 날짜 계산
                Calendar calendar1 = Calendar.getInstance();
                //여행 종료 날짜 계산
                Calendar calendar2 = Calendar.getInstance();

                long now_ms = calendar.getTimeInMillis();
                // Calendar.getInstance keeps the current time of day and set(y,m,d) changes only
                // the date, so both trip dates share now's hour and minute and the differences
                // come out near whole days; Calendar reads the month argument as zero-based.
                calendar1.set(date_in_year,date_in_month,date_in_day);
                calendar2.set(date_out_year,date_out_month,date_out_day);
                long date_in_ms = calendar1.getTimeInMillis();
                long date_out_ms = calendar2.getTimeInMillis();

                // 24*60*60*1000 = 86,400,000 ms per day. The quotient is rounded, so a start 3
                // days and a few ms ahead gives 3, and a span an hour short of whole days (a
                // daylight-saving day) still counts in full.
                long days_to_entry = Math.round((date_in_ms-now_ms)/(24*60*60*1000.0));
                // Example: a start on the 13th and an end on the 20th of the same month give 7; an
                // end before the start gives a negative count.
                long trip_days = Math.round((date_out_ms-date_in_ms)/(24*60*60*1000.0));
                int d_day = (int)days_to_entry;
                int travel_day = (int)trip_days;

                title_day.setText("D-day:" + d_day+ "일 / " + "여행일정: " + travel_day + "일");
                user_name_view.setText(name + " 님");
            }
            c1.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does it leave the screen.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Each of these click handlers sends a fixed code, Hot20 1, Musee 2, Restaurant 3, Parc 4,
     * Famille 5, Shop 6, Ext 7, then finishes this screen like a row tap.
     */
    public void onClickMoveToHot20(View view){
        Intent intent = new Intent(getApplicationContext(), All_Monument.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("code",1);
        startActivity(intent); //다른 엑티비티 호출
        finish();
    }
    public void onClickMoveToMusee(View view){
        Intent intent = new Intent(getApplicationContext(), All_Monument.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("code",2);
        startActivity(intent); //다른 엑티비티 호출
        finish();
    }

    public void onClickMoveToRestaurant(View view){
        Intent intent = new Intent(getApplicationContext(), All_Monument.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("code",3);
        startActivity(intent); //다른 엑티비티 호출
        finish();
    }
    public void onClickMoveToParc(View view){
        Intent intent = new Intent(getApplicationContext(), All_Monument.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("code",4);
        startActivity(intent); //다른 엑티비티 호출
        finish();
    }
    public void onClickMoveToShop(View view){
        Intent intent = new Intent(getApplicationContext(), All_Monument.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("code",6);
        startActivity(intent); //다른 엑티비티 호출
        finish();
    }
    public void onClickMoveToExt(View view){
        Intent intent = new Intent(getApplicationContext(), All_Monument.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("code",7);
        startActivity(intent); //다른 엑티비티 호출
        finish();
    }
    public void onClickMoveToFamille(View view){
        Intent intent = new Intent(getApplicationContext(), All_Monument.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("code",5);
        startActivity(intent); //다른 엑티비티 호출
        finish();
    }
    /**
     * Each matched menu id starts its screen with NEW_TASK and CLEAR_TOP but, unlike the category
     * handlers, leaves this screen running; the All_Monument entry sends no code extra. Unmatched
     * ids only close the drawer, and returning true marks the item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent); //다른 엑티비티 호출
        } else if (id == R.id.nav_selritra) {
            Intent intent = new Intent(getApplicationContext(), GeneralType.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent); //다른 엑티비티 호출
        } else if (id == R.id.nav_gallery) {
            Intent intent = new Intent(getApplicationContext(), All_Monument.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent); //다른 엑티비티 호출
        } else if (id == R.id.nav_slideshow) {
            Intent intent = new Intent(getApplicationContext(), Type_Monument.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent); //다른 엑티비티 호출
        } else if (id == R.id.nav_slideshow1) {
            Intent intent = new Intent(getApplicationContext(), Recommend.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent); //다른 엑티비티 호출
        }
       else if (id == R.id.nav_manage) {

            Intent intent = new Intent(getApplicationContext(), Schedule.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent); //다른 엑티비티 호출

        } else if (id == R.id.nav_share) {

            Intent intent = new Intent(getApplicationContext(), Admin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent); //다른 엑티비티 호출
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The helpers were opened in onCreate through openDatabase, so they are set here; views
        // are recycled and collection requested before the databases close.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        helper2.close();
        helper3.close();
        helper4.close();
        super.onDestroy();
    }
}
