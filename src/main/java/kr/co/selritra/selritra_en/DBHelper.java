/*
 * Opens user1.db at version 1 and makes sure the user_info table exists. Each row holds a name,
 * two integer counts, and in and out dates stored both as text and as separate year, month and day
 * integers. The create runs in both onCreate and onOpen because other helpers open the same
 * database.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Shared by DBHelper to DBHelper5, each of which owns one table. Raising the version in only
     * one of them would make the others find a newer stored version.
     */
    private static final String DATABASE_NAME = "user1.db";
    private static final int DATABASE_VERSION = 1;
    // 가지고 있던 데이터의 테이블이름 넣기
    private static String TABLE_NAME = "user_info";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when user1.db is first created, so if another helper created it first, this never
     * runs here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_SQL = "";
        CREATE_SQL = "create table if not exists " + TABLE_NAME
                + "(_id integer PRIMARY KEY autoincrement,name text,num_adt integer,num_enf integer,date_in text,date_in_year integer"
                + ",date_in_month integer,date_in_day integer,date_out text,date_out_year integer"
                + ",date_out_month integer,date_out_day integer)";

        try {
            db.execSQL(CREATE_SQL);
        } catch (Exception ex) {
            Log.e("ContentValues", "Exception in CREATE_SQL", ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only if DATABASE_VERSION is raised above the stored one. It drops user_info with
        // all its rows before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME + ";");
        onCreate(db);
    }

    /**
     * Repeats the create so the table appears even when onCreate ran in another helper. "if not
     * exists" makes it a no-op otherwise, and a failure is only logged.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        String CREATE_SQL = "";
        CREATE_SQL = "create table if not exists " + TABLE_NAME
                + "(_id integer PRIMARY KEY autoincrement,name text,num_adt integer,num_enf integer,date_in text,date_in_year integer"
                + ",date_in_month integer,date_in_day integer,date_out text,date_out_year integer"
                + ",date_out_month integer,date_out_day integer)";

        try {
            db.execSQL(CREATE_SQL);
        } catch (Exception ex) {
            Log.e("ContentValues", "Exception in CREATE_SQL", ex);
        }
    }
}
