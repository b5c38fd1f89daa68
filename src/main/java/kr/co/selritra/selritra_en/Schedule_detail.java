/*
 * Shows and edits one saved schedule entry. onCreate takes a date and a position from the intent
 * extras, reads that date's schedule rows through DBHelper1 sorted by msecond, and moves to the
 * position. It fills the screen from that row, from string and drawable resources named after the
 * row's name_id, and from a monument_info lookup in tt10.db. The public onClick handlers open
 * dialogs whose OK actions write one column back through db1 and refresh the shown text. The
 * shared field dialog holds whichever dialog was created last. Back, the toolbar arrow and a
 * confirmed delete all start Schedule_list with the date and day extras.
 */
package kr.co.selritra.selritra_en;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Shows one schedule row, picked by date and by its index within that date. Every edit updates
 * that row alone, matched by its _id.
 */
public class Schedule_detail extends AppCompatActivity {
    Toolbar toolbar;
    ImageView backdrop;
    TextView tv1, tv2, tv3, tv4;

    AlertDialog dialog;
    RadioGroup rdg;
    TextView scheduel_date,schedule_detail_time,schedule_detail_prix,schedule_detail_memo,detail_title,detail_adress;

    /**
     * Names the table read in onCreate; the edit handlers write to "schedule" by literal.
     */
    private static String  TABLE_NAME1 = "schedule";

    Typeface face, face1,face2;

    /**
     * Seconds since midnight from the time picker, e.g. 14:30 gives 14*3600 + 30*60 = 52200,
     * written to msecond, which orders the list query.
     */
    double seconds_of_day;
    /**
     * row_id is the _id read in onCreate and the key of every update and delete. date starts as
     * the row's date, and new_date holds the date dialog's pending choice.
     */
    String name, name_id, time, date, new_date, memo, row_id;
    int prix;
    /**
     * Parsed in onCreate from the string resources name_id + "_lat" and name_id + "_lng"; the
     * route button uses them.
     */
    float lat, lng;
    String list_date;
    int position;


    EditText edt2;
    Button memo_ok;

    EditText prix_modify;
    Button prix_ok;

    AppBarLayout appBarLayout;

    /**
     * db1 is the writable database from helper1 and stays open for the edit handlers; db and cur
     * are reused by the date dialog.
     */
    SQLiteDatabase db, db1;          // DB를 다루기 위한 변수
    DBHelper1 helper1;
    Cursor cur;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forces a font scale of 1 and sets scaledDensity equal to density, so the system font
        // size setting does not enlarge sp text. This runs before setContentView, so the inflated
        // layout uses the new metrics.
        Configuration conf = getResources().getConfiguration();
        conf.fontScale = (float) 1;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = conf.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(conf, metrics);

        setContentView(R.layout.activity_schedule_detail);
        // The extras must be present, since getExtras returns null otherwise and the next line
        // throws; a missing "position" reads as 0.
        Bundle bundle = getIntent().getExtras();
        list_date = bundle.getString("date");
        position = bundle.getInt("position");

        setTitle(""); // 이거 설정 안하면 toolbar 타이틀 나오는데, app바 없애서 안나오게한다.


        final Button cancel = (Button) findViewById(R.id.cancel_modify);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button btn = (Button) findViewById(R.id.findRoute1);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The navigation URI carries lat and lng as Float.toString values after "q=".
                Uri gmmIntentUri = Uri.parse("google.navigation:q="+lat+","+lng);
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // setPackage limits the intent to the Google Maps app; resolveActivity returns
                // null when no installed activity matches it.
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getPackageManager()) != null) { //구글맵 앱이 설치된 경우
                    startActivity(mapIntent);
                } else { //구글맵 앱이 설치되지 않은 경우 장소별 길찾기 주소로 이동
                    // getIdentifier returns 0 when no name_id + "_find" string exists, and
                    // getString(0) then throws Resources.NotFoundException.
                    String route_url = getResources().getString(getResources().getIdentifier(name_id+"_find", "string",
                            getPackageName()));
                    Uri uri = Uri.parse(route_url);
                    Intent route_intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(route_intent);
                }
            }
        });

        scheduel_date = (TextView)findViewById(R.id.schedule_detail_date);
        schedule_detail_time = (TextView)findViewById(R.id.schedule_detail_time);
        schedule_detail_prix = (TextView)findViewById(R.id.schedule_detail_prix);
        schedule_detail_memo = (TextView)findViewById(R.id.schedule_detail_memo);

        face = Typeface.createFromAsset(getAssets(), "fonts/sunB.ttf");
        face1 = Typeface.createFromAsset(getAssets(), "fonts/mainbalL.ttf");
        face2 = Typeface.createFromAsset(getAssets(), "fonts/ottogeM.otf");

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        detail_title = (TextView) findViewById(R.id.detail_title);
        detail_adress = (TextView) findViewById(R.id.detail_adress);

        tv1.setTypeface(face2);
        tv2.setTypeface(face2);
        tv3.setTypeface(face2);
        tv4.setTypeface(face2);

        scheduel_date.setTypeface(face1);
        schedule_detail_time.setTypeface(face1);
        schedule_detail_prix.setTypeface(face1);
        schedule_detail_memo.setTypeface(face1);

        toolbar = (Toolbar) findViewById(R.id.schdule_toolbar1);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), Schedule_list.class);
                // With CLEAR_TOP, an existing Schedule_list on the back stack is brought forward
                // and the activities above it, this one included, are removed. The list gets the
                // "날짜" key with list_date and the incoming "day" extra, which defaults to 0.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.putExtra("날짜", list_date);
                intent.putExtra("day", getIntent().getIntExtra("day", 0));
                startActivity(intent);
            }
        });

        // The offset listener reads name each time it fires, so it sees the value loaded later in
        // onCreate.
        initCollapsingToolbar();

        helper1 = new DBHelper1(this);
        db1 = helper1.getWritableDatabase();

        // Rows of the chosen date in ascending msecond order; position counts rows in this order.
        String SQL1 = "select * from " + TABLE_NAME1 + " where date_in = ? order by msecond asc";
        final Cursor c2 = db1.rawQuery(SQL1, new String[]{list_date});

        // moveToPosition returns false when position is out of range, and the reads below then
        // throw.
        c2.moveToPosition(position);
        // Columns are read by index: 0 _id, 1 name, 2 name_id, 3 time, 4 date, 9 prix, 10 memo.
        // Changing the schedule table's column order breaks these reads.
        row_id = c2.getString(0);
        name = c2.getString(1);
        name_id = c2.getString(2);
        time = c2.getString(3);
        date = c2.getString(4);
        prix = c2.getInt(9);
        memo = c2.getString(10);

        // Float.parseFloat throws NumberFormatException if the resource text is not a number.
        lat = Float.parseFloat(getResources().getString(getResources().getIdentifier(name_id+ "_lat",
                "string", getPackageName())));
        lng = Float.parseFloat(getResources().getString(getResources().getIdentifier(name_id+ "_lng",
                "string", getPackageName())));

        // Looks up the place by field3 equal to the row's name_id; column 3 of the match is the
        // displayed title. With no match, moveToFirst fails and getString throws.
        String SQL= "select * from monument_info where field3 = ?";
        SQLiteDatabase db = openOrCreateDatabase("tt10.db", MODE_PRIVATE, null);
        Cursor cur = db.rawQuery(SQL, new String[]{c2.getString(2)});
        cur.moveToFirst();
        String name_origne=cur.getString(3);
        // Html.fromHtml lets the address resource carry markup.
        CharSequence styledText4 = Html.fromHtml(getResources().getString(getResources().getIdentifier(c2.getString(2)+ "_adress",
                "string", getPackageName())));


        detail_title.setText(name_origne);
        detail_adress.setText(styledText4);

        // Resolves the drawable named exactly as name_id in this package.
        String imgName = "kr.co.selritra.selritra_en:drawable/"+name_id;
        int img1 = getResources().getIdentifier(imgName, null, null);

        backdrop = (ImageView) findViewById(R.id.backdrop1);
        backdrop.setImageResource(img1);

        scheduel_date.setText(c2.getString(4));
        schedule_detail_time.setText(time);
        // Shown as the number followed by "euro", e.g. 12 gives "12euro".
        schedule_detail_prix.setText(prix +"euro");
        schedule_detail_memo.setText(memo);

        // Only the read cursors and tt10.db are closed here. db1 stays open for the edit handlers,
        // until onDestroy.
        c2.close();
        cur.close();
        db.close();
    }

    /**
     * Does not call super, so back does not just finish this screen; like the toolbar arrow, it
     * returns to Schedule_list for list_date.
     */
    public void onBackPressed(){
        Intent intent = new Intent(getApplicationContext(), Schedule_list.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        intent.putExtra("날짜", list_date);
        intent.putExtra("day", getIntent().getIntExtra("day", 0));
        startActivity(intent);
    }
    /**
     * Builds a radio list from the text in column 1 of every schedule_date row in user1.db, with a
     * 350x1 line after each button.
     */
    public void onClickDateModify(View v) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_date_modify, null);

        rdg = (RadioGroup) dialogview.findViewById(R.id.dateModifyRadioGroup);
        // Resets the pending choice on each open, so a choice left unconfirmed in an earlier
        // dialog does not carry over.
        new_date = date;

        // db and cur are only read to build the buttons, and are closed right after.
        db = openOrCreateDatabase("user1.db", MODE_PRIVATE, null);
        String SQL = "select * from schedule_date";

        cur = db.rawQuery(SQL, null);
        while (cur.moveToNext()) {
            final AppCompatRadioButton rbn = new AppCompatRadioButton(this);

            rbn.setText(cur.getString(1));
            rbn.setPadding(5, 15, 5, 15);
            rbn.setTextSize(14);
            rbn.setTextColor(Color.parseColor("#909090"));
            rbn.setTypeface(face1);
            rbn.setSupportButtonTintList(ContextCompat.getColorStateList(this, R.color.yoonhee));

            rdg.addView(rbn);

            rbn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // new_date starts as the row's own date, so OK with nothing checked keeps it.
                    if (isChecked) new_date = compoundButton.getText().toString();
                }
            });
            View view = new View(this);
            view.setLayoutParams(new LinearLayout.LayoutParams(350, 1));
            view.setBackgroundColor(Color.parseColor("#33cccc"));
            view.setPadding(20, 5, 20, 5);
            rdg.addView(view);
        }
        db.close();
        cur.close();

        Button btnok = (Button) dialogview.findViewById(R.id.dateModifyOk);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // list_date is not changed, so returning still opens the list of the date this
                // screen started with.
                scheduel_date.setText(new_date);

                String strSQL = "UPDATE schedule SET date_in = ? WHERE _id = ? ";
                // This updates this row alone.
                db1.execSQL(strSQL, new Object[]{new_date, row_id});
                // the next date dialog starts from the row's new date
                date = new_date;

                dialog.dismiss();
            }
        });
        bld.setView(dialogview);
        // Replaces the shared dialog field, which the OK action and onClickCloseDialog dismiss.
        dialog = bld.create();
        dialog.show();
    }

    public void onClickTimeModify(View v) {

        // The picker starts at the current clock time, not the row's stored time; the false
        // argument selects 12-hour mode.
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {

                // Not zero-padded: 9:05 gives "9 : 5", and msecond becomes String.valueOf(32400.0
                // + 300.0), which is "32700.0".
                String new_time = selectedHour + " : " + selectedMinute;
                schedule_detail_time.setText(selectedHour + " : " + selectedMinute);
                seconds_of_day = (selectedHour * 60 * 60) + (selectedMinute * 60);

                // Both updates match the same _id, so time and msecond change on the same row.
                String strSQL = "UPDATE schedule SET time = ? WHERE _id = ? ";
                db1.execSQL(strSQL, new Object[]{new_time, row_id});

                String strSQL1 = "UPDATE schedule SET msecond = ? WHERE _id = ? ";
                // msecond drives the order in onCreate's query, so a new time can change this
                // row's position in the list.
                db1.execSQL(strSQL1, new Object[]{String.valueOf(seconds_of_day), row_id});

            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select time");
        mTimePicker.show();
    }

    public void onClickDelete(View v) {

        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        alt_bld.setMessage("Delete the selected item");
        // The confirm dialog is not dismissed by back or an outside touch; only Yes or No closes
        // it.
        alt_bld.setCancelable(false);
        alt_bld.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {

                        // Removes this row alone, even when the same place is planned twice that day.
                        String SQL = "DELETE FROM schedule WHERE _id = ?";
                        db1.execSQL(SQL, new Object[]{row_id});

                        // After deleting, returns to the same date's list, because this row no
                        // longer exists to show.
                        Intent intent = new Intent(getApplicationContext(), Schedule_list.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        intent.putExtra("날짜", list_date);
                        intent.putExtra("day", getIntent().getIntExtra("day", 0));
                        startActivity(intent);
                    }
                });
        alt_bld.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Action for 'NO' Button
                dialog.cancel();
            }
        });
        AlertDialog alert = alt_bld.create();
        // Title for AlertDialog
        alert.setTitle("Title");
        alert.setIcon(R.drawable.ic_trash1);
        alert.show();
    }

    public void onClickPrixModify(View v) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_prix_modify, null);

        prix_ok = (Button) dialogview.findViewById(R.id.prixModifyOk);

        prix_modify = (EditText) dialogview.findViewById(R.id.prix_modify);
        // Prefilled with the price currently shown.
        prix_modify.setText(String.valueOf(prix));

        prix_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty or non-numeric text, or a value outside the int range, is not a price:
                // the dialog stays open with nothing changed.
                int new_prix;
                try {
                    new_prix = Integer.parseInt(prix_modify.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                schedule_detail_prix.setText( String.valueOf(new_prix )+"euro");
                // Kept so the next price dialog opens with the new value.
                prix = new_prix;

                String strSQL = "UPDATE schedule SET prix = ? WHERE _id = ? ";
                db1.execSQL(strSQL, new Object[]{String.valueOf(new_prix), row_id});

                dialog.dismiss();
            }
        });

        bld.setView(dialogview);
        dialog = bld.create();
        dialog.show();
    }

    public void onClickMemoModify(View v) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_memo_modify, null);

        memo_ok = (Button) dialogview.findViewById(R.id.memoModifyOk);

        //EditText 영역
        edt2 = (EditText) dialogview.findViewById(R.id.editText5);
        edt2.setText(memo);
                // Places the cursor after the last character; a null memo would throw here.
                edt2.setSelection(memo.length(),memo.length());

        memo_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String new_memo = edt2.getText().toString();
                // Kept so the next memo dialog opens with the new text.
                memo = new_memo;
                schedule_detail_memo.setText(new_memo);

                String strSQL = "UPDATE schedule SET memo = ? WHERE _id = ? ";
                db1.execSQL(strSQL, new Object[]{new_memo, row_id});

                dialog.dismiss();
            }
        });

        LinearLayout content_layout = (LinearLayout) dialogview.findViewById(R.id.content_add_schedule);
        // A tap on the dialog's content area hides the soft keyboard.
        content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputtext = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                inputtext.hideSoftInputFromWindow(view.getWindowToken(),0);
            }
        });

        bld.setView(dialogview);
        dialog = bld.create();
        dialog.show();
    }

    /**
     * Dismisses the dialog created last; before any dialog was created, dialog is null and this
     * throws.
     */
    public void onClickCloseDialog(View v) {

        dialog.dismiss();
    }

    private void initCollapsingToolbar() {
        final CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        collapsingToolbarLayout.setTitle(name);

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        appBarLayout.setExpanded(true);

        // hiding & showing the title when toolbar expanded & collapsed
        try{
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Each listener keeps its own isShow and scrollRange. verticalOffset runs from 0 down to
        // minus the total scroll range, so a sum of 0 means fully collapsed, e.g. a range of 400
        // at offset -400. The title is set then, and cleared once on leaving that state.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow =false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The total scroll range is read on the first callback, after layout, and reused
                // after that.
                if(scrollRange == -1){
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if(scrollRange + verticalOffset==0) {
                    collapsingToolbarLayout.setTitle(name);
                    isShow = true;
                }else if(isShow){
                    collapsingToolbarLayout.setTitle("");
                    isShow = false;
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        // SQLiteOpenHelper.close also closes db1, the database it opened.
        helper1.close();
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
