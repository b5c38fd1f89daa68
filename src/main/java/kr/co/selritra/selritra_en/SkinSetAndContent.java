/*
 * Sets up the shared drawer and backgrounds. setSkin sets the navigation drawer background from
 * skin_data, and setMainBG picks main_bg's image from bg_data or, with no saved choice, from the
 * hour of day. skinContent writes the user's name and trip countdown into the drawer header from
 * user_info. None of the fields is assigned here, so db, db3, db4, navigationView and main_bg must
 * be set, as each method needs them, before it is called.
 */
package kr.co.selritra.selritra_en;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;

public class SkinSetAndContent extends AppCompatActivity {

    SQLiteDatabase db, db3, db4;
    DBHelper helper;
    DBHelper3 helper3;
    DBHelper4 helper4;
    ImageView main_bg;
    NavigationView navigationView;

    public void setSkin() {
        String SQL = "select * from skin_data";
        // Only the first row counts. Column 1 holds a view id mapped to the drawable of the same
        // name, and an empty table or an unlisted id leaves the background unchanged.
        Cursor cursor = db4.rawQuery(SQL, null);
        cursor.moveToFirst();


        int img_id;

        if (cursor.getCount() == 0) {


        } else {
            img_id = cursor.getInt(1);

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

    public void setMainBG() {

        String SQL = "select * from bg_data";
        Cursor cursor = db3.rawQuery(SQL, null);
        cursor.moveToFirst();


        int img_id;

        // With no saved choice, the image follows the current hour. Hours 0 to 2 and 21 to 23 use
        // main5, 3 to 5 main13, 6 to 8 main8, 9 to 12 main7, 13 to 16 main6, and 17 to 20 main9;
        // at 14:00 it is main6.
        if (cursor.getCount() == 0) {

            Calendar calendar = Calendar.getInstance(); // 현재 날짜 calendar형태로 받아옴
            int nHour = calendar.get(Calendar.HOUR_OF_DAY);


            if (nHour < 3){
                main_bg.setImageResource(R.drawable.main5);
            }
            else if (nHour < 6){
                main_bg.setImageResource(R.drawable.main13);
            }
            else if (nHour < 9){
                main_bg.setImageResource(R.drawable.main8);
            }
            else if (nHour < 13){
                main_bg.setImageResource(R.drawable.main7);
            }
            else if (nHour < 17){
                main_bg.setImageResource(R.drawable.main6);
            }
            else if (nHour < 21){
                main_bg.setImageResource(R.drawable.main9);
            }
            else if (nHour < 24){
                main_bg.setImageResource(R.drawable.main5);
            }



        } else {
            // A saved choice is the view id in column 1 of the first row; ids not listed leave
            // main_bg as it was.
            img_id = cursor.getInt(1);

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

    public void skinContent() {

        Calendar calendar = Calendar.getInstance();//오늘 날짜
        Calendar calendar1 = Calendar.getInstance();//dday
        Calendar calendar2 = Calendar.getInstance();//출발날짜
        long today , dday,endday; // 오늘  - dday

        String SQL = "select * from user_info";
        // Each user_info row overwrites the header, so the last row is the one left shown. Columns
        // 5 to 7 and 9 to 11 give the entry and exit dates, with months counted from 0 as Calendar
        // expects.
        Cursor c1 = db.rawQuery(SQL, null);

        View header = navigationView.getHeaderView(0);
        TextView user_name_view = (TextView) header.findViewById(R.id.user_name);
        TextView title_day = (TextView) header.findViewById(R.id.user_date);


        String name = "";
        int date_in_year;
        int date_in_month;
        int date_in_day;
        int date_out_year;
        int date_out_month;
        int date_out_day;

        int recordCount = c1.getCount();

        // 사용자 스킨 적용
        for (int i = 0; i < recordCount; i++) {
            c1.moveToNext();
            name = c1.getString(1);

            date_in_year = c1.getInt(5);
            date_in_month = c1.getInt(6);
            date_in_day = c1.getInt(7);

            date_out_year = c1.getInt(9);
            date_out_month = c1.getInt(10);
            date_out_day = c1.getInt(11);

            calendar = Calendar.getInstance();
            calendar1 = Calendar.getInstance();
            calendar2 = Calendar.getInstance();

            today= calendar.getTimeInMillis() ;

            // Only the date fields change, and the time of day stays that of getInstance, so the
            // differences below are close to whole days.
            calendar1.set(date_in_year, date_in_month, date_in_day);
            calendar2.set(date_out_year, date_out_month, date_out_day);

            dday = calendar1.getTimeInMillis();
            endday = calendar2.getTimeInMillis();

            // Dividing by 86,400,000 ms per day is rounded to whole days, so a daylight-saving day
            // still counts. Exit seven days after entry shows 7.
            long days_to_entry=Math.round((dday-today)/(24*60*60*1000.0));
            long trip_days=Math.round((endday-dday)/(24*60*60*1000.0));

            int d_day = (int)days_to_entry;
            // No day is added here, so entry on the 3rd and exit on the 10th shows 7, one fewer
            // than Schedule_list shows for the same trip.
            int travel_day = (int)trip_days;

            title_day.setText("D-day:"+d_day+"일 / 여행일정: "+travel_day+"일");
            user_name_view.setText(name+" 님");
        }
        c1.close();
    }

}
