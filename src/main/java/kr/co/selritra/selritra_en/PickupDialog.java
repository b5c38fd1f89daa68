/*
 * Lets a guest fill in an airport pickup request and send it to the booking server. The date
 * arrives through the DatePickerFragment callback, which sets year1 and the date label, and the
 * time picker writes the time label. onclickPickupOk copies every field, checks name, e-mail and
 * date in that order, and only then starts InsertData with the seven values. InsertData encodes
 * them against a fixed key list and posts them. It closes the form on success and keeps it open
 * after a failure.
 */
package kr.co.selritra.selritra_en;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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

/**
 * Airport pickup request form in a dialog-sized window, opened with no extras. It checks the
 * fields that HotelBookingDialog checks (name, e-mail, date) and posts the request form-encoded
 * to the booking server the same way.
 */
public class PickupDialog extends AppCompatActivity implements DatePickerFragment.NoticeDialogListener {

    EditText pickup_name,pickup_number,pickup_email,pickup_airplane,pickup_memo;
    TextView pickup_date,pickup_time;
    /**
     * Year of the last picked date. It stays 0 until onDialogPositiveClick runs, so
     * onclickPickupOk treats 0 as "no date chosen yet".
     */
    int year1;

    /**
     * Copied from the views on each OK press and then handed to InsertData; no other code reads
     * them.
     */
    String name,person,email,airplane,memo,date,time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pins the font scale to 1 so the system font-size setting cannot enlarge the form.
        // scaledDensity = 1.0 × density, so sp equals dp: with a density of 2.0, scaledDensity is
        // 2.0.
        Configuration config = getResources().getConfiguration();
        config.fontScale = (float) 1.0;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(config, metrics);

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.content_pickup_dialog);

        // The dialog takes the full display width.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        getWindow().getAttributes().width = display.getWidth();

        pickup_name =(EditText) findViewById(R.id.pickup_name);
        pickup_number =(EditText) findViewById(R.id.pickup_number);
        pickup_email =(EditText) findViewById(R.id.pickup_email);
        pickup_airplane =(EditText) findViewById(R.id.pickup_airplane);
        pickup_memo =(EditText) findViewById(R.id.pickup_memo);
        pickup_date =(TextView) findViewById(R.id.pickup_date);
        pickup_time =(TextView) findViewById(R.id.pickup_time);
    }

    /** Name and e-mail must be non-empty and a date picked; the other fields may be empty. */
    public void onclickPickupOk(View v){
        name = pickup_name.getText().toString();
        person = pickup_number.getText().toString();
        email = pickup_email.getText().toString();
        airplane = pickup_airplane.getText().toString();
        memo = pickup_memo.getText().toString();
        date = pickup_date.getText().toString();
        time = pickup_time.getText().toString();

        // Only the first failing check is reported and focused. Person, flight, memo and time may
        // be empty and go out as empty strings.
        if(name.length()==0) {
            pickup_name.requestFocus();
            Toast.makeText(getApplicationContext(), R.string.err_name, Toast.LENGTH_LONG).show();
        } else if(email.length()==0){
            pickup_email.requestFocus();
            Toast.makeText(getApplicationContext(),R.string.err_email, Toast.LENGTH_LONG).show();
        }else if (year1 == 0){
            Toast.makeText(getApplicationContext(),R.string.err_date_in, Toast.LENGTH_LONG).show();
        } else {
            // A fresh task on each press, because an AsyncTask instance can execute only once.
            InsertData task = new InsertData();
            // This argument order must match the params indices read in doInBackground.
            task.execute(name,person,email,airplane,memo,date,time);
        }
    }

    public void onClickPickupCancel(View v){
        finish();
    }

    public void onclickPickupDate(View v){
        // Its result comes back through onDialogPositiveClick, because this activity is the
        // NoticeDialogListener.
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    public void onClickPickupTime(View v){
        Calendar mcurrentTime = Calendar.getInstance();
        // Opens at the current hour and minute; the false argument selects the 12-hour clock face.
        TimePickerDialog mTimePicker = new TimePickerDialog(PickupDialog.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // The hour (0–23) and minute are written without padding, so 9:05 shows as "9 :
                // 5".
                pickup_time.setText( selectedHour + " : " + selectedMinute);
            }
        }, mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE), false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog, String date, int year, int month, int day) {
        // Only the year is kept, as the picked flag; month and day reach the server only through
        // the label text.
        year1 = year;
        pickup_date.setText(date);
    }

    /**
     * Posts the request off the UI thread, then says it was sent and closes, unless the post failed:
     * then it says so and keeps the form for another try.
     */
    public class InsertData extends AsyncTask<String, Void, String> {
        /**
         * Shown in onPreExecute as an indeterminate dialog that back can cancel.
         */
        ProgressDialog loading;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loading = ProgressDialog.show(PickupDialog.this,"Please wait",null,true,true);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A form destroyed meanwhile (rotation) has lost the dialog's window.
            if (!isDestroyed()) loading.dismiss();
            // doInBackground reports any failure as a string with this prefix, so a server reply
            // that starts with it is also treated as a failure.
            if (s.startsWith("Exception: ")) {
                Toast.makeText(getApplicationContext(),"I have a communication problem. Please try again.", Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(getApplicationContext(),R.string.tr_pickup_sent, Toast.LENGTH_LONG).show();
            finish();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // keys[i] is paired with params[i], so this order must stay the order of execute's
                // arguments. For example, a name of "Jean Dupont" becomes "name=Jean+Dupont", and
                // "&" joins the pairs.
                String[] keys = {"name", "person", "email", "airplane", "memo", "date", "time"};
                String link = "https://www.travel-booking.example/admin/app_pickup_info_insert.php";

                String data = "";
                for (int i = 0; i < keys.length; i++) {
                    data += (i == 0 ? "" : "&") + URLEncoder.encode(keys[i], "UTF-8") + "=" + URLEncoder.encode(params[i], "UTF-8");
                }

                URL url = new URL(link);
                URLConnection conn = url.openConnection();
                // Enabling output makes the connection send the encoded form as a POST body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Only the first response line is kept.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line = reader.readLine();
                // An empty reply becomes "" rather than null, so onPostExecute's startsWith cannot
                // fail and an empty reply counts as success.
                return line == null ? "" : line;
            } catch (Exception e) {
                // Every error, including network failures and URL errors, is turned into text for
                // onPostExecute.
                return "Exception: " + e.getMessage();
            }
        }
    }

    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        super.onDestroy();
    }
}
