/*
 * Keeps a skin_data table of integer data_id rows in the shared user1.db. The table is created
 * when the database is new and checked again on each open.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper4 extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "user1.db";
    private static final int DATABASE_VERSION = 1;
    // 가지고 있던 데이터의 테이블이름 넣기
    private static String TABLE_NAME1 = "skin_data";

    public DBHelper4(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Never called if user1.db was already created through another helper.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_SQL = "";
        CREATE_SQL = "create table if not exists " + TABLE_NAME1
                + "(_id integer PRIMARY KEY autoincrement,data_id integer)";

        try {
            db.execSQL(CREATE_SQL);
        } catch (Exception ex) {
            Log.e("ContentValues", "Exception in CREATE_SQL", ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Reached only when DATABASE_VERSION rises above the stored version; all skin_data rows
        // are lost in the drop.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME1 + ";");
        onCreate(db);
    }

    /**
     * The per-open create covers the case where onCreate belonged to another helper. Once
     * skin_data exists, it changes nothing.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        String CREATE_SQL = "";
        CREATE_SQL = "create table if not exists " + TABLE_NAME1
                + "(_id integer PRIMARY KEY autoincrement,data_id integer)";

        try {
            db.execSQL(CREATE_SQL);
        } catch (Exception ex) {
            Log.e("ContentValues", "Exception in CREATE_SQL", ex);
        }
    }
}
