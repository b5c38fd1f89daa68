/*
 * Lets the user add a monument visit to a day's schedule: the spinner lists monument names read
 * from monument_info in tt10.db, and each selection shows the entrance total for the party counts
 * stored in user1.db. onCreate fills spinnerItem before building the spinner adapter, and
 * onItemSelected then runs prixInfo, which sets name_id, lat, lng and the checkbox state. The time
 * picker sets timecheck and seconds_of_day, which onClickAdd requires before it inserts a schedule
 * row, returns the choice as result extras and closes both databases.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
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

import java.util.ArrayList;
import java.util.Calendar;

public class AddMonument_1 extends Activity  implements AdapterView.OnItemSelectedListener{
    ArrayList<ScheduleAdapterItem1> arrayList;
    RecyclerView.Adapter adapter;
    SQLiteDatabase db , db1;
    ArrayList<String> spinnerItem;
    Spinner spinner;
    TextView time_in, prix_entre, prix_entre_text;
    DBHelper1 helper1;
    EditText preprix, memo;
    CheckBox checkbox;
    double lat , lng;
    String date;
    String name;
    Button btn;
    /**
     * Starts false in onCreate and becomes true only in onTimeSet, so a cancelled picker leaves it
     * false.
     */
    Boolean timecheck;
    int date_in_year , date_in_month , date_in_day;
    AlertDialog dialog;
    /**
     * Seconds since midnight for the picked time, for example 14:30 gives 14*3600 + 30*60 = 52200.
     */
    double seconds_of_day;
    /**
     * Set by prixInfo from column 2 of the selected monument row; onClickPrixInfo builds a string
     * resource name from it.
     */
    String name_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Forcing fontScale to 1 and scaledDensity to equal density makes sp sizes render like dp.
        // This runs before setContentView so the inflated layout already uses it.
        Configuration config = getResources().getConfiguration();
        //이 부분이 기기의 글씨크기에 따라 앱의 폰트크기가 변하지 않게 하는 부분
        config.fontScale = (float) 1.0;
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        metrics.scaledDensity = config.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(config, metrics);
        setContentView(R.layout.activity_add_monument_1);
        timecheck = false;

        /* 윈도 창크기 설정 */
        WindowManager wm = (WindowManager)   getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Multiplying by 1 keeps the full display width for the window.
        int sWidth = display.getWidth()*1;
        /** 레이아웃 설정값을 위에서 입력받은 width 형식으로 변경 */
        getWindow().getAttributes().width = sWidth;

        arrayList = new ArrayList<>();
        adapter = new ScheduleAdapter(arrayList);

        // This handle stays open until onClickAdd closes it, and monumentItem below needs it open.
        db = openOrCreateDatabase(
                "tt10.db",
                MODE_PRIVATE,
                null);

        // Must run before the ArrayAdapter is built, because spinnerItem is only created here.
        monumentItem();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The starting Intent must carry a "date" extra; without one, toString is called on null
        // and throws.
        date = bundle.get("date").toString();

        spinner =  (Spinner)findViewById(R.id.spinner_monument);
        time_in = (TextView) findViewById(R.id.time_in_1);
        checkbox = (CheckBox) findViewById(R.id.checkBox_in_add);
        prix_entre = (TextView) findViewById(R.id.prix_entre);
        prix_entre_text = (TextView) findViewById(R.id.prix_entre_text);
        preprix = (EditText)findViewById(R.id.pre_prix);
        memo = (EditText)findViewById(R.id.memo_in_add);

        // This local adapter is separate from the adapter field and is backed by the same
        // spinnerItem list that onItemSelected indexes.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, spinnerItem);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        spinner.setPrompt("Select");
        // A Spinner reports its initial selection once it is laid out, so prixInfo runs for the
        // first item without a user tap.
        spinner.setOnItemSelectedListener(this);

        // 키보드 숨기기
        LinearLayout content_layout = (LinearLayout) findViewById(R.id.content_add_schedule);
        // Tapping the background closes the soft keyboard opened by the price or memo fields.
        content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager inputtext = (InputMethodManager) getApplicationContext() .getSystemService(
                        INPUT_METHOD_SERVICE);
                inputtext.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        btn = (Button) findViewById(R.id.timeBtn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                // The picker opens at the current time in 12-hour mode.
                mTimePicker = new TimePickerDialog(AddMonument_1.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        // Only a chosen time counts: a cancelled picker leaves timecheck false.
                        timecheck = true;
                        // Minutes are not zero-padded, so 9:05 shows as "9 : 5", and this text is
                        // stored as the time.
                        time_in.setText( selectedHour + " : " + selectedMinute);
                        seconds_of_day= selectedHour * 60 * 60 + selectedMinute * 60;
                    }
                }, hour, minute, false);
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });

    }

    public void onClickPrixInfo(View v){ // prix info dialog
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogview = inflater.inflate(R.layout.dialog_prix_info, null);

        // Looks up the string resource named name_id + "_prix" and renders its HTML; when no such
        // resource exists, getIdentifier gives 0 and getString throws.
        String prix_content = getResources().getString(getResources().getIdentifier(name_id+"_prix", "string", getPackageName()));
        CharSequence styledText3 = Html.fromHtml(prix_content);
        TextView tv = (TextView) dialogview.findViewById(R.id.prix_info);
        tv.setText(styledText3);

        bld.setView(dialogview);

        dialog = bld.create();
        dialog.show();
    }

    /**
     * Dismisses the dialog built by the most recent onClickPrixInfo, so that method must have run
     * first.
     */
    public void onClickCloseDialog(View v){
        dialog.dismiss();
    }
    public void onClickClose(View view) {
        finish();
    }

    public boolean onClickAdd(View view) { // 스케쥴 등록

        // 입력받은 데이터 처리
        String time = time_in.getText().toString();

        String entre;
        float entre_prix = 0;
        float prix;

        // 입장료 없음 포함
        if (checkbox.isChecked()) {
            entre = "yes";
        } else {
            entre = "no";
        }

        // 입장료 계산 prix
        if (checkbox.isChecked()) {
            // prixInfo unchecks and disables the box for free places, so this parse only reads a
            // numeric total that prixInfo wrote.
            entre_prix = Float.parseFloat(prix_entre.getText().toString());
        }
        if (preprix.length() == 0) {
            prix = entre_prix;
        }
        else {
            // The typed amount must be an integer, otherwise parseInt throws. For example, "20"
            // plus a checked entrance total of 35.0 gives 55.0. An empty field gives the checked
            // entrance total alone.
            prix = Integer.parseInt(preprix.getText().toString()) + entre_prix;
        }

        // 시간 설정 확인
        if (!timecheck) {
            Toast.makeText(getApplicationContext(), "Select Time Please", Toast.LENGTH_LONG).show();
            // Returning here leaves the activity open so a time can still be chosen.
            return true;
        }

        // 메모 미입력시 blank 처리
        String memo1;
        if (memo.length() == 0) {
            memo1 = "";
        } else {
            memo1 = memo.getText().toString();
        }

        // db insert 위한 데이터 읽기
        String SQL = "select * from monument_info where field2 = ?";
        // Matches field2 against the spinner label. Column indexes used below are 1 name, 2
        // name_id, 3 original name, 11 and 12 coordinates.
        Cursor c1 = db.rawQuery(SQL, new String[]{name});

        // Assumes a row matches the spinner label; the moveToFirst result is not checked.
        c1.moveToFirst();
        lat =c1.getDouble(11);
        lng = c1.getDouble(12);

        // 스케쥴 등록
        helper1 = new DBHelper1(this);
        // The schedule table is in the database managed by DBHelper1, not in tt10.db.
        db1 = helper1.getWritableDatabase(); // 읽기 + 쓰기 가능

        String SQL1 = "select * from schedule where date_in = ?";
        // Copies the date parts from the first schedule row already on this date. With no such
        // row, getInt throws, the catch swallows it, and the fields keep earlier values, or 0 on
        // the first call.
        try {
            Cursor c2 = db1.rawQuery(SQL1, new String[]{date});
            c2.moveToFirst();
            date_in_year = c2.getInt(5);
            date_in_month =  c2.getInt(6);
            date_in_day = c2.getInt(7);
            c2.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // intent
        Intent resultIntent = new Intent();
        // Reads from c1 before it is closed further down, so these extras must stay ahead of
        // c1.close().
        resultIntent.putExtra("name", c1.getString(1)); // 이름
        resultIntent.putExtra("name_origne",c1.getString(3));
        resultIntent.putExtra("name_id", c1.getString(2));
        resultIntent.putExtra("time", time);  // 시간
        resultIntent.putExtra("prix", String.valueOf(prix));  // 입장료
        resultIntent.putExtra("prix_entre", entre);  // 입장료여부
        setResult(RESULT_OK, resultIntent);

        // insert
        db1.execSQL(
                "INSERT INTO schedule (name ,name_orign, time , date_in, date_in_year, date_in_month, date_in_day , entre, prix, memo , lat , lng , msecond) " +
                        "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{name, c1.getString(2), time, date, String.valueOf(date_in_year), String.valueOf(date_in_month),
                        String.valueOf(date_in_day), entre, String.valueOf(prix), memo1, String.valueOf(lat),
                        String.valueOf(lng), String.valueOf(seconds_of_day)});
        Toast.makeText(getApplicationContext(), "The schedule has been successfully added", Toast.LENGTH_LONG).show();


        // database close
        c1.close();
        // The field db is closed here, so the activity finishes at once and makes no further
        // queries.
        db.close();
        db1.close();

        finish();

        return false;
    }

    /**
     * Collects column 1 of each row in query order, duplicates included; positions in this list
     * match spinner positions.
     */
    public void monumentItem() { // 스피너 아이템 가져오기
        spinnerItem = new ArrayList<>();
        String SQL = "select * from monument_info ";
        Cursor c1 = db.rawQuery(SQL, null);

        while (c1.moveToNext()) {
            spinnerItem.add(c1.getString(1));
        }
        c1.close();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) { // 스피너 이벤트
        // Stores the label that onClickAdd later uses to find the monument row again.
        name = spinnerItem.get(position);
        prixInfo(name);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    //입장료 계산시에 total 표시
    public void prixInfo(String name) {
        String SQL = "select * from monument_info where field2 = ?";
        // Opens its own handle on tt10.db, separate from the field db, and closes it at the end of
        // the method.
        SQLiteDatabase db = openOrCreateDatabase(
                "tt10.db",
                MODE_PRIVATE,
                null);
        Cursor cur = db.rawQuery(SQL, new String[]{name});

        cur.moveToFirst();

        String SQL1 = "select * from user_info ";
        SQLiteDatabase db2 = openOrCreateDatabase(
                "user1.db",
                MODE_PRIVATE,
                null);
        Cursor cur1 = db2.rawQuery(SQL1, null);

        // Uses only the first user_info row, with columns 2 and 3 as adult and child counts; an
        // empty table makes getInt throw.
        cur1.moveToFirst();
        int num_adt = cur1.getInt(2);
        int num_enf = cur1.getInt(3);

        name_id = cur.getString(2);

        String prix_adt_text = cur.getString(9);
        String prix_enf_text = cur.getString(10);
        lat = cur.getDouble(11);
        lng = cur.getDouble(12);

        // An empty or "0" adult price counts as free entry, whatever the child price is.
        if (prix_adt_text.length() == 0 || prix_adt_text.equals("0")) {
            prix_entre.setText("free");
            prix_entre_text.setText("");
            // A box ticked for an earlier, paid place must not stay ticked here.
            checkbox.setChecked(false);
            checkbox.setEnabled(false);
        } else {
            float prix_adt = Float.parseFloat(prix_adt_text);
            float prix_enf = Float.parseFloat(prix_enf_text);
            // For example, 2 adults at 15.0 and 1 child at 5.0 give 2*15 + 1*5 = 35.0.
            float sum_prix = (num_adt * prix_adt) + (num_enf * prix_enf);

            prix_entre.setText(String.valueOf(sum_prix));
            checkbox.setEnabled(true);
        }

        cur.close();
        db.close();
        cur1.close();
        db2.close();
    }

    @Override
    protected void onDestroy() {
        RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        Runtime.getRuntime().gc();
        // Runtime.gc and System.gc only ask the VM to collect and may return without doing so.
        System.gc();
        super.onDestroy();
    }
}
