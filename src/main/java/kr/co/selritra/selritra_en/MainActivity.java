/*
 * Runs the app's home screen: a full-screen background image, a bottom row of shortcut icons that
 * slides away two seconds after start and toggles on each tap of the content area, a navigation
 * drawer whose header shows the traveler's name and day counts, and buttons that open other
 * screens or bundled PDF maps. onCreate opens three SQLite helpers before reading from them, then
 * fills the drawer header from user_info, the background from bg_data and the drawer skin from
 * skin_data. The option menu dialogs write the chosen radio button id back to bg_data or
 * skin_data, so the next start restores the same choice.
 */
package kr.co.selritra.selritra_en;

import android.animation.Animator;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.content.FileProvider;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Content area whose taps show or hide the icon row.
     */
    FrameLayout frameLayout;
    TextView user_name_view, title_day;
    /**
     * Table read by executeRawQueryParam for the drawer header; the query is built by
     * concatenating this name.
     */
    private static String TABLE_NAME = "user_info";


    /**
     * The most recently built option dialog; the OK buttons and onClickCloseDialog dismiss
     * whichever one this holds, so it must be assigned before either runs.
     */
    AlertDialog dialog;
    /**
     * Each helper and database pair is opened in openDatabase and the helpers are closed in
     * onDestroy; db reads user_info, db3 holds bg_data and db4 holds skin_data.
     */
    DBHelper helper;
    SQLiteDatabase db;
    DBHelper3 helper3;
    SQLiteDatabase db3;
    DBHelper4 helper4;
    SQLiteDatabase db4;
    ImageView main_bg;

    /**
     * icons is the shortcut row and icons_bg the strip behind it; both slide and fade together,
     * but only icons carries the animation listener that changes visibility and flag.
     */
    LinearLayout icons, icons_bg;
    NavigationView navigationView;
    /**
     * Radio button view ids last reported by the background and skin dialogs; they start at 0 and
     * keep their value between dialogs, so pressing OK without a new pick reuses the earlier one,
     * and 0 matches no switch case.
     */
    int checked_img_id, checked_skin_id;
    /**
     * False while the icon row is shown, true once the hide animation has finished; it changes
     * only in animation end callbacks, so a tap during a running animation still sees the old
     * state.
     */
    boolean flag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pre-filled place data goes into the databases folder on the first start.
        AssetFile.initialize(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // 전체 화면
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Forces font scale to 1 and sets scaledDensity equal to density, so sp sizes match dp
        // sizes whatever text size the system uses; this runs before setContentView so the
        // inflated views are measured with it.
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = (float) 1; //1 is 100%, 2 is 200% and so on...
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        frameLayout = (FrameLayout)findViewById(R.id.content_main);

        icons = (LinearLayout) findViewById(R.id.icons);
        icons_bg = (LinearLayout) findViewById(R.id.icons_bg);

        main_bg = (ImageView) findViewById(R.id.main_bg);

        // Hides the icon row 2000 ms after creation on the main thread; by then the row has
        // normally been laid out, so getHeight gives the real slide distance.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideIcons();
            }
        }, 2000);
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the row: both strips slide down by their own height and fade out over 1000
                // ms, and only after the icons animation ends are both set to GONE and flag set.
                if(!flag) {
                    icons_bg.animate().translationY(icons_bg.getHeight()).alpha(0).setDuration(1000);
                    icons.animate().translationY(icons.getHeight()).alpha(0)
                            .setDuration(1000)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    icons.setVisibility(View.GONE);
                                    icons_bg.setVisibility(View.GONE);
                                    flag = true;
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                } else {
                    // Shows the row again: both strips return to translation 0 and full opacity;
                    // they are made VISIBLE in onAnimationStart because GONE views would not draw
                    // while sliding back.
                    icons_bg.animate().translationY(0).alpha(1).setDuration(1000);
                    icons.animate().translationY(0).alpha(1)
                            .setDuration(1000)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    icons.setVisibility(View.VISIBLE);
                                    icons_bg.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    flag = false;
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                }
            }
        });


        // Both buttons bring up their screen with CLEAR_TOP|SINGLE_TOP, which reuses an existing
        // instance in the task and removes the activities above it instead of stacking a second
        // copy.
        Button btn_to_all = (Button) findViewById(R.id.btn_to_all);
        Button btn_to_schedule = (Button) findViewById(R.id.btn_to_schedule);

        btn_to_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), All_Monument.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
        btn_to_schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Schedule.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });

        // The header views found here are looked up again in executeRawQueryParam, which writes
        // their text.
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

//Nav 바에서 텍스트 뷰 아이디를 가져오자
        View header = navigationView.getHeaderView(0);
        user_name_view = (TextView) header.findViewById(R.id.user_name);
        title_day = (TextView) header.findViewById(R.id.user_date);

        // openDatabase returns true whenever it returns, so the three readers always run; they
        // need navigationView and main_bg, so they stay after the findViewById calls.
        boolean isOpen = openDatabase();
        if (isOpen) {
            executeRawQueryParam();
            setMainBG();
            setSkin();
        }

        // Links the drawer to the toolbar's hamburger button; syncState draws the icon in its
        // current open or closed state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

    }

    /**
     * A back press with the drawer closed asks for confirmation and returns true, so onBackPressed
     * never runs for it; choosing Yes ends the whole process at once rather than finishing the
     * activity, and No just closes the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // An open drawer is left to super, whose onBackPressed closes it.
                if (((DrawerLayout) findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
                    break;
                }
                new AlertDialog.Builder(this) // 뒤로 버튼 시 나타날 다이얼로그창
                        .setTitle("Exit the program")
                        .setMessage("Are you sure you want to exit the program?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                android.os.Process.killProcess(android.os.Process.myPid());
                            } // 예 버튼에 대한 이벤트처리
                        })
                        .setNegativeButton("No", null).show(); // 닫기 버튼에 대한 이벤트처리
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same slide and fade as the first branch of the tap listener, but only icons is animated;
     * icons_bg is not faded, only set to GONE together with icons when the animation ends.
     */
    public void hideIcons() {
        icons.animate().translationY(icons.getHeight()).alpha(0).setDuration(1000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                icons.setVisibility(View.GONE);
                icons_bg.setVisibility(View.GONE);
                flag = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
//Nav Drawer 종료
    @Override
    public void onBackPressed() {
        // Closes an open drawer first; otherwise the default back behaviour runs.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Background picker: the radio group only records the checked id, and the OK button
        // applies it to main_bg, saves it and closes the dialog.
        if (id == R.id.change_bg) {

            AlertDialog.Builder bld = new AlertDialog.Builder(this);

            View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_change_bg, null);
            RadioGroup radioGroup = (RadioGroup) dialogview.findViewById(R.id.radiogroup);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    checked_img_id = checkedId;
                }
            });

            Button btn = (Button) dialogview.findViewById(R.id.background_ok);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Cases cover main5 to main13; any other id, including 0 when nothing was
                    // checked, leaves the image unchanged but is still saved.
                    switch (checked_img_id) {
                        case R.id.main5:
                            main_bg.setImageResource(R.drawable.main5);
                            break;
                        case R.id.main6:
                            main_bg.setImageResource(R.drawable.main6);
                            break;
                        case R.id.main7:
                            main_bg.setImageResource(R.drawable.main7);
                            break;
                        case R.id.main8:
                            main_bg.setImageResource(R.drawable.main8);
                            break;
                        case R.id.main9:
                            main_bg.setImageResource(R.drawable.main9);
                            break;
                        case R.id.main10:
                            main_bg.setImageResource(R.drawable.main10);
                            break;
                        case R.id.main11:
                            main_bg.setImageResource(R.drawable.main11);
                            break;
                        case R.id.main12:
                            main_bg.setImageResource(R.drawable.main12);
                            break;
                        case R.id.main13:
                            main_bg.setImageResource(R.drawable.main13);
                            break;
                    }
                    // Saved after the image is set, so a restart through setMainBG shows the same
                    // picture; once any id is saved the time-of-day default no longer applies,
                    // since setMainBG uses it only when the table is empty.
                    insertBGdata(checked_img_id);
                    dialog.dismiss();
                }
            });

            bld.setView(dialogview);
            dialog = bld.create();

            dialog.show();
        } else if (id == R.id.change_skin) {

            // Skin picker: same flow as the background dialog, recording the id from
            // radiogroupskin and applying it to the drawer background.
            AlertDialog.Builder bld = new AlertDialog.Builder(this);

            View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_change_skin, null);
            RadioGroup radioGroup = (RadioGroup) dialogview.findViewById(R.id.radiogroupskin);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    checked_skin_id = checkedId;
                }
            });

            // The skin layout reuses the background_ok id for its OK button; findViewById searches
            // only this dialog's view, so the ids do not clash.
            Button btn = (Button) dialogview.findViewById(R.id.background_ok);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (checked_skin_id) {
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
                    // Persisted so setSkin can reapply the same drawable on the next start.
                    insertSkindata(checked_skin_id);
                    dialog.dismiss();
                }
            });

            bld.setView(dialogview);
            dialog = bld.create();

            dialog.show();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Dismisses whichever dialog onOptionsItemSelected last created; dialog is null until one has
     * been built.
     */
    public void onClickCloseDialog(View v) {
        dialog.dismiss();
    }


    /**
     * Creates the three helpers and opens a writable database from each; the result is always
     * true, as no step returns early.
     */
    private boolean openDatabase() {

        helper = new DBHelper(this);
        db = helper.getWritableDatabase();

        helper3 = new DBHelper3(this);
        db3 = helper3.getWritableDatabase();

        helper4 = new DBHelper4(this);
        db4 = helper4.getWritableDatabase();

        return true;

    }

    /**
     * Keeps bg_data at a single row: every row is deleted before the new id is inserted, so
     * setMainBG can read the first row only. Example: picking main7 then main9 leaves one row
     * holding the main9 radio id.
     */
    public void insertBGdata(int id) {

        db3.delete("bg_data", null, null);
        ContentValues values = new ContentValues();
        values.put("data_id", id);
        db3.insert("bg_data", null, values);

    }

    /**
     * Same single-row replace as insertBGdata, on skin_data in the db4 database.
     */
    public void insertSkindata(int id) {

        db4.delete("skin_data", null, null);
        ContentValues values = new ContentValues();
        values.put("data_id", id);
        db4.insert("skin_data", null, values);

    }

    /**
     * Reapplies the saved skin: reads column 1 of the first skin_data row and maps the radio id to
     * its drawable; with no row, or an id outside bg_well and bgwell01 to bgwell09, the drawer
     * keeps its layout background.
     */
    public void setSkin() {

        String SQL = "select * from skin_data";

        Cursor cursor;

        cursor = db4.rawQuery(SQL, null);

        // moveToFirst returns false on an empty result; the count check below keeps getInt from
        // running then.
        cursor.moveToFirst();

        if (cursor.getCount() != 0) {
            int img_id = cursor.getInt(1);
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

    /**
     * Chooses the home background: with no saved choice it picks by the current hour, otherwise it
     * maps the saved radio id from column 1 to its drawable.
     */
    public void setMainBG() {

        String SQL = "select * from bg_data";

        Cursor cursor;

        cursor = db3.rawQuery(SQL, null);

        cursor.moveToFirst();

        if (cursor.getCount() == 0) {

            // Hour of day 0 to 23 in the device time zone. Example: at 14:30 the hour is 14, which
            // fails every check up to hour < 13 and passes hour < 17, so main6 is shown; 22 gives
            // main5, the same image as hours 0 to 2. main10 to main12 appear only when chosen in
            // the dialog.
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);

            if (hour < 3) {
                main_bg.setImageResource(R.drawable.main5);
            } else if (hour < 6) {
                main_bg.setImageResource(R.drawable.main13);
            } else if (hour < 9) {
                main_bg.setImageResource(R.drawable.main8);
            } else if (hour < 13) {
                main_bg.setImageResource(R.drawable.main7);
            } else if (hour < 17) {
                main_bg.setImageResource(R.drawable.main6);
            } else if (hour < 21) {
                main_bg.setImageResource(R.drawable.main9);
            } else if (hour < 24) {
                main_bg.setImageResource(R.drawable.main5);
            }

        } else {

            // A saved id matching no case, such as 0, leaves main_bg with its layout image, since
            // the time-of-day branch runs only when the table is empty.
            int img_id = cursor.getInt(1);
            switch (img_id) {
                case R.id.main5:
                    main_bg.setImageResource(R.drawable.main5);
                    break;
                case R.id.main6:
                    main_bg.setImageResource(R.drawable.main6);
                    break;
                case R.id.main7:
                    main_bg.setImageResource(R.drawable.main7);
                    break;
                case R.id.main8:
                    main_bg.setImageResource(R.drawable.main8);
                    break;
                case R.id.main9:
                    main_bg.setImageResource(R.drawable.main9);
                    break;
                case R.id.main10:
                    main_bg.setImageResource(R.drawable.main10);
                    break;
                case R.id.main11:
                    main_bg.setImageResource(R.drawable.main11);
                    break;
                case R.id.main12:
                    main_bg.setImageResource(R.drawable.main12);
                    break;
                case R.id.main13:
                    main_bg.setImageResource(R.drawable.main13);
                    break;

            }

        }

        cursor.close();
    }

    /**
     * Fills the drawer header from user_info: column 1 gives the name, and columns 5 to 7 and 9 to
     * 11 give the check-in and check-out year, month and day, turned into days until check-in and
     * trip length. Each row overwrites the header text, so the last row is what stays shown; with
     * no rows the header keeps its layout text.
     */
    private void executeRawQueryParam() {
        try {
            String SQL = "select * from " + TABLE_NAME;
            Cursor c1 = db.rawQuery(SQL, null);
            // Looks up the navigation view and header again and sets the same listener as
            // onCreate, so this method does not depend on the navigationView field.
            NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
            navigationView.setNavigationItemSelectedListener(this);

//Nav 바에서 텍스트 뷰 아이디를 가져오자
            View header = navigationView.getHeaderView(0);
            user_name_view = (TextView) header.findViewById(R.id.user_name);
            title_day = (TextView) header.findViewById(R.id.user_date);

            String name = "";

            long now_ms, date_in_ms, days_to_entry, date_out_ms, trip_days;
            int date_in_year, date_in_month, date_in_day, date_out_year, date_out_month, date_out_day;

            int recordCount = c1.getCount();
            // The cursor starts before the first row, so moveToNext comes before each read.
            for (int i = 0; i < recordCount; i++) {
                c1.moveToNext();
                name = c1.getString(1);
                date_in_year = c1.getInt(5);
                date_in_month = c1.getInt(6);
                date_in_day = c1.getInt(7);
                date_out_year = c1.getInt(9);
                date_out_month = c1.getInt(10);
                date_out_day = c1.getInt(11);
                Calendar calendar = Calendar.getInstance();
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                now_ms = calendar.getTimeInMillis();
                // Calendar.set keeps the current time of day and takes the month as 0-based (0 is
                // January), so these differences are whole days apart from daylight-saving shifts.
                // Example: now the 1st at 10:00, check-in the 4th and check-out the 9th give 3 and
                // 5, shown as D-day:3day / plans: 5day.
                calendar1.set(date_in_year, date_in_month, date_in_day);
                calendar2.set(date_out_year, date_out_month, date_out_day);
                date_in_ms = calendar1.getTimeInMillis();
                date_out_ms = calendar2.getTimeInMillis();

                // Rounded to whole days, so a 23- or 25-hour daylight-saving day counts as one and
                // yesterday's check-in gives -1.
                days_to_entry = Math.round((date_in_ms - now_ms) / (double) DateUtils.DAY_IN_MILLIS);
                trip_days = Math.round((date_out_ms - date_in_ms) / (double) DateUtils.DAY_IN_MILLIS);

                int d_day = (int) days_to_entry;
                int travel_day = (int) trip_days;

                title_day.setText("D-day:" + d_day + "day / plans: " + travel_day + "day");
                user_name_view.setText(name);


            }
            c1.close();
        } catch (Exception e) {
            // Any failure while reading, such as a missing column, is printed and the header keeps
            // whatever text was already set.
            e.printStackTrace();
        }
    }

    /**
     * Copies metro.pdf from the assets into internal storage on every call, overwriting the
     * earlier copy, then asks another app to show it through a content URI from the FileProvider;
     * a failed copy is only logged and the viewer is still started.
     */
    public void onClickMetroMap(View v) {

        File file;
        file = new File(getApplicationContext().getFilesDir(), "metro.pdf");

        AssetManager assetManager = getResources().getAssets();

        try {
            InputStream in = assetManager.open("metro.pdf");
            copyFile(in, file);
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

        try {
            Uri path;

            // Both branches build the same intent; the authority string must match the provider
            // declared for this app, and the read-grant flag lets the viewer open the private
            // file. NO_HISTORY removes the viewer from the back stack once the user leaves it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = FileProvider.getUriForFile(this, "kr.co.selritra.selritra_en.provider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setType("application/pdf")
                        .setData(path)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                startActivity(intent);
            } else {
                path = FileProvider.getUriForFile(this, "kr.co.selritra.selritra_en.provider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setType("application/pdf")
                        .setData(path)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Shown when no installed app handles application/pdf.
            Toast.makeText(getApplicationContext(), "No Application Available to View PDF", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same copy-and-open sequence as onClickMetroMap, for bus.pdf.
     */
    public void onClickBusMap(View v) {

        File file;
        file = new File(getApplicationContext().getFilesDir(),"bus.pdf");

        AssetManager assetManager = getResources().getAssets();

        try {
            InputStream in = assetManager.open("bus.pdf");
            copyFile(in, file);
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }

        try {
            Uri path;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                path = FileProvider.getUriForFile(this, "kr.co.selritra.selritra_en.provider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setType("application/pdf")
                        .setData(path)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            } else {
                path = FileProvider.getUriForFile(this, "kr.co.selritra.selritra_en.provider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .setType("application/pdf")
                        .setData(path)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getApplicationContext(), "No Application Available to View PDF", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts Weather without the CLEAR_TOP|SINGLE_TOP flags, so repeated taps stack new instances.
     */
    public void onclickWeather(View v){
        Intent intent = new Intent(getApplicationContext(), Weather.class);
        startActivity(intent);
    }

    /**
     * Opens ParisEvent, the same screen as the nav_gallery drawer entry.
     */
    public void onclickEchange(View v){
        Intent intent = new Intent(getApplicationContext(), ParisEvent.class);
        startActivity(intent);
    }

    /**
     * The food and toilet shortcuts reuse an existing SplashScreenFood or Toilettes instance
     * through CLEAR_TOP|SINGLE_TOP.
     */
    public void onClickFood(View v) {
        Intent intent = new Intent(getApplicationContext(), SplashScreenFood.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    public void onClickGoToCMieux(View v) {
        Intent intent = new Intent(getApplicationContext(), Toilettes.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Streams in into dst 1024 bytes at a time, replacing any existing file; read returns -1 at
     * end of stream, which ends the loop. Example: a 2500-byte asset takes writes of 1024, 1024
     * and 452 bytes.
     */
    private static void copyFile(InputStream in, File dst) throws IOException {
        FileOutputStream out = new FileOutputStream(dst);

        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    /**
     * Each drawer entry opens its screen with CLEAR_TOP|SINGLE_TOP; nav_camera targets this
     * activity, so the running instance gets the intent through onNewIntent instead of a new one
     * being created. The drawer closes for every item, matched or not, and returning true marks
     * the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else if (id == R.id.nav_selritra) {
            Intent intent = new Intent(getApplicationContext(), GeneralType.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else if (id == R.id.nav_gallery) {
            Intent intent = new Intent(getApplicationContext(), ParisEvent.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else if (id == R.id.nav_slideshow) {
            Intent intent = new Intent(getApplicationContext(), Type_Monument.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else if (id == R.id.nav_slideshow1) {
            Intent intent = new Intent(getApplicationContext(), Recommend.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        }  else if (id == R.id.nav_manage) {
            Intent intent = new Intent(getApplicationContext(), Schedule.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        } else if (id == R.id.nav_share) {
            Intent intent = new Intent(getApplicationContext(), Admin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        }
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Runs RecycleUtils over the whole view tree before closing the three helpers, then
        // requests a garbage collection.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        helper.close();
        helper3.close();
        helper4.close();

        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }


}
