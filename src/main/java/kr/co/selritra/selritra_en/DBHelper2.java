/*
 * Keeps a schedule_date table in the shared user1.db, holding one date text per row. The table is
 * created both when the database is first made and on every open.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper2 extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "user1.db";
    private static final int DATABASE_VERSION = 1;
    // 가지고 있던 데이터의 테이블이름 넣기
    private static String TABLE_NAME1 = "schedule_date";

    public DBHelper2(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called only when user1.db itself is new, which may already have happened through another
     * helper.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_SQL = "";
        CREATE_SQL = "create table if not exists " + TABLE_NAME1
                + "(_id integer PRIMARY KEY autoincrement,date text)";

        try {
            db.execSQL(CREATE_SQL);
        } catch (Exception ex) {
            Log.e("ContentValues", "Exception in CREATE_SQL", ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only on a version raise and discards every stored date before recreating the table.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME1 + ";");
        onCreate(db);
    }

    /**
     * Ensures schedule_date exists no matter which helper created the database. Existing rows are
     * kept, and errors are logged, not thrown.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        String CREATE_SQL = "";
        CREATE_SQL = "create table if not exists " + TABLE_NAME1
                + "(_id integer PRIMARY KEY autoincrement,date text)";

        try {
            db.execSQL(CREATE_SQL);
        } catch (Exception ex) {
            Log.e("ContentValues", "Exception in CREATE_SQL", ex);
        }
    }
}
