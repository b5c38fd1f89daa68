/*
 * Booking form shown as a full-width dialog-style activity for one hotel, whose name and email
 * arrive as intent extras. The guest fills text fields, picks check-in and check-out dates through
 * two date-picker fragments, and picks a time through a time picker. The date callbacks store the
 * chosen year in year1 or year2 and show the date text. On confirm, the fields are validated in a
 * fixed order; if they pass, the ten values go to InsertData, which posts them as a form body off
 * the UI thread and closes the form once a reply comes back.
 */
package kr.co.selritra.selritra_en;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Calendar;

public class HotelBookingDialog extends AppCompatActivity implements DatePickerFragment.NoticeDialogListener, DatePickerFragment1.NoticeDialogListener {


    /**
     * Looked up in onCreate and read only on confirm, so no handler may run before onCreate has
     * assigned them.
     */
    EditText pickup_name,pickup_number,pickup_email,pickup_airplane,pickup_memo;
    TextView pickup_date,pickup_time,hotel_date_in,hotel_date_out;
    /**
     * Each stays zero until its picker reports a date: year1 for check-in, year2 for check-out.
     * Validation treats zero as "no date picked".
     */
    int year1, year2;

    /**
     * Copied from the views on confirm. InsertData reads its own values from params, not from
     * these fields.
     */
    String name,person,email,airplane,memo,date,time,date_in,date_out;


    Bundle bundle;
    private String hotel_name;
    private String hotel_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration config = getResources().getConfiguration();
        // Forcing font scale to 1.0 and scaledDensity to density makes sp text sizes render like
        // dp, so the system font size setting does not enlarge this form. It runs before
        // setContentView, so the inflated layout uses the forced scale.
        config.fontScale = (float) 1.0;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(config, metrics);



        // A window feature can only be requested before setContentView; after the content is set
        // the request fails.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content_hotelbooking_dialog);

        //자신이 받은 intent 얻기
        bundle = getIntent().getExtras();

        // Both extras are required: for a missing key get returns null and toString throws, so the
        // activity cannot start without them.
        hotel_name = bundle.get("hotel_name").toString();
        hotel_email = bundle.get("hotel_email").toString();

        //다이얼로그 크기 조절
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Multiplying by 1 keeps the full display width, so the dialog spans the screen.
        int width = display.getWidth()*1;

        //다이얼로그 크기 적용
        getWindow().getAttributes().width = width;

        //키보드 감추기
        LinearLayout content_layout = (LinearLayout)findViewById(R.id.content_add_schedule);
        // Tapping the background outside any field hides the soft keyboard; the 0 passes no flags.
        content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputtext=(InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                inputtext.hideSoftInputFromWindow(v.getWindowToken(),0);
            }
        });


        pickup_name =(EditText) findViewById(R.id.pickup_name);
        pickup_number =(EditText) findViewById(R.id.pickup_number);
        pickup_email =(EditText) findViewById(R.id.pickup_email);
        pickup_airplane =(EditText) findViewById(R.id.pickup_airplane);
        pickup_memo =(EditText) findViewById(R.id.pickup_memo);

        pickup_date =(TextView) findViewById(R.id.pickup_date);
        pickup_time =(TextView) findViewById(R.id.pickup_time);
        hotel_date_out =(TextView) findViewById(R.id.hotel_date_out);
        hotel_date_in =(TextView) findViewById(R.id.hotel_date_in);

    }

    /**
     * Name and email must be non-empty, and both dates picked: year1 is set by the check-in
     * picker, year2 by the check-out picker. Person, airplane, memo and time may be empty; they
     * are sent as empty strings.
     */
    public void onclickHotelBookingOk(View v){
        //입려값 저장




        name = pickup_name.getText().toString();
        // Each getText().toString() gives the current text, so an untouched field yields an empty
        // string rather than null.
        person = pickup_number.getText().toString();
        email = pickup_email.getText().toString();
        airplane = pickup_airplane.getText().toString();
        memo = pickup_memo.getText().toString();

        // These hold whatever text the pickers passed in; validity is decided by year1 and year2,
        // not by this text.
        date_in = hotel_date_in.getText().toString();
        date_out = hotel_date_out.getText().toString();

        time = pickup_time.getText().toString();



        // Checks run in order and stop at the first failure, so only one toast appears. With both
        // name and email empty, only the name error shows. Focus moves to the failing text field;
        // the date checks have no field to focus.
        if(name.length()==0) {
            pickup_name.requestFocus();
            Toast.makeText(getApplicationContext(), R.string.err_name, Toast.LENGTH_LONG).show();
        } else if(email.length()==0){
            pickup_email.requestFocus();
            Toast.makeText(getApplicationContext(),R.string.err_email, Toast.LENGTH_LONG).show();
        }else if (year1 == 0){
            Toast.makeText(getApplicationContext(),R.string.err_date_in, Toast.LENGTH_LONG).show();
        }else if (year2 == 0){
            Toast.makeText(getApplicationContext(),R.string.err_date_out, Toast.LENGTH_LONG).show();
        } else {

            //서버로 intent 내기
            InsertData task = new InsertData();
            // The argument order is the contract with doInBackground, which reads params[0] to
            // params[9] by position. Reordering only one side sends values under the wrong keys.
            task.execute(name,person,email,airplane,memo,date_in,date_out,time,hotel_name,hotel_email);
        }

    }

    /**
     * Leaves without posting, and nothing entered is kept.
     */
    public void onClickPickupCancel(View v){
        finish();
    }

    public void onclickCheck_in_Date(View v){
        // The check-in result comes back through onDialogPositiveClick. Both pickers are shown
        // under the tag "datePicker".
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    public void onclickCheck_out_Date(View v){
        // The check-out result comes back through onSelectedDate2.
        DialogFragment newFragment = new DatePickerFragment1();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    public void onClickPickupTime(View v){
        // The picker opens at the current time of day, and false selects 12-hour display. The
        // chosen values are joined without padding, so 9:05 shows as "9 : 5".
        Calendar mcurrentTime = Calendar.getInstance();
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog mTimePicker;
        mTimePicker = new TimePickerDialog(HotelBookingDialog.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                pickup_time.setText( selectedHour + " : " + selectedMinute);
            }
        }, hour, minute, false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // This layout may have no drawer_layout; a null lookup falls through to normal back
        // handling, which finishes the activity.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, String date, int year, int month, int day) {
        // Only the year is kept, as the "picked" flag; month and day reach the server only inside
        // the date text.
        year1 = year;
        hotel_date_in.setText(date);

    }

    @Override
    public void onSelectedDate2(DialogFragment dialog, String date, int year, int month, int day) {
        year2 = year;
        hotel_date_out.setText(date);
    }

    /**
     * Posts the booking off the UI thread. On completion it shows the hotel_04 toast and closes
     * the activity, unless the post failed: then it says so and keeps the form for another try.
     */
    public class InsertData extends AsyncTask<String, Void, String> {
        /**
         * Shown in onPreExecute and dismissed in onPostExecute. Because it is cancelable, back can
         * dismiss it while the post continues.
         */
        ProgressDialog loading;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = ProgressDialog.show(HotelBookingDialog.this,"Please wait",null,true,true);
        }

        @Override
        protected void onPostExecute(String s) {
            // s is never null, since doInBackground returns either the reply or an "Exception: "
            // message. Any other reply, even an empty one, counts as success.
            super.onPostExecute(s);
            // A form destroyed meanwhile (rotation) has lost the dialog's window.
            if (!isDestroyed()) loading.dismiss();
            if (s.startsWith("Exception: ")) {
                Toast.makeText(getApplicationContext(),"I have a communication problem. Please try again.", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getApplicationContext(),R.string.hotel_04, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // These positions match the execute call in onclickHotelBookingOk.
                String name = params[0];
                String person = params[1];
                String email = params[2];
                String airplane = params[3];
                String memo = params[4];
                String date_in = params[5];
                String date_out = params[6];
                String time = params[7];
                String hotel_name = params[8];
                String hotel_email = params[9];



                String link = "https://www.travel-booking.example/admin/app_booking_info_insert.php";

                // Each key and value is URL-encoded as UTF-8 and joined with = and &, giving an
                // application/x-www-form-urlencoded body. For example, a memo "a b&c" becomes
                // memo=a+b%26c.
                String data = URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(name, "UTF-8");
                data += "&" + URLEncoder.encode("person", "UTF-8") + "=" + URLEncoder.encode(person, "UTF-8");
                data += "&" + URLEncoder.encode("email", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8");
                data += "&" + URLEncoder.encode("airplane", "UTF-8") + "=" + URLEncoder.encode(airplane, "UTF-8");
                data += "&" + URLEncoder.encode("memo", "UTF-8") + "=" + URLEncoder.encode(memo, "UTF-8");
                data += "&" + URLEncoder.encode("date_in", "UTF-8") + "=" + URLEncoder.encode(date_in, "UTF-8");
                data += "&" + URLEncoder.encode("date_out", "UTF-8") + "=" + URLEncoder.encode(date_out, "UTF-8");
                data += "&" + URLEncoder.encode("time", "UTF-8") + "=" + URLEncoder.encode(time, "UTF-8");
                data += "&" + URLEncoder.encode("hotel_name", "UTF-8") + "=" + URLEncoder.encode(hotel_name, "UTF-8");
                data += "&" + URLEncoder.encode("hotel_email", "UTF-8") + "=" + URLEncoder.encode(hotel_email, "UTF-8");



                URL url = new URL(link);
                URLConnection conn = url.openConnection();

                // Enabling output makes the HTTP connection send a POST carrying this body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                // getInputStream sends the written request and waits for the reply. A network
                // failure or an HTTP error status throws and lands in the catch below.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response (first line only)
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                    // Stops after one line. An empty body leaves sb empty, which onPostExecute
                    // still treats as success.
                    break;
                }
                wr.close();
                reader.close();
                return sb.toString();
            } catch (Exception e) {
                // Failures are returned as text rather than thrown, so onPostExecute still runs
                // and can tell the user.
                return "Exception: " + e.getMessage();
            }
        }
    }

    @Override
    protected void onDestroy() {
        //리사이클 시작
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        // Both calls only ask the runtime to collect. The recycling runs before super.onDestroy,
        // while the decor view still exists.
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
