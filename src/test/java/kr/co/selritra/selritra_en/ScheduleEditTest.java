/*
 * Drives the screens for editing one planned place and for planning a place from its own page,
 * against the trip that ScheduleTest.trip() seeds before each test. Each test then checks both the
 * visible text and the schedule rows in the user database. The helpers open Schedule_detail the
 * way a day list would, read one column of the Louvre row, and fill in and confirm the latest
 * dialog. Dialog confirmations are followed by idle() so that posted work has run before the
 * assertions query SQLite.
 */
package kr.co.selritra.selritra_en;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

import static kr.co.selritra.selritra_en.GeneralInfoTest.idle;
import static kr.co.selritra.selritra_en.GeneralInfoTest.open;
import static kr.co.selritra.selritra_en.ScheduleTest.app;
import static kr.co.selritra.selritra_en.ScheduleTest.cancelTime;
import static kr.co.selritra.selritra_en.ScheduleTest.day;
import static kr.co.selritra.selritra_en.ScheduleTest.header;
import static kr.co.selritra.selritra_en.ScheduleTest.next;
import static kr.co.selritra.selritra_en.ScheduleTest.pickTime;
import static kr.co.selritra.selritra_en.ScheduleTest.q;
import static kr.co.selritra.selritra_en.ScheduleTest.text;
import static kr.co.selritra.selritra_en.ScheduleTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing a planned place (Schedule_detail) and planning one from its page (AddSchedule), on ScheduleTest's trip. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleEditTest {

    /**
     * Reuses ScheduleTest's seeding, so day one lists the Louvre at position 0 and the Eiffel
     * Tower at position 1. The order comes from msecond (36000 before 50400), not from insertion
     * order.
     */
    @Before
    public void setUp() {
        ScheduleTest.trip();
    }

    /** What Schedule_list sends for a tap on its first row (the Louvre, 10:00) of day 1. */
    private Schedule_detail louvre() {
        // Position 0 is the Louvre because the day's rows are listed by time, even though trip()
        // inserts the Eiffel Tower first; the date and the day number must agree, and day(0) is
        // day 1.
        return open(Schedule_detail.class, new Intent(app, Schedule_detail.class)
                .putExtra("date", day(0)).putExtra("position", 0).putExtra("day", 1));
    }

    private static String louvreRow(String column) {
        // Returns null when no Louvre row exists, which the delete test relies on; column is
        // pasted into the SQL text, so it must be a plain column name or expression.
        return q("select " + column + " from schedule where name_orign = 'louvre'");
    }

    /** Types the value into the field of the dialog just opened (none if 0) and presses its OK. */
    private static void ok(int okId, int field, String value) {
        // Takes whatever dialog was shown last, so call it right after the click that opens the
        // dialog; any dialog opened in between would receive the text instead.
        Dialog d = ShadowDialog.getLatestDialog();
        // A field of 0 means the dialog has no text field to fill, as with the day chooser.
        if (field != 0) ((TextView) d.findViewById(field)).setText(value);
        d.findViewById(okId).performClick();
        // Lets the click's posted work run, so the screen and the database are updated before the
        // caller asserts.
        idle();
    }

    @Test
    public void detailShowsThePlaceAndItsEditsReachOnlyItsRow() {
        Schedule_detail d = louvre();
        assertEquals("Musee du Louvre", text(d, R.id.detail_title));
        assertEquals("Rue de Rivoli, 75001 Paris", text(d, R.id.detail_adress));
        assertEquals("22euro", text(d, R.id.schedule_detail_prix));
        // The time is shown as hour, " : ", minute with no zero padding, so 10:00 reads "10 : 0".
        assertEquals("10 : 0", text(d, R.id.schedule_detail_time));

        d.findViewById(R.id.btn_prix_modify).performClick();
        ok(R.id.prixModifyOk, R.id.prix_modify, "40");
        assertEquals("40euro", text(d, R.id.schedule_detail_prix));
        d.findViewById(R.id.btn_memo_modify).performClick();
        ok(R.id.memoModifyOk, R.id.editText5, "buy tickets online");
        // The new time is also stored as seconds from midnight: 9 x 3600 + 5 x 60 = 32700, checked
        // below.
        pickTime(d.findViewById(R.id.btn_time_modify), 9, 5);
        assertEquals("9 : 5", text(d, R.id.schedule_detail_time));

        // OK with no day chosen keeps the day; choosing the third day moves the place there.
        d.findViewById(R.id.btn_date_modify).performClick();
        // Passing 0 as the field only presses OK; with no radio button checked, the Louvre stays
        // on day(0).
        ok(R.id.dateModifyOk, 0, null);
        assertEquals(day(0), louvreRow("date_in"));
        d.findViewById(R.id.btn_date_modify).performClick();
        RadioGroup days = ShadowDialog.getLatestDialog().findViewById(R.id.dateModifyRadioGroup);
        ((RadioButton) days.getChildAt(4)).setChecked(true);
        ok(R.id.dateModifyOk, 0, null);

        assertEquals(day(2), louvreRow("date_in"));
        assertEquals(day(2), text(d, R.id.schedule_detail_date));
        // All four edits reached the Louvre row: price 40, the memo, time "9 : 5" and msecond
        // 32700.
        assertEquals("40|buy tickets online|9 : 5|32700", q("select prix || '|' || memo || '|' || time || '|' || msecond"
                + " from schedule where name_orign = 'louvre'"));
        // The Eiffel Tower row on the same day is untouched: price 29, an empty memo, 14:00 as
        // 50400 seconds, and still on day(0).
        assertEquals("29||14 : 0|50400|" + day(0), q("select prix || '|' || memo || '|' || time || '|' || msecond"
                + " || '|' || date_in from schedule where name_orign = 'eiffel'"));
    }

    @Test
    public void anEmptyPriceChangesNothingAndAPlacePlannedTwiceIsEditedOneRowAtATime() {
        // A second Louvre visit at 18:00 (64800 seconds) makes the day's order Louvre 10:00,
        // Eiffel 14:00, Louvre 18:00, so position 2 below opens the later Louvre row.
        ScheduleTest.plan(day(0), "Louvre Museum", "louvre", "18 : 0", 22, 64800, 48.8606, 2.3376);
        Schedule_detail d = open(Schedule_detail.class, new Intent(app, Schedule_detail.class)
                .putExtra("date", day(0)).putExtra("position", 2).putExtra("day", 1));
        d.findViewById(R.id.btn_prix_modify).performClick();
        // An empty price is refused: the dialog stays open and the shown price keeps 22.
        ok(R.id.prixModifyOk, R.id.prix_modify, "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("22euro", text(d, R.id.schedule_detail_prix));
        // The same dialog, still the latest one, now takes 40.
        ok(R.id.prixModifyOk, R.id.prix_modify, "40");
        // Ordered by msecond, only the 18:00 row got the new price; the 10:00 row keeps 22.
        assertEquals("10 : 0|22,18 : 0|40", q("select group_concat(time || '|' || prix) from"
                + " (select * from schedule where name_orign = 'louvre' order by msecond)"));

        d.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Delete likewise removes only the opened row and leaves the 10:00 visit.
        assertEquals("10 : 0", q("select group_concat(time) from schedule where name_orign = 'louvre'"));
    }

    @Test
    public void routeFallsBackToTheBrowserAndDeleteAndBackKeepTheDay() {
        Schedule_detail d = louvre();
        d.findViewById(R.id.findRoute1).performClick();
        Intent route = next();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The route button starts a view intent for the URI held in the louvre_find string
        // resource.
        assertEquals(Uri.parse(app.getString(R.string.louvre_find)), route.getData());

        // Back starts an activity carrying the 날짜 and day extras of the page's own day.
        d.onBackPressed();
        Intent back = next();
        assertEquals(day(0), back.getStringExtra("날짜"));
        assertEquals(1, back.getIntExtra("day", 0));

        d.findViewById(R.id.btn_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(louvreRow("_id"));
        // The Eiffel Tower is now the only row left in schedule.
        assertEquals("eiffel", q("select name_orign from schedule"));
        Intent list = next();
        assertEquals(Schedule_list.class.getName(), list.getComponent().getClassName());
        // The started list shows day 1 on day(0) with one visit, so the deleted place no longer
        // counts.
        Schedule_list l = open(Schedule_list.class, list);
        assertEquals("1", text(l, R.id.day_num_detail));
        assertEquals(day(0), text(l, R.id.day_date_detail));
        assertEquals("1", text(l, R.id.day_visite_num_detail));
    }

    private AddSchedule addSchedule() {
        // The three extras name the place the way AddSchedule reads them: display title, original
        // title, and the key stored in name_orign.
        return open(AddSchedule.class, new Intent(app, AddSchedule.class).putExtra("title", "Eiffel Tower")
                .putExtra("title_orign", "La Tour Eiffel").putExtra("title_id", "eiffel"));
    }

    @Test
    public void addScheduleInsertsThePlaceIntoTheChosenDayThenUpdatesIt() {
        AddSchedule a = addSchedule();
        assertEquals("65.0€", text(a, R.id.textView26)); // 2 adults x 29 + 1 child x 7
        Spinner days = a.findViewById(R.id.spinner);
        // One spinner entry per trip day, from day(0) to day(2).
        assertEquals(3, days.getCount());
        a.findViewById(R.id.add_schedule_to_db).performClick();
        assertEquals("Select Time", ShadowToast.getTextOfLatestToast());

        // Index 1 is day(1), which has no Eiffel Tower row yet, so this add inserts.
        days.setSelection(1);
        idle();
        // 11:15 becomes msecond 11 x 3600 + 15 x 60 = 40500.
        pickTime(a.findViewById(R.id.btnTime), 11, 15);
        ((TextView) a.findViewById(R.id.prix_prevu)).setText("10");
        // Ticking the entrance adds the entrance total of 65 to the typed 10, stored below as prix
        // 75 with entre "yes".
        a.findViewById(R.id.checkBox).performClick();
        ((TextView) a.findViewById(R.id.memo)).setText("sunset");
        a.findViewById(R.id.add_schedule_to_db).performClick();
        assertEquals("The schedule has been successfully added", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        String row = "select name || '|' || time || '|' || prix || '|' || entre || '|' || memo || '|' || msecond"
                + " from schedule where name_orign = 'eiffel' and date_in = ?";
        assertEquals("Eiffel Tower|11 : 15|75|yes|sunset|40500", q(row, day(1)));

        // A second add of the same place on the same day updates the existing row instead of
        // adding one.
        a = addSchedule();
        ((Spinner) a.findViewById(R.id.spinner)).setSelection(1);
        idle();
        pickTime(a.findViewById(R.id.btnTime), 18, 0);
        a.findViewById(R.id.add_schedule_to_db).performClick();
        assertEquals("The schedule has been modified successfully", ShadowToast.getTextOfLatestToast());
        // Fields left untouched overwrite the old ones: price 0, entre "no", an empty memo, and
        // 18:00 as 64800.
        assertEquals("Eiffel Tower|18 : 0|0|no||64800", q(row, day(1)));
        assertEquals("1", q("select count(*) from schedule where name_orign = 'eiffel' and date_in = ?", day(1)));
        // The day(0) Eiffel Tower row seeded by trip() keeps its price of 29.
        assertEquals("29", q("select prix from schedule where name_orign = 'eiffel' and date_in = ?", day(0)));

        a = addSchedule();
        a.findViewById(R.id.btnCancle).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void addScheduleWantsAChosenTime() {
        AddSchedule a = addSchedule();
        // Cancelling the time picker leaves no time chosen, so the add is refused and the page
        // stays open.
        cancelTime(a.findViewById(R.id.btnTime));
        a.findViewById(R.id.add_schedule_to_db).performClick();
        assertEquals("Select Time", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    /** Paris's clocks go forward on Sunday 31 March 2030: a trip from the 30th to 1 April still has three days. */
    @Test
    public void aTripOverTheSpringClockChangeKeepsItsLastDay() {
        TimeZone zone = TimeZone.getDefault();
        // day() reads the default zone through Calendar; the finally block puts the old zone back
        // so later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        try {
            // Moves the trip to 30 March through 1 April 2030. The month columns are 0-based, so 2
            // is March and 3 is April; schedule_date is left as seeded.
            user.execSQL("update user_info set date_in = '2030.03.30', date_in_year = 2030, date_in_month = 2,"
                    + " date_in_day = 30, date_out = '2030.04.01', date_out_year = 2030, date_out_month = 3, date_out_day = 1");
            Spinner days = addSchedule().findViewById(R.id.spinner);
            // The span includes the 23-hour Sunday, yet three days are expected: the 30th, the
            // 31st and the 1st.
            assertEquals(3, days.getCount());
            // The schedule_date rows still hold day(0) to day(2), so this 2030 date comes from the
            // user_info row.
            assertEquals("2030.04.01", days.getItemAtPosition(2));
            Schedule s = open(Schedule.class, new Intent(app, Schedule.class));
            assertEquals(3, ((RecyclerView) s.findViewById(R.id.recycler_view_schedule)).getAdapter().getItemCount());
            // Both the trip overview and a day list report the three-day length in the navigation
            // header.
            assertTrue(header(s), header(s).endsWith("plans: 3day"));
            Schedule_list l = open(Schedule_list.class, new Intent(app, Schedule_list.class)
                    .putExtra("날짜", "2030.04.01").putExtra("day", 3));
            assertTrue(header(l), header(l).endsWith("plans: 3day"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A host for DialogDate, which hands the chosen day to its activity. */
    public static class DateHost extends AppCompatActivity implements DialogDate.DateDialogListener {
        /**
         * Stays null until DialogDate's positive button reports a day; the test resets it so a new
         * call can be told from an old one.
         */
        String date;

        @Override
        public void onDialogPositiveClick(DialogFragment dialogFragment, String data) {
            date = data;
        }
    }

    @Test
    public void dialogDateHandsOverTheFirstDayAndNothingWithoutDays() {
        DateHost h = Robolectric.buildActivity(DateHost.class).setup().get();
        new DialogDate().show(h.getSupportFragmentManager(), "date");
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With schedule_date seeded by trip(), the day handed over is the first one, day(0).
        assertEquals(day(0), h.date);

        h.date = null;
        // Empties schedule_date so the dialog has no day to offer.
        new DBHelper2(app).getWritableDatabase().delete("schedule_date", null, null);
        new DialogDate().show(h.getSupportFragmentManager(), "date");
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With no days the callback never runs, so the field stays null.
        assertNull(h.date);
    }

    @Test
    public void addScheduleWithoutATripSendsToAdmin() {
        user.delete("user_info", null, null);
        AddSchedule a = addSchedule();
        // AddSchedule shows this dialog as soon as it opens without a trip.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        // The add button still answers while that dialog is up, with a toast pointing to the
        // Manage menu.
        a.findViewById(R.id.add_schedule_to_db).performClick();
        assertEquals("Please enter your itinerary in the Manage menu first", ShadowToast.getTextOfLatestToast());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Admin.class.getName(), next().getComponent().getClassName());
        // No Eiffel Tower row was added on another day; the only one is the row trip() put on
        // day(0).
        assertEquals("0", q("select count(*) from schedule where name_orign = 'eiffel' and date_in != ?", day(0)));
    }
}
