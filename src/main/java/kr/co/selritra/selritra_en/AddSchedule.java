/*
 * Activity that adds or updates one schedule entry for a monument whose id, name and original name
 * arrive as intent extras. onCreate opens two helper databases, reads the trip date range from
 * user_info to fill a date spinner, and reads the monument's prices and coordinates from tt10.db
 * and the group size from user1.db to show an entry total. The time picker, spinner listener and
 * save button share state through fields, so timecheck, seconds_of_day, dayComplate and
 * chosen_year/month/day must be set before a save counts. Saving counts schedule rows for this
 * monument id and date, inserts when none match and updates otherwise, then closes db1 and
 * finishes.
 */
package kr.co.selritra.selritra_en;

import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Acts as its own spinner listener, so picking a date writes straight into the fields the save
 * button reads.
 */
public class AddSchedule extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Button add_schedule_to_db;
    private static String TABLE_NAME = "user_info";
    private static String TABLE_NAME1 = "schedule";
    /**
     * Opened by openDatabase through DBHelper and used only to read user_info for the trip dates;
     * onCreate declares a local db of the same name for tt10.db, which shadows this field there.
     */
    SQLiteDatabase db;
    /**
     * Holds the schedule table; the save button closes it before finishing, and onDestroy closes
     * its helper.
     */
    SQLiteDatabase db1;
    DBHelper helper;
    DBHelper1 helper1;

    Button btn;
    TextView time_in;
    Typeface face;
    TextView dialogTitle, dialogEx, dialogDate, dialogTime, dialogPrix, dialogEntrePrix, dialogMemo;
    /**
     * Date of the spinner choice as "yyyy.MM.dd"; together with name_id it is the key that decides
     * insert or update.
     */
    String dayComplate;
    TextView textView7;
    Spinner spinner;
    ArrayList<String> spinnerItem;
    /**
     * Trip start read from user_info; date_in_year stays 0 when no row was read, and the save
     * button treats 0 as a missing itinerary.
     */
    int date_in_year, date_in_month, date_in_day;

    /**
     * Calendar date of the spinner choice with a one-based month, stored as text by an insert and
     * as integers by an update.
     */
    int chosen_day,chosen_month,chosen_year;
    int hour, minute;
    /**
     * Boxed Boolean, so it must be set before the first comparison; onCreate sets it to false.
     */
    Boolean timecheck;

    double seconds_of_day;

    //CheckBox
    CheckBox checkBox;
    AlertDialog dialog;

    Bundle bundle;
    String name, name_orign, name_id;
    TextView tv_prix;
    int num_adt, num_enf;
    /**
     * Entry total for the whole group; it is added to the saved amount only when the checkbox is
     * ticked.
     */
    float sum_prix;
    double lat,lng;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Force a fixed font scale regardless of system font size
        Configuration configuration = getResources().getConfiguration();
        float fontScale = 1;// fontScale you want to set
        configuration.fontScale = fontScale;
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Tying scaledDensity to density makes sp sizes render like dp, so text ignores the user's
        // font size setting.
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content_add_schedule);
        timecheck = false;

        //맞춤해상도 gogo
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        // A ratio of 1 sizes the window to the full display width.
        int width = display.getWidth() * (1); //Display Ratio

        //Popup width
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width ;
        checkBox = (CheckBox) findViewById(R.id.checkBox);

        // All three extras must be present: get returns null for a missing key and toString then
        // throws.
        bundle = getIntent().getExtras();
        name  = bundle.get("title").toString();
        name_orign  = bundle.get("title_orign").toString();
        name_id  = bundle.get("title_id").toString();


        tv_prix = (TextView) findViewById(R.id.textView26);

        // This must run before the adapter is built, because executeRawQueryParam is what creates
        // and fills spinnerItem.
        boolean isOpen = openDatabase();
        if(isOpen){
            executeRawQueryParam();
        }

        String SQL = "select * from monument_info where field3 = ?";
        SQLiteDatabase db = openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
        // The monument row is matched on field3 = name_id; this cursor stays open while user_info
        // is read, since its columns are read afterwards.
        Cursor cur = db.rawQuery(SQL, new String[] { name_id });
        cur.moveToFirst();
        try {
            String SQL1 = "select * from user_info ";
            SQLiteDatabase db2 = openOrCreateDatabase("user1.db", Context.MODE_PRIVATE, null);
            Cursor cur1 = db2.rawQuery(SQL1, null);
            // Columns 2 and 3 hold the adult and child counts. With no user_info row both stay 0 and
            // the entry total comes out as 0.
            if (cur1.moveToFirst()) {
                num_adt = cur1.getInt(2);
                num_enf = cur1.getInt(3);
            }
            cur1.close();
            db2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Columns 9 and 10 hold the adult and child prices as text, 11 and 12 the coordinates;
            // if no monument row matched, the reads throw and the catch leaves the checkbox, price
            // text, lat and lng as they were.
            String prix_adt_text = cur.getString(9);
            String prix_enf_text = cur.getString(10);
            lat = cur.getDouble(11);
            lng = cur.getDouble(12);

            // An empty or "0" adult price counts as free without looking at the child price;
            // otherwise 2 adults at 12.5 and 1 child at 6 give 31.0€.
            if (prix_adt_text.length()==0 || prix_adt_text.equals("0")) {
                checkBox.setEnabled(false);
                tv_prix.setText("free");
            } else {
                float prix_adt = Float.parseFloat(prix_adt_text);
                float prix_enf = Float.parseFloat(prix_enf_text);
                sum_prix = num_adt*prix_adt + num_enf*prix_enf;
                tv_prix.setText(sum_prix + "€");
                checkBox.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cur.close();
        db.close();


        LinearLayout content_layout = (LinearLayout) findViewById(R.id.content_add_schedule);
        content_layout.setOnClickListener(new View.OnClickListener() {
            //배경 터치시 키패드 내리기
            @Override
            public void onClick(View v) {
                InputMethodManager inputtext = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputtext.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });


        add_schedule_to_db =  (Button) findViewById(R.id.add_schedule_to_db);

        //time add
        btn = (Button) findViewById(R.id.btnTime);
        time_in = (TextView) findViewById(R.id.time_in);
        btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Calendar mcurrentTime = Calendar.getInstance();
                // The picker opens at the current time of day; these fields are overwritten on
                // each open and only seed the dialog.
                hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(AddSchedule.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Only a chosen time counts: a cancelled picker leaves timecheck false.
                        timecheck = true;
                        // Values are not zero-padded, so 9:05 is shown and saved as "9 : 5".
                        time_in.setText(selectedHour + " : " + selectedMinute);
                        // Seconds since midnight: 14:30 gives 14*3600 + 30*60 = 52200.
                        seconds_of_day = selectedHour*60*60 + selectedMinute*60;
                    }
                }, hour, minute, false);//12 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();

            }
        });


        face = Typeface.createFromAsset(getAssets(), "fonts/ottogiL.otf");
        dialogTitle  = (TextView) findViewById(R.id.textView28);
        dialogEx  = (TextView) findViewById(R.id.textView29);
        dialogDate   = (TextView) findViewById(R.id.textView7);
        dialogTime   = (TextView) findViewById(R.id.textView21);
        dialogPrix  = (TextView) findViewById(R.id.textView22);
        dialogEntrePrix  = (TextView) findViewById(R.id.textView24);
        dialogMemo   = (TextView) findViewById(R.id.textView27);

        dialogTitle.setTypeface(face);
        dialogEx.setTypeface(face);
        dialogDate.setTypeface(face);
        dialogTime.setTypeface(face);
        dialogPrix.setTypeface(face);
        dialogEntrePrix.setTypeface(face);
        dialogMemo.setTypeface(face);

        spinner = (Spinner)findViewById(R.id.spinner);
        // The listener is attached before the adapter; once laid out, the spinner reports its
        // initial selection through onItemSelected, which fills dayComplate and chosen_* for the
        // first trip day.
        spinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerItem);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        add_schedule_to_db.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time = time_in.getText().toString();
                float prix;
                String entre;

                EditText prix_prevu = (EditText) findViewById(R.id.prix_prevu);
                EditText memo1 = (EditText) findViewById(R.id.memo);


                // Checked first, so a missing itinerary is reported even when no time was chosen.
                if (date_in_year==0) {
                    Toast.makeText(getApplicationContext(), "Please enter your itinerary in the Manage menu first", Toast.LENGTH_LONG).show();
                }
                else if (timecheck == false) {
                    Toast.makeText(getApplicationContext(), "Select Time", Toast.LENGTH_LONG).show();
                }
                else {
                    if (prix_prevu.getText().length() == 0) {
                        prix = 0;
                    } else {
                        // The typed amount is parsed as a whole number and widened to float.
                        prix = Integer.parseInt(prix_prevu.getText().toString());
                    }
                    if (checkBox.isChecked()) {
                        entre = "yes";
                        // Typing 20 with the box ticked and sum_prix 31.0 saves 51.0 with entre
                        // "yes".
                        prix += sum_prix;
                    } else {
                        entre = "no";
                    }
                    String memo;
                    if (memo1.getText().toString().length() == 0) {
                        memo = "";
                    } else {
                        memo = memo1.getText().toString();
                    }
                    // 같은날짜에 입력 방지하기
                    String SQL = "select * from " + TABLE_NAME1 + " where name_orign = ? and date_in = ? ";
                    // The name_orign column is matched against name_id, which is also what the
                    // insert writes there, so the count finds earlier saves of this monument on
                    // this date.
                    Cursor c1 = db1.rawQuery(SQL, new String[] { name_id, dayComplate });
                    int count = c1.getCount();
                    c1.close();

                    if (count == 0) {
                        // Numbers are bound as strings here, while updateRecordParam passes them
                        // as typed values through ContentValues.
                        db1.execSQL("INSERT INTO " + TABLE_NAME1 + " (name ,name_orign, time , date_in, date_in_year, date_in_month, date_in_day , entre, prix, memo , lat , lng , msecond) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                                new Object[] { name, name_id, time, dayComplate, String.valueOf(chosen_year), String.valueOf(chosen_month), String.valueOf(chosen_day), entre, String.valueOf(prix), memo, String.valueOf(lat), String.valueOf(lng), String.valueOf(seconds_of_day) });
                        Toast.makeText(getApplicationContext(), "The schedule has been successfully added", Toast.LENGTH_LONG).show();
                    } else {
                        updateRecordParam(name, name_id, time, dayComplate, chosen_year, chosen_month, chosen_day, entre, prix, memo, lat, lng, seconds_of_day);
                        Toast.makeText(getApplicationContext(), "The schedule has been modified successfully", Toast.LENGTH_LONG).show();

                    }
                    // Closed here because the activity finishes right after; helper1 is closed
                    // again in onDestroy.
                    db1.close();
                    finish();
                }

            }
        });

    }


    public void onClickPrixInfo(View v) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_prix_info, null);

        String prix_content_id = name_id + "_prix";
        // For a monument id X the text comes from the string resource named X_prix; getIdentifier
        // returns 0 when none exists, and getString then throws Resources.NotFoundException.
        String prix_content = getResources().getString(getResources().getIdentifier(prix_content_id,"string",getPackageName()));
        CharSequence styledText3 = Html.fromHtml(prix_content);

        TextView tv = (TextView) dialogview.findViewById(R.id.prix_info);
        tv.setText(styledText3);

        // The layout's close control is expected to call onClickCloseDialog, which needs the
        // dialog kept in the field below.
        bld.setView(dialogview);

        // Stored so onClickCloseDialog can dismiss it; that method throws if it runs before any
        // dialog was created.
        dialog = bld.create();
        dialog.show();
    }

    public void onClickCloseDialog(View v) {
        dialog.dismiss();
    }

    public void onClickBtnCancle(View v) {
        finish();
    }

    /**
     * Updates every schedule row with the same name_orign and date_in as the count query checked
     * and returns how many changed; the save button ignores that number.
     */
    private int updateRecordParam(String name, String name_orign, String time, String date_in,int date_in_year, int date_in_month, int date_in_day, String entre, float prix, String memo, double lat, double lng, double seconds_of_day) {
        ContentValues recordValues = new ContentValues();
        recordValues.put("name", name);
        recordValues.put("name_orign", name_orign);
        recordValues.put("time", time);
        recordValues.put("date_in", date_in);
        recordValues.put("date_in_year", date_in_year);
        recordValues.put("date_in_month", date_in_month);
        recordValues.put("date_in_day", date_in_day);
        recordValues.put("entre", entre);
        recordValues.put("prix", prix);
        recordValues.put("memo", memo);
        recordValues.put("lat", lat);
        recordValues.put("lng", lng);
        recordValues.put("msecond", seconds_of_day);
        // The where arguments come from the parameters, so name_orign here is the caller's
        // name_id, not the name_orign field.
        int rowAffected = db1.update(TABLE_NAME1, recordValues, "name_orign = ? and date_in = ?", new String[] { name_orign, date_in });
        return rowAffected;
    }

    @Override
    public void onBackPressed() {
        // Finishing directly leaves with no save, the same as the cancel button.
        finish();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Calendar calendar = Calendar.getInstance();

        // The stored month goes straight into Calendar.set, so it is treated as zero-based;
        // chosen_month adds 1 back. A stored 4 means May, and chosen_month becomes 5. The spinner
        // position is a day offset from the first travel day, matching the order in which the
        // items were built.
        calendar.set(date_in_year,date_in_month,date_in_day);
        calendar.add(Calendar.DAY_OF_YEAR, position);

        long day_ms = calendar.getTimeInMillis();
        SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
        dayComplate = day.format(day_ms);
        chosen_day = calendar.get(Calendar.DATE);
        chosen_month = calendar.get(Calendar.MONTH)+1;
        chosen_year = calendar.get(Calendar.YEAR);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Always returns true, so the caller's check never skips the spinner query; both helpers must
     * exist before onDestroy closes them.
     */
    private boolean openDatabase() {
        helper = new DBHelper(this);
        helper1 = new DBHelper1(this);
        db = helper.getWritableDatabase();
        db1 = helper1.getWritableDatabase();

        return true;
    }

    private void executeRawQueryParam() {
        spinnerItem = new ArrayList<String>();
        String SQL = "select * from " + TABLE_NAME + "";
        Cursor c1 = db.rawQuery(SQL, null);

        try {

            // With no user_info row a dialog offers to open the Admin screen; its positive button
            // is the only way out of it that this code sets.
            if (c1.getCount() == 0) { //Not Enter information
                AlertDialog.Builder bld = new AlertDialog.Builder(this);
                bld.setPositiveButton("Schedule Management", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent;
                        intent = new Intent(getApplicationContext(), Admin.class);
                        // CLEAR_TOP brings an existing Admin instance forward and removes the
                        // activities above it in its task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                bld.setTitle("Select Date");
                bld.setMessage("You must add your itinerary in the Manage menu before you can add it. Please add your itinerary from the Manage menu. Click the Schedule button at the bottom to go to the form to add your itinerary.");
                bld.create().show();
            }

            //chon date tu userinfo
            c1.moveToNext();
            // Only the first user_info row is used: columns 5 to 7 give the start date and 9 to 11
            // the end date, fed to Calendar.set with the same month convention as onItemSelected.
            date_in_year = c1.getInt(5);
            date_in_month = c1.getInt(6);
            date_in_day = c1.getInt(7);
            int date_out_year = c1.getInt(9);
            int date_out_month = c1.getInt(10);
            int date_out_day = c1.getInt(11);

            //date di tu datein den dateout
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();

            calendar1.set(date_in_year,date_in_month,date_in_day);
            calendar2.set(date_out_year,date_out_month,date_out_day);
            long date_in_ms = calendar1.getTimeInMillis();
            long date_out_ms = calendar2.getTimeInMillis();
            // Both calendars take the current time of day from getInstance, so the difference is a
            // count of whole days, give or take a daylight-saving hour, which the rounding absorbs.
            // Adding 1 makes the range inclusive: check-in on the 10th and check-out on the 12th
            // gives 2 + 1 = 3 spinner items.
            long trip_days = Math.round((date_out_ms-date_in_ms)/(1000*60*60*24.0));
            int travel_day = (int)trip_days+1;

            // calendar1 is advanced one day per item, so labels run from the start date to the end
            // date in order and position i means start plus i days.
            for(int i = 0; i < travel_day; i++) {
                long day_ms = calendar1.getTimeInMillis();
                SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");
                String day1 = day.format(day_ms);
                spinnerItem.add(day1);
                calendar1.add(Calendar.DAY_OF_YEAR,1);


            }

        } catch (Exception e) {
            // If any read fails, spinnerItem keeps the labels added so far, possibly none, and the
            // adapter is still built from it.
            e.printStackTrace();
        }

        c1.close();
    }

    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        // Both helpers were created in openDatabase; closing them here releases the connections
        // behind db and db1.
        helper.close();
        helper1.close();
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
