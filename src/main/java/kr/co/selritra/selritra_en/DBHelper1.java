/*
 * Opens the shared user1.db at version 1 and makes sure the schedule table exists. Its columns are
 * name, name_orign, time and date_in text, year, month and day integers, entre, prix and memo, lat
 * and lng integers, and msecond. The create is repeated on every open because onCreate may have
 * run in another helper.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper1 extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "user1.db";
    private static final int DATABASE_VERSION = 1;
    // 가지고 있던 데이터의 테이블이름 넣기
    private static String TABLE_NAME = "schedule";

    public DBHelper1(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_SQL = "";
        CREATE_SQL = "create table if not exists " + TABLE_NAME
                + "(_id integer PRIMARY KEY autoincrement,name text,name_orign text,time text,date_in text,date_in_year integer" +
                ",date_in_month integer,date_in_day integer,entre text,prix integer,memo text" +
                ",lat integer,lng integer,msecond integer)";

        try {
            db.execSQL(CREATE_SQL);
        } catch (Exception ex) {
            Log.e("ContentValues", "Exception in CREATE_SQL", ex);
        }
    }
    /**
     * onCreate runs only for whichever helper creates user1.db first, so this per-open create is
     * what guarantees the schedule table here. It does nothing once the table exists.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        String CREATE_SQL = "";
        CREATE_SQL = "create table if not exists " + TABLE_NAME
                + "(_id integer PRIMARY KEY autoincrement,name text,name_orign text,time text,date_in text,date_in_year integer" +
                ",date_in_month integer,date_in_day integer,entre text,prix integer,memo text" +
                ",lat integer,lng integer,msecond integer)";

        try {
            db.execSQL(CREATE_SQL);
        } catch (Exception ex) {
            Log.e("ContentValues", "Exception in CREATE_SQL", ex);
        }
    }
    /**
     * Left empty: raising the version would keep schedule and its rows as they are, and onOpen
     * would still add the table if it were absent.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
