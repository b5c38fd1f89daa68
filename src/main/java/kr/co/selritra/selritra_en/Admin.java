/*
 * Lets the user enter one trip: a name, an adult count, an optional child count, and entry and
 * exit dates chosen in two date picker dialogs. On creation it opens two databases through
 * DBHelper and DBHelper2. It then reads the user_info table to fill the drawer header with the
 * name, the days until entry and the trip length. The picker callbacks store the chosen dates in
 * fields that the register button reads. That button checks the inputs, rewrites the schedule_date
 * table with one row per trip day, inserts or updates the user_info row and moves on to Schedule.
 */
package kr.co.selritra.selritra_en;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Admin extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,  DatePickerFragment.NoticeDialogListener, DatePickerFragment1.NoticeDialogListener {
    TextView title_day;
    EditText editText, editText2, editText4;
    TextView admin_title, admin_name, admin_person, admin_date_in, admin_date_out;
    Button dateBtn1, dateBtn2;
    /**
     * Set only by onDialogPositiveClick; a year of 0, the int default, is how the register button
     * tells that no entry date was picked.
     */
    int date_in_year, date_in_month, date_in_day;
    /**
     * Set only by onSelectedDate2; a year of 0 here means no exit date was picked.
     */
    int date_out_year, date_out_month, date_out_day;
    /**
     * Read from the form at save time; the counts stay as strings and are bound to SQL as they
     * are.
     */
    String name, num_adt, num_enf, date_in, date_out;
    /**
     * db holds the user_info table and db2 the schedule_date table, both opened in openDatabase
     * and closed through their helpers in onDestroy.
     */
    SQLiteDatabase db, db2;
    DBHelper helper;
    DBHelper2 helper2;
    /**
     * Used by the select in executeRawQueryParam, by the save handler's select and insert, and by
     * the update in updateRecordParam.
     */
    private static String TABLE_NAME = "user_info";
    TextView user_name_view;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //글씨크기 고정
        Configuration configuration = getResources().getConfiguration();
        // Forces the font scale to 1 and derives scaledDensity from density, so text sizes ignore
        // the system font size setting; a density of 3 gives a scaled density of 3.
        configuration.fontScale = (float) 1;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        // Applied before setContentView so that the views inflated next already use the fixed
        // scale.
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

        setContentView(R.layout.activity_admin);
        setTitle("");

        //폰트
        Typeface ottogi = Typeface.createFromAsset(getAssets(), "fonts/ottogiL.otf");
        Typeface ottoge = Typeface.createFromAsset(getAssets(), "fonts/ottogeM.otf");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's navigation icon finishes this screen rather than opening the drawer.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayout content_layout = (LinearLayout) findViewById(R.id.content_admin);
        // Tapping empty space in the content area hides the soft keyboard.
        content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputtext = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                inputtext.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        admin_title = findViewById(R.id.admin_title);

        admin_name = findViewById(R.id.admin_name);
        admin_person = findViewById(R.id.admin_person);
        admin_date_in = findViewById(R.id.admin_date_in);
        admin_date_out = findViewById(R.id.admin_date_out);
        admin_title.setTypeface(ottogi);
        admin_name.setTypeface(ottoge);
        admin_person.setTypeface(ottoge);
        admin_date_in.setTypeface(ottoge);
        admin_date_out.setTypeface(ottoge);

        // Must run before executeRawQueryParam, which reads through db; openDatabase always
        // returns true, so the header is filled on each creation.
        boolean isOpen = openDatabase();
        if (isOpen) {
            executeRawQueryParam();
        }

        //시작
        Button btn = findViewById(R.id.button);

        dateBtn1 = findViewById(R.id.dateBtn1);
        dateBtn2 = findViewById(R.id.dateBtn2);
        editText = findViewById(R.id.editText);
        editText2 = findViewById(R.id.editText2);
        editText4 = findViewById(R.id.editText4);

        //네비게이션 예약정보 갱신
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);
        user_name_view = (TextView) header.findViewById(R.id.user_name);
        title_day = (TextView) header.findViewById(R.id.user_date);

        //날짜 선택
        dateBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry date picker; this activity implements its NoticeDialogListener, and
                // onDialogPositiveClick is the callback that fills the entry date fields.
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getSupportFragmentManager(), "datePicker");
            }
        });
        dateBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit date picker, shown under its own tag; onSelectedDate2 is the callback that
                // fills the exit date fields.
                DialogFragment newFragment1 = new DatePickerFragment1();
                newFragment1.show(getSupportFragmentManager(), "datePicker1");
            }
        });

        //등록 버튼
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All values are read at click time, so edits made after a date was picked are
                // included.
                name = editText.getText().toString();
                num_adt = editText2.getText().toString();
                num_enf = editText4.getText().toString();
                date_in = admin_date_in.getText().toString();
                date_out = admin_date_out.getText().toString();

                // Checks run in form order and stop at the first failure, focusing that field;
                // with every field empty, only the name error is shown.
                if (name.length() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.err_name, Toast.LENGTH_LONG).show();
                    editText.requestFocus();
                    return;
                }
                if (num_adt.length() == 0) {
                    Toast.makeText(getApplicationContext(), R.string.err_person_num, Toast.LENGTH_LONG).show();
                    editText2.requestFocus();
                    return;
                }
                //아동수 선택 안했을 경우 기본값 셋팅
                if (num_enf.length() == 0) {
                    num_enf = "0";
                }
                //입국 날짜 선택 안했을 경우
                if (date_in_year == 0) {
                    Toast.makeText(getApplicationContext(), R.string.err_date_in, Toast.LENGTH_LONG).show();
                    dateBtn1.requestFocus();
                    return;
                }
                //출국 날짜 선택 안했을 경우
                if (date_out_year == 0) {
                    Toast.makeText(getApplicationContext(), R.string.err_date_out, Toast.LENGTH_LONG).show();
                    dateBtn2.requestFocus();
                    return;
                }

                //datapicker 값 설정
                java.util.Calendar calendar1 = java.util.Calendar.getInstance();
                java.util.Calendar calendar2 = java.util.Calendar.getInstance();

                // getInstance starts both calendars at the current time and set changes only year,
                // month and day, so both keep the same time of day and their difference is a count
                // of whole days.
                calendar1.set(date_in_year, date_in_month, date_in_day);
                calendar2.set(date_out_year, date_out_month, date_out_day);
                long date_in_ms = calendar1.getTimeInMillis();
                long date_out_ms = calendar2.getTimeInMillis();

                // Days between entry and exit, plus 1 so both ends count. Entry on day 2 and exit
                // on day 5 gives 3 + 1 = 4. An exit one day before entry gives 0, so no rows are
                // inserted. Rounded, so a day made 23 hours long by daylight saving still counts.
                long trip_days = Math.round((date_out_ms - date_in_ms) / (24 * 60 * 60 * 1000.0));
                int travel_day = (int) trip_days;
                travel_day = travel_day + 1;

                //table 초기화
                db2.delete("schedule_date", null, null);
                //schedule_date 테이블에 여행일만큼 삽입
                for (int j = 0; j < travel_day; j++) {
                    // calendar1 moves forward one day per pass; with travel_day 4 the rows hold
                    // the entry day and the three days after it, each formatted as yyyy.MM.dd.
                    long day_ms = calendar1.getTimeInMillis();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
                    String travel_day1 = dateFormat.format(day_ms);
                    insert(travel_day1);
                    calendar1.add(Calendar.DAY_OF_YEAR, 1);
                }

                // Counts the user_info rows only to choose between insert and update.
                String SQL = "select * from " + TABLE_NAME;
                Cursor c11 = db.rawQuery(SQL, null);
                int recordCount = c11.getCount();
                c11.close();

                // With no row yet a new one is inserted using bound parameters; otherwise
                // updateRecordParam rewrites the row whose _id is 1, so the table holds a single
                // trip.
                if (recordCount == 0) {
                    db.execSQL("INSERT INTO " + TABLE_NAME + " (name , num_adt , num_enf , date_in, date_in_year, date_in_month, date_in_day , date_out, date_out_year, date_out_month, date_out_day ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                            new Object[]{name, num_adt, num_enf, date_in, date_in_year, date_in_month, date_in_day, date_out, date_out_year, date_out_month, date_out_day});

                } else {
                    updateRecordParam(name, num_adt, num_enf, date_in, date_in_year, date_in_month, date_in_day, date_out, date_out_year, date_out_month, date_out_day);
                }

                // Only the user_info database is closed here; db2 stays open until onDestroy.
                db.close();
                // finish comes before startActivity; CLEAR_TOP closes any activities above an
                // existing Schedule in the task.
                finish();
                Intent intent = new Intent(getApplicationContext(), Schedule.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Creates both helpers and keeps writable handles to their databases. It always returns true;
     * a failure to open surfaces as an exception from getWritableDatabase.
     */
    private boolean openDatabase() {
        helper = new DBHelper(this);
        db = helper.getWritableDatabase();

        helper2 = new DBHelper2(this);
        db2 = helper2.getWritableDatabase();
        return true;
    }

    /**
     * Adds one schedule_date row holding only the date text; the register button calls it once per
     * trip day after clearing the table. getWritableDatabase returns the helper's database that is
     * already open.
     */
    public void insert(String travel_day1) {
        db2 = helper2.getWritableDatabase();

        ContentValues values2 = new ContentValues();
        values2.put("date", travel_day1);
        db2.insert("schedule_date", null, values2);
    }

    /**
     * Reads every user_info row and writes the drawer header for each, so with several rows the
     * last one read wins. Columns are read by position (1 name, 2 adults, 4 to 7 entry date and
     * parts, 8 to 11 exit date and parts), so the table's column order must match. Any exception
     * is printed and leaves the header unchanged.
     */
    private void executeRawQueryParam() {
        try {
            String SQL = "select * from " + TABLE_NAME;
            Cursor c1 = db.rawQuery(SQL, null);
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);
            View header = navigationView.getHeaderView(0);
            user_name_view = (TextView) header.findViewById(R.id.user_name);
            title_day = (TextView) header.findViewById(R.id.user_date);
            setTitle("");

            int recordCount = c1.getCount();
            // A new cursor sits before the first row, so moveToNext comes before each read.
            for (int i = 0; i < recordCount; i++) {
                c1.moveToNext();
                String name = c1.getString(1);
                int num_adt = c1.getInt(2);

                //입국 날짜
                String date_in = c1.getString(4);
                int date_in_year = c1.getInt(5);
                int date_in_month = c1.getInt(6);
                int date_in_day = c1.getInt(7);

                //출국 날짜
                String date_out = c1.getString(8);
                int date_out_year = c1.getInt(9);
                int date_out_month = c1.getInt(10);
                int date_out_day = c1.getInt(11);

                //datapicker 값 설정
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                java.util.Calendar calendar1 = java.util.Calendar.getInstance();
                java.util.Calendar calendar2 = java.util.Calendar.getInstance();
                // now_ms and the entry calendar share the same time of day, so an entry tomorrow
                // gives D-day:1, an entry today gives 0 and a past entry gives a negative number.
                long now_ms = calendar.getTimeInMillis();
                calendar1.set(date_in_year, date_in_month, date_in_day);
                calendar2.set(date_out_year, date_out_month, date_out_day);
                long date_in_ms = calendar1.getTimeInMillis();
                long date_out_ms = calendar2.getTimeInMillis();
                // Both counts are rounded, as in the save handler. Unlike there, no 1 is added, so a
                // trip from day 2 to day 5 shows 3 here.
                long days_to_entry = Math.round((date_in_ms - now_ms) / (24 * 60 * 60 * 1000.0));
                long trip_days = Math.round((date_out_ms - date_in_ms) / (24 * 60 * 60 * 1000.0));
                int d_day = (int) days_to_entry;
                int travel_day = (int) trip_days;
                // An entry tomorrow with an exit three days later shows "D-day:1day / plans:
                // 3day".
                title_day.setText("D-day:" + d_day + "day / plans: " + travel_day + "day");
                user_name_view.setText(name);
            }
            c1.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Overwrites all eleven trip columns of the row with _id 1 and returns how many rows changed.
     * That count is 0 when no row has that id, and the caller does not read it.
     */
    private int updateRecordParam(String name, String num_adt, String num_enf, String date_in, int date_in_year, int date_in_month, int date_in_day, String date_out, int date_out_year, int date_out_month, int date_out_day) {
        ContentValues recordValues = new ContentValues();
        recordValues.put("name", name);
        recordValues.put("num_adt", num_adt);
        recordValues.put("num_enf", num_enf);

        recordValues.put("date_in", date_in);
        recordValues.put("date_in_year", date_in_year);
        recordValues.put("date_in_month", date_in_month);
        recordValues.put("date_in_day", date_in_day);

        recordValues.put("date_out", date_out);
        recordValues.put("date_out_year", date_out_year);
        recordValues.put("date_out_month", date_out_month);
        recordValues.put("date_out_day", date_out_day);

        int rowAffected = db.update(TABLE_NAME, recordValues, "_id=1", null);
        return rowAffected;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back closes an open drawer first; only a second press leaves the screen.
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
        if (id == R.id.nav_camera) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (id == R.id.nav_selritra) {
            Intent intent1 = new Intent(getApplicationContext(), Transport.class);
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        } else if (id == R.id.nav_gallery) {
            Intent intent2 = new Intent(getApplicationContext(), All_Monument.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
        } else if (id == R.id.nav_slideshow) {
            Intent intent2 = new Intent(getApplicationContext(), Type_Monument.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
        } else if (id == R.id.nav_slideshow1) {
            Intent intent2 = new Intent(getApplicationContext(), Recommend.class);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent2);
        } else if (id == R.id.nav_manage) {
            Intent intent3 = new Intent(getApplicationContext(), Schedule.class);
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent3);
        } else if (id == R.id.nav_share) {
            Intent intent3 = new Intent(getApplicationContext(), Admin.class);
            intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent3);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    /**
     * Entry date callback: stores the picker's display text and its numeric parts, which the
     * register button uses for validation and for the day counts.
     */
    public void onDialogPositiveClick(DialogFragment dialog, String date, int year, int month, int day) {
        admin_date_in.setText(date);
        date_in_year = year; date_in_month = month; date_in_day = day;
    }

    /**
     * Exit date callback: same as the entry callback, but it fills the exit fields and the exit
     * label.
     */
    public void onSelectedDate2(DialogFragment dialog, String date, int year, int month, int day) {
        admin_date_out.setText(date);
        date_out_year = year; date_out_month = month; date_out_day = day;
    }

    @Override
    protected void onDestroy(){
    //Activity가 없어질때 가비지 컬렉션을 해줌.
    RecycleUtils.recursiveRecycle(getWindow().getDecorView());
    // Closing the helpers also closes db and db2, even when the user left without saving.
    helper.close();
    helper2.close();
    Runtime.getRuntime().gc();
    System.gc();
    super.onDestroy();
    }
}
