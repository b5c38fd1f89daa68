/*
 * Checks that each of the six DBHelper classes creates its table in user1.db with the columns in
 * the expected order. Each helper is opened in turn, its column names are read and the helper is
 * closed again, so the next helper opens the same file afresh.
 */
package kr.co.selritra.selritra_en;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The six helpers make their tables in user1.db, with the columns in the order the screens read. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * getWritableDatabase makes the table if it is missing, and select * reports the columns in
     * declaration order even when the table has no rows. The helper is closed before returning so
     * the next helper can open user1.db itself.
     */
    private static List<String> columns(SQLiteOpenHelper helper, String table) {
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = db.rawQuery("select * from " + table, null);
        List<String> names = new ArrayList<>(Arrays.asList(c.getColumnNames()));
        c.close();
        assertEquals("user1.db", new java.io.File(db.getPath()).getName());
        helper.close();
        return names;
    }

    @Test
    public void everyHelperCreatesItsTableInColumnOrder() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(Arrays.asList("_id", "name", "num_adt", "num_enf", "date_in", "date_in_year",
                "date_in_month", "date_in_day", "date_out", "date_out_year", "date_out_month", "date_out_day"),
                columns(new DBHelper(context), "user_info"));
        assertEquals(Arrays.asList("_id", "name", "name_orign", "time", "date_in", "date_in_year",
                "date_in_month", "date_in_day", "entre", "prix", "memo", "lat", "lng", "msecond"),
                columns(new DBHelper1(context), "schedule"));
        assertEquals(Arrays.asList("_id", "date"), columns(new DBHelper2(context), "schedule_date"));
        assertEquals(Arrays.asList("_id", "data_id"), columns(new DBHelper3(context), "bg_data"));
        assertEquals(Arrays.asList("_id", "data_id"), columns(new DBHelper4(context), "skin_data"));
        assertEquals(Arrays.asList("_id", "data_id"), columns(new DBHelper5(context), "premium_item"));
    }
}
