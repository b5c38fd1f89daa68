/*
 * Drives Admin through its own UI under Robolectric. The helpers open it as the drawer does, type
 * into fields, set dates in the real DatePickerDialog, press save and read the latest toast.
 * rows() queries user1.db directly to check what a save wrote. The default time zone is set to UTC
 * before each test and restored after, so the dates the test computes agree with the ones Admin
 * formats.
 */
package kr.co.selritra.selritra_en;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Admin, the trip settings: its checks, what a save writes, and its drawer header. */
@RunWith(RobolectricTestRunner.class)
public class AdminTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Captured when JUnit creates the instance, before utc() replaces the default, so restore()
     * puts the original zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * The same yyyy.MM.dd text that Admin shows in admin_date_in and stores.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy.MM.dd");

    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The formatter was built before setDefault ran and kept the old zone, so it needs UTC set
        // on it explicitly.
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    private static void idle() {
        // Runs the main-looper work due within 10 ms, so clicks, dialogs and fragment transactions
        // finish before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** As the drawer's nav_share item opens it. */
    private Admin admin() {
        Intent intent = new Intent(app, Admin.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setup() runs the lifecycle up to resume, and visible() attaches the window so that views
        // can be clicked and dialogs shown.
        Admin a = Robolectric.buildActivity(Admin.class, intent).setup().visible().get();
        idle();
        return a;
    }

    private static Calendar inDays(int n) {
        // Counts from now in the default zone, which is UTC while the tests run.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, n);
        return c;
    }

    /** Taps the date button and sets the date in the picker it shows. */
    private static void pick(Admin a, int button, String tag, Calendar date) {
        a.findViewById(button).performClick();
        idle();
        // The tag comes from Admin's click handler: "datePicker" for the arrival date and
        // "datePicker1" for the departure date.
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag);
        DatePickerDialog d = (DatePickerDialog) f.getDialog();
        // The month is 0-based here, like Calendar.MONTH, so the value passes through unchanged.
        d.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void type(Admin a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String save(Admin a) {
        a.findViewById(R.id.button).performClick();
        idle();
        // Returns the text of the last toast. On a save that succeeds, callers ignore it.
        return ShadowToast.getTextOfLatestToast();
    }

    private List<String> rows(String sql) {
        // Flag 0 opens the database read-write. Each call uses its own connection and closes it
        // before returning.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("user1.db").getPath(), null, 0);
        Cursor c = db.rawQuery(sql, null);
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder row = new StringBuilder();
            // Columns are joined with "|", and a null column becomes the text "null".
            for (int i = 0; i < c.getColumnCount(); i++) row.append(i == 0 ? "" : "|").append(c.getString(i));
            rows.add(row.toString());
        }
        c.close();
        db.close();
        return rows;
    }

    @Test
    public void saveAsksForNameAdultsAndBothDatesInTurn() {
        Admin a = admin();
        assertEquals(app.getString(R.string.err_name), save(a));
        type(a, R.id.editText, "Marie");
        assertEquals(app.getString(R.string.err_person_num), save(a));
        type(a, R.id.editText2, "2");
        assertEquals(app.getString(R.string.err_date_in), save(a));
        pick(a, R.id.dateBtn1, "datePicker", inDays(5));
        assertEquals(app.getString(R.string.err_date_out), save(a));
        // After failed saves, nothing closes, nothing starts and nothing is written.
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(0, rows("select * from user_info").size());
    }

    @Test
    public void goodSaveWritesTheTripAndItsDaysThenOpensSchedule() {
        Calendar in = inDays(20), out = inDays(23);
        Admin a = admin();
        type(a, R.id.editText, "Marie");
        type(a, R.id.editText2, "2");
        pick(a, R.id.dateBtn1, "datePicker", in);
        pick(a, R.id.dateBtn2, "datePicker1", out);
        assertEquals(day.format(in.getTime()), ((TextView) a.findViewById(R.id.admin_date_in)).getText().toString());
        save(a);

        // The expected row is _id 1, the name, 2 adults, 0 children because editText4 was left
        // empty, then the arrival text, year, 0-based month and day, then the same four values for
        // departure.
        assertEquals(Arrays.asList("1|Marie|2|0|" + day.format(in.getTime()) + "|" + in.get(Calendar.YEAR) + "|"
                        + in.get(Calendar.MONTH) + "|" + in.get(Calendar.DAY_OF_MONTH) + "|" + day.format(out.getTime()) + "|"
                        + out.get(Calendar.YEAR) + "|" + out.get(Calendar.MONTH) + "|" + out.get(Calendar.DAY_OF_MONTH)),
                rows("select * from user_info"));
        List<String> days = new ArrayList<>();
        // Days 20 to 23 inclusive give four rows, one per calendar day counting both ends.
        for (int n = 20; n <= 23; n++) days.add(day.format(inDays(n).getTime()));
        assertEquals(days, rows("select date from schedule_date order by _id"));
        assertTrue(a.isFinishing());
        Intent schedule = shadowOf(a).getNextStartedActivity();
        assertEquals(Schedule.class.getName(), schedule.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, schedule.getFlags());

        // A second save replaces the trip: still one user_info row, and the new days only.
        Admin again = admin();
        type(again, R.id.editText, "Paul");
        type(again, R.id.editText2, "1");
        type(again, R.id.editText4, "3");
        pick(again, R.id.dateBtn1, "datePicker", inDays(1));
        pick(again, R.id.dateBtn2, "datePicker1", inDays(2));
        save(again);
        // The _id stays 1 and num_enf takes the 3 typed into editText4, so the old row is replaced
        // rather than a second one added.
        List<String> info = rows("select _id, name, num_adt, num_enf from user_info");
        assertEquals(Arrays.asList("1|Paul|1|3"), info);
        assertEquals(Arrays.asList(day.format(inDays(1).getTime()), day.format(inDays(2).getTime())),
                rows("select date from schedule_date"));
    }

    /** Admin's own drawer header reads the columns in the order DBHelper made them. */
    @Test
    public void drawerHeaderShowsTheSavedTrip() {
        Admin a = admin();
        type(a, R.id.editText, "Marie");
        type(a, R.id.editText2, "2");
        pick(a, R.id.dateBtn1, "datePicker", inDays(20));
        pick(a, R.id.dateBtn2, "datePicker1", inDays(23));
        save(a);

        // A new Admin fills its drawer header from the trip that was just saved.
        View header = ((NavigationView) admin().findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Marie", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        // Arrival is 20 days away, and 23 − 20 = 3 is the gap between the dates, not the four
        // schedule_date rows.
        assertEquals("D-day:20day / plans: 3day", ((TextView) header.findViewById(R.id.user_date)).getText().toString());
    }
}
