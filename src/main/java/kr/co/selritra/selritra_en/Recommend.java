/*
 * Shows six recommendation buttons inside a horizontal scroller, with a navigation drawer whose
 * header and background come from local SQLite tables. onCreate pins the font scale and sets up
 * the toolbar, bounce animation and floating scroll button. It then opens three databases through
 * openDatabase, after which skinContent fills the drawer header with the user's name and trip day
 * counts and setSkin picks the drawer background. Each of the six click handlers checks the
 * premium_item table: with no rows it shows a confirm dialog that leads to InApp2 with a
 * per-handler code, otherwise it opens the matching list screen.
 */
package kr.co.selritra.selritra_en;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import java.util.Calendar;

public class Recommend extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Six buttons whose only use in this class is to share the one bounce animation set up in
     * onCreate.
     */
    Button btn1, btn2, btn3, btn4, btn5, btn6;
    HorizontalScrollView horizontalScrollView;
    FloatingActionButton fab;
    NavigationView navigationView;
    /**
     * Toggle for the floating button: 1 means the next tap jumps to the right end of the scroller,
     * 0 means the next tap scrolls back to the start.
     */
    int go = 1;
    /**
     * Handles opened by openDatabase and kept for the activity's lifetime; skinContent reads
     * user_info through db2 and setSkin reads skin_data through db4.
     */
    SQLiteDatabase db2, db3, db4;
    DBHelper3 helper3;
    DBHelper helper2;
    DBHelper4 helper4;
    /**
     * The most recently built premium prompt. Each handler overwrites it, and every No button
     * dismisses whatever this field holds at the moment of the tap.
     */
    AlertDialog dialog;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the font scale to 1 so sp-sized text ignores the system font-size setting. It is
        // done before setContentView so the views inflated there read the pinned values.
        Configuration configuration = getResources().getConfiguration();
        configuration.fontScale = (float) 1;

        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // scaledDensity becomes 1 × density, e.g. density 2.0 gives scaledDensity 2.0, so 14sp and
        // 14dp both come out as 28px.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

        setContentView(R.layout.activity_recommend);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);


        setSupportActionBar(toolbar);    //ToolBar를 액티비티의 앱바로 지정.

        // 이전 버튼 만들기
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The toolbar's up arrow just finishes this activity instead of navigating to a parent
        // screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // One Animation instance gets the custom interpolator and is attached to all six buttons,
        // so they animate together rather than one after another.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);


        btn1 = (Button) findViewById(R.id.btnRecommendBest1);
        btn2 = (Button) findViewById(R.id.btnRecommendBest2);
        btn3 = (Button) findViewById(R.id.btnRecommendBest3);
        btn4 = (Button) findViewById(R.id.btnRecommendBest4);
        btn5 = (Button) findViewById(R.id.btnRecommendBest5);
        btn6 = (Button) findViewById(R.id.btnRecommendBest6);

        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 20);

        myAnim.setInterpolator(interpolator);

        btn1.setAnimation(myAnim);
        btn2.setAnimation(myAnim);
        btn3.setAnimation(myAnim);
        btn4.setAnimation(myAnim);
        btn5.setAnimation(myAnim);
        btn6.setAnimation(myAnim);






        // An empty title keeps the toolbar free of text.
        this.setTitle("");


        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.recommend_horizontalscrollview);


        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setBackgroundTintList(getResources().getColorStateList(R.color.yoonhee));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {




                // Starting from go = 1, the first tap jumps to the right end and shows arrow_r.
                // The second tap scrolls smoothly back to x = 0 and shows arrow_l, and taps keep
                // alternating after that.
                if (go == 1) {

                    horizontalScrollView.fullScroll(View.FOCUS_RIGHT);
                    fab.setImageResource(R.drawable.arrow_r);
                    go = 0;
                } else {
                    horizontalScrollView.smoothScrollTo(0, 0);
                    fab.setImageResource(R.drawable.arrow_l);
                    go = 1;
                }


            }
        });


        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Drawer item taps are handled by onNavigationItemSelected in this class.
        navigationView.setNavigationItemSelectedListener(this);

        // openDatabase returns true in every case, so the header and skin are always loaded once
        // it returns.
        Boolean isOpen = openDatabase();
        if (isOpen) {
            skinContent();
            setSkin();
        }




    }

    /**
     * Creates the three helpers and keeps writable handles in fields for setSkin and skinContent.
     */
    public boolean openDatabase() {
        helper2 = new DBHelper(this);
        db2 = helper2.getWritableDatabase();
        helper3 = new DBHelper3(this);
        db3 = helper3.getWritableDatabase();
        helper4 = new DBHelper4(this);
        db4 = helper4.getWritableDatabase();//값 쓰기
        return true;
    }

    public void setSkin() {
        String SQL = "select * from skin_data";
        // Only the first row is read: its column 1 holds a view id, and the switch maps that id to
        // the drawable with the same name.
        Cursor cursor = db4.rawQuery(SQL, null);
        cursor.moveToFirst();

        // With an empty table, or an id that matches no case, the drawer keeps the background from
        // its layout.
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
     * Fills the drawer header from user_info: the name comes from column 1, the entry date from
     * columns 5 to 7 and the exit date from columns 9 to 11, each as year, month, day.
     */
    public void skinContent() {

        // Any failure, such as a missing table or column, is printed and leaves the header as far
        // as it had been filled.
        try {

            String SQL = "select * from user_info";
            //커서에 sql 담기
            Cursor c1 = db2.rawQuery(SQL, null);

            // Header 0 is the first header view of the NavigationView, which holds the name and
            // date text fields.
            View header = navigationView.getHeaderView(0);
            TextView user_name_view = (TextView) header.findViewById(R.id.user_name);
            TextView title_day = (TextView) header.findViewById(R.id.user_date);

            int recordCount = c1.getCount();
            // Every row rewrites the same two TextViews, so with several rows the last one is what
            // shows. With no rows the header keeps its layout text.
            for (int i = 0; i < recordCount; i++) {
                c1.moveToNext();

                String name = c1.getString(1);
                //date_in + date_out
                int date_in_year = c1.getInt(5);
                int date_in_month = c1.getInt(6);
                int date_in_day = c1.getInt(7);
                int date_out_year = c1.getInt(9);
                int date_out_month = c1.getInt(10);
                int date_out_day = c1.getInt(11);
                //calendar에 d-day 미리 설정해두기
                Calendar today = Calendar.getInstance();
                // Both Calendars start from the current instant, and set() changes only year,
                // month and day, so they keep the current time of day. Calendar months are
                // zero-based, so a stored month of 0 is taken as January.
                Calendar date_in = Calendar.getInstance();
                Calendar date_out = Calendar.getInstance();
                int d_day = 0;
                int travel_day = 0;
                long now_ms, date_in_ms, days_to_entry, date_out_ms, trip_days;
                now_ms = today.getTimeInMillis();
                date_in.set(date_in_year,date_in_month,date_in_day);
                date_out.set(date_out_year, date_out_month,date_out_day);
                date_in_ms = date_in.getTimeInMillis();
                date_out_ms = date_out.getTimeInMillis();
                // 1000*60*60*24 = 86,400,000 ms per day. The quotient is rounded to whole days, so
                // a daylight-saving day still counts; dates already past give negative values.
                days_to_entry = Math.round((date_in_ms-now_ms)/(1000 * 60 * 60 * 24.0));
                trip_days = Math.round((date_out_ms-date_in_ms)/(1000 * 60 * 60 * 24.0));
                d_day = (int)days_to_entry;
                travel_day = (int)trip_days;
                // Example: entry 12 days from now and exit 5 days after entry give days_to_entry
                // 12 and trip_days 5, shown as "D-day:12day / plans: 5day".
                String d_day_title = "D-day:" + d_day + "day / plans: " + travel_day + "day";

                title_day.setText(d_day_title);

                //D-day 끝



                user_name_view.setText(name);

            }


            c1.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Back closes an open drawer first and leaves the activity only when the drawer is already
     * closed.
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
     * Any row in premium_item unlocks the recommendation screens; with the table empty, a confirm
     * dialog is shown instead. The other five handlers repeat this flow with their own code and
     * target screen.
     */
    public void onClickRecommendBest(View v) {

        DBHelper5 helper5 = new DBHelper5(getApplicationContext());
        SQLiteDatabase db5 = helper5.getWritableDatabase();

        String SQL = "select * from premium_item";
        Cursor cursor = db5.rawQuery(SQL, null);
        cursor.moveToFirst();

        if (cursor.getCount() == 0) {
            AlertDialog.Builder bld = new AlertDialog.Builder(this);
            // The inflated layout brings its own yes and no buttons, so the builder is given no
            // positive or negative button.
            final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_confirm, null);
            final Button btn_yes = (Button) dialogview.findViewById(R.id.yes);
            final Button btn_no = (Button) dialogview.findViewById(R.id.no);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Yes opens the purchase screen with code 1, which marks this handler as the
                    // one that sent the user there.
                    Intent intent = new Intent(getApplicationContext(), InApp2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent
                            .putExtra("code", 1);
                    startActivity(intent);
                }
            });

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs after the dialog has been built, so the field by then refers to the
                    // dialog created below.
                    dialog.dismiss();
                }
            });
            bld.setView(dialogview);
            // Stored in the field before show() so the No listener can reach it.
            dialog = bld.create();
            dialog.show();
        } else {
            // With at least one premium row, the Best list opens directly.
            Intent intent = new Intent(getApplicationContext(), RecommnedBest.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }


    }


    /**
     * Same check as onClickRecommendBest; it sends code 2 to the purchase screen and opens
     * RecommnedMarche when unlocked.
     */
    public void onClickRecommendPied(View v) {

        DBHelper5 helper5 = new DBHelper5(getApplicationContext());
        SQLiteDatabase db5 = helper5.getWritableDatabase();

        String SQL = "select * from premium_item";
        Cursor cursor = db5.rawQuery(SQL, null);
        cursor.moveToFirst();

        if (cursor.getCount() == 0) {
            AlertDialog.Builder bld = new AlertDialog.Builder(this);
            final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_confirm, null);
            final Button btn_yes = (Button) dialogview.findViewById(R.id.yes);
            final Button btn_no = (Button) dialogview.findViewById(R.id.no);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), InApp2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent
                            .putExtra("code", 2);
                    startActivity(intent);
                }
            });

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            bld.setView(dialogview);
            dialog = bld.create();
            dialog.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), RecommnedMarche.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }




    }


    /**
     * Same check as onClickRecommendBest; it sends code 3 to the purchase screen and opens
     * RecommnedBestView when unlocked.
     */
    public void onClickRecommendBestView(View v) {

        DBHelper5 helper5 = new DBHelper5(getApplicationContext());
        SQLiteDatabase db5 = helper5.getWritableDatabase();

        String SQL = "select * from premium_item";
        Cursor cursor = db5.rawQuery(SQL, null);
        cursor.moveToFirst();

        if (cursor.getCount() == 0) {
            AlertDialog.Builder bld = new AlertDialog.Builder(this);
            final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_confirm, null);
            final Button btn_yes = (Button) dialogview.findViewById(R.id.yes);
            final Button btn_no = (Button) dialogview.findViewById(R.id.no);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), InApp2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent
                            .putExtra("code", 3);
                    startActivity(intent);
                }
            });

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            bld.setView(dialogview);
            dialog = bld.create();
            dialog.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), RecommnedBestView.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }




    }


    /**
     * Same check as onClickRecommendBest; it sends code 4 to the purchase screen and opens
     * Recommned2To3 when unlocked.
     */
    public void onClickRecommend2to3(View v) {

        DBHelper5 helper5 = new DBHelper5(getApplicationContext());
        SQLiteDatabase db5 = helper5.getWritableDatabase();

        String SQL = "select * from premium_item";
        Cursor cursor = db5.rawQuery(SQL, null);
        cursor.moveToFirst();

        if (cursor.getCount() == 0) {
            AlertDialog.Builder bld = new AlertDialog.Builder(this);
            final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_confirm, null);
            final Button btn_yes = (Button) dialogview.findViewById(R.id.yes);
            final Button btn_no = (Button) dialogview.findViewById(R.id.no);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), InApp2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent
                            .putExtra("code", 4);
                    startActivity(intent);
                }
            });

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            bld.setView(dialogview);
            dialog = bld.create();
            dialog.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), Recommned2To3.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }




    }


    /**
     * Same check as onClickRecommendBest; it sends code 5 to the purchase screen and opens
     * Recommned3To4 when unlocked.
     */
    public void onClickRecommend3to4(View v) {

        DBHelper5 helper5 = new DBHelper5(getApplicationContext());
        SQLiteDatabase db5 = helper5.getWritableDatabase();

        String SQL = "select * from premium_item";
        Cursor cursor = db5.rawQuery(SQL, null);
        cursor.moveToFirst();

        if (cursor.getCount() == 0) {
            AlertDialog.Builder bld = new AlertDialog.Builder(this);
            final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_confirm, null);
            final Button btn_yes = (Button) dialogview.findViewById(R.id.yes);
            final Button btn_no = (Button) dialogview.findViewById(R.id.no);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), InApp2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent
                            .putExtra("code", 5);
                    startActivity(intent);
                }
            });

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            bld.setView(dialogview);
            dialog = bld.create();
            dialog.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), Recommned3To4.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }



    }

    /**
     * Same check as onClickRecommendBest; it sends code 6 to the purchase screen and opens
     * Recommned4To5 when unlocked.
     */
    public void onClickRecommend4to5(View v) {

        DBHelper5 helper5 = new DBHelper5(getApplicationContext());
        SQLiteDatabase db5 = helper5.getWritableDatabase();

        String SQL = "select * from premium_item";
        Cursor cursor = db5.rawQuery(SQL, null);
        cursor.moveToFirst();

        if (cursor.getCount() == 0) {
            AlertDialog.Builder bld = new AlertDialog.Builder(this);
            final View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_confirm, null);
            final Button btn_yes = (Button) dialogview.findViewById(R.id.yes);
            final Button btn_no = (Button) dialogview.findViewById(R.id.no);
            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), InApp2.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent
                            .putExtra("code", 6);
                    startActivity(intent);
                }
            });

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            bld.setView(dialogview);
            dialog = bld.create();
            dialog.show();
        } else {
            Intent intent = new Intent(getApplicationContext(), Recommned4To5.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }




    }






    /**
     * Maps each drawer entry to its screen. Every launch uses NEW_TASK with CLEAR_TOP, so if the
     * target is already in the stack, the activities above it are cleared. An id that matches no
     * branch only closes the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);

        } else if (id == R.id.nav_selritra) {

            Intent intent = new Intent(getApplicationContext(),GeneralType.class);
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

            // Picking this screen's own entry starts Recommend again through the same flags.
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

        // The drawer closes after every selection; returning true marks the tapped item as
        // selected.
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    protected void onDestroy() {
        // The view tree is handed to RecycleUtils before super.onDestroy tears the activity down.
        // The two collection requests that follow are only hints the VM may ignore.
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

}
