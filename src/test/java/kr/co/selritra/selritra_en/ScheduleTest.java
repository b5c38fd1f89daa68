/*
 * Seeds a three-day trip into the app's SQLite databases before each test and checks the planner
 * screens against it: the trip overview of day cards, one day's list with swipe deletion, adding a
 * place, the day map, and the currency line. ScheduleEditTest shares these static helpers. trip()
 * and plan() write the rows, q() reads single values back, and day(n) builds the date strings that
 * both the rows and the assertions use. pickTime, cancelTime, next and header drive or read the
 * UI. A day's places appear in order of msecond, the seconds from midnight, not in insertion
 * order, and many position-based assertions depend on that.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import static kr.co.selritra.selritra_en.GeneralInfoTest.await;
import static kr.co.selritra.selritra_en.GeneralInfoTest.idle;
import static kr.co.selritra.selritra_en.GeneralInfoTest.open;
import static kr.co.selritra.selritra_en.GeneralInfoTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trip planner: Schedule's day cards, a day's list, its map, adding places (AddMonument_1 from
 * the list) and the exchange line (asks the YQL stand-in server, which must be running: see
 * stubs/server/StandInServer.java). A trip of three days starting in ten days, with the Louvre
 * (10:00, 22 euros) and the Eiffel Tower (14:00, 29 euros) planned on its first day.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Set by trip() and read by the static helpers, so trip() must run before any of them.
     */
    static Application app;
    /**
     * The DBHelper database holding user_info and schedule; q() reads from it.
     */
    static SQLiteDatabase user;

    static String day(int n) {
        // Uses the current date in the default time zone: day(0) is ten days from today and day(2)
        // is twelve, written as yyyy.MM.dd.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 10 + n);
        return new SimpleDateFormat("yyyy.MM.dd").format(c.getTime());
    }

    /** What Admin stores for a trip: the user_info row (months 0-based) and one schedule_date row a day. */
    @Before
    public void setUp() {
        trip();
    }

    static void trip() {
        app = RuntimeEnvironment.getApplication();
        AssetFile.initialize(app);
        user = new DBHelper(app).getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("name", "Mina");
        v.put("num_adt", 2);
        v.put("num_enf", 1);
        // Pass 0 fills the date_in columns from day 0 and pass 1 the date_out columns from day 2.
        // The Calendar adds the same 10 + 2i days as day(2i), so the text date and its year, month
        // and day parts agree.
        for (int i = 0; i < 2; i++) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, 10 + 2 * i);
            String p = i == 0 ? "date_in" : "date_out";
            v.put(p, day(2 * i));
            v.put(p + "_year", c.get(Calendar.YEAR));
            // Calendar.MONTH is 0-based, so January is stored as 0.
            v.put(p + "_month", c.get(Calendar.MONTH));
            v.put(p + "_day", c.get(Calendar.DATE));
        }
        user.insert("user_info", null, v);
        SQLiteDatabase d2 = new DBHelper2(app).getWritableDatabase();
        // One schedule_date row for each of the three days, in date order.
        for (int i = 0; i < 3; i++) d2.execSQL("insert into schedule_date (date) values (?)", new Object[]{day(i)});
        // These two helpers are opened here and their handles are discarded.
        new DBHelper1(app).getWritableDatabase();
        new DBHelper5(app).getWritableDatabase();
        // The Eiffel Tower goes in before the Louvre, yet the screens list the Louvre first
        // because its msecond 36000 (10:00) is lower than 50400 (14:00).
        plan(day(0), "Eiffel Tower", "eiffel", "14 : 0", 29, 50400, 48.8584, 2.2945);
        plan(day(0), "Louvre Museum", "louvre", "10 : 0", 22, 36000, 48.8606, 2.3376);
    }

    static void plan(String date, String name, String key, String time, int prix, int sec, double lat, double lng) {
        // entre is always "no" and memo empty. Callers pass an msecond that matches time, hour x
        // 3600 + minute x 60, because the screens order by it.
        user.execSQL("insert into schedule (name, name_orign, time, date_in, entre, prix, memo, lat, lng, msecond)"
                + " values (?,?,?,?,'no',?,'',?,?,?)", new Object[]{name, key, time, date, prix, lat, lng, sec});
    }

    /** The first column of the first row, or null. */
    static String q(String sql, String... args) {
        // The args fill the ? marks in order; with none, the SQL runs as written.
        Cursor c = user.rawQuery(sql, args);
        // An empty result gives null, which the tests use to assert that a row is gone.
        String s = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        return s;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent next() {
        // Returns the oldest activity start recorded on the application that has not been read
        // yet, or null when there is none; each call consumes one.
        return shadowOf(app).getNextStartedActivity();
    }

    static Intent day1() {
        return new Intent(app, Schedule_list.class).putExtra("날짜", day(0)).putExtra("day", 1);
    }

    /** Sets the time in the TimePickerDialog that the tap opened and presses its OK. */
    static void pickTime(View button, int hour, int minute) {
        button.performClick();
        // Relies on the click having shown the time picker as the latest dialog.
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the picker before OK so its listener receives these values.
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Opens the TimePickerDialog with the tap and cancels it. */
    static void cancelTime(View button) {
        button.performClick();
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    static String header(Activity a) {
        // Reads the user_date line from the drawer's first header view; its end states the trip
        // length.
        return text(((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0), R.id.user_date);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scheduleShowsOneCardADayAndATapOpensThatDay() {
        // Notre-Dame on day 3 at price 0 adds a place without changing the total.
        plan(day(2), "Notre-Dame Cathedral", "notre_dame", "9 : 0", 0, 32400, 48.853, 2.3499);
        Schedule s = open(Schedule.class, new Intent(app, Schedule.class));
        assertEquals(View.GONE, s.findViewById(R.id.avant_select_date).getVisibility());
        assertEquals(day(0), text(s, R.id.schedule_date_in));
        assertEquals(day(2), text(s, R.id.schedule_date_out));
        assertEquals("10 day", text(s, R.id.schedule_d_day));
        TextView dDay = s.findViewById(R.id.schedule_d_day);
        // The countdown view must be at least as wide as its left padding plus the measured text,
        // so "10 day" is not clipped.
        assertTrue(dDay.getWidth() >= dDay.getTotalPaddingLeft() + dDay.getPaint().measureText("10 day"));
        // Total over the trip: 22 + 29 + 0 = 51.
        assertEquals("51", text(s, R.id.schedule_money).trim());
        assertTrue(header(s), header(s).endsWith("plans: 3day"));

        RecyclerView rv = s.findViewById(R.id.recycler_view_schedule);
        assertEquals(3, rv.getAdapter().getItemCount());
        View card = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", text(card, R.id.schedule_day));
        assertEquals(day(0), text(card, R.id.schedule_card_date));
        // Names in time order, each followed by a slash.
        assertEquals("Louvre Museum/Eiffel Tower/", text(card, R.id.schedule_card_content));
        assertEquals("2", text(card, R.id.schedule_card_num));
        card = rv.findViewHolderForAdapterPosition(1).itemView;
        // Day two has no places.
        assertEquals("empty", text(card, R.id.schedule_card_content));
        assertEquals("0", text(card, R.id.schedule_card_num));

        tap(rv, 2);
        // The day card starts the list for a result, so the start is read from the activity rather
        // than the application.
        Intent i = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(Schedule_list.class.getName(), i.getComponent().getClassName());
        assertEquals(day(2), i.getStringExtra("날짜"));
        // Card 2 is day 3, carried as the 날짜 date and the day number.
        assertEquals(3, i.getIntExtra("day", 0));
    }

    @Test
    public void withoutATripScheduleAsksForDatesAndOpensAdmin() {
        user.delete("user_info", null, null);
        Schedule s = open(Schedule.class, new Intent(app, Schedule.class));
        // Without user_info the prompt shows and no day cards are built.
        assertEquals(View.VISIBLE, s.findViewById(R.id.avant_select_date).getVisibility());
        assertEquals(0, ((RecyclerView) s.findViewById(R.id.recycler_view_schedule)).getAdapter().getItemCount());
        s.findViewById(R.id.btn_go_to_admin).performClick();
        assertEquals(Admin.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void dayListShowsPlacesTotalAndCountAndOpensDetailAndMap() {
        Schedule_list l = open(Schedule_list.class, day1());
        assertEquals("1", text(l, R.id.day_num_detail));
        assertEquals(day(0), text(l, R.id.day_date_detail));
        // 51 = 22 + 29, the day's two prices.
        assertEquals("51", text(l, R.id.day_prix_detail));
        assertEquals("2", text(l, R.id.day_visite_num_detail));
        assertTrue(header(l).endsWith("plans: 3day"));
        RecyclerView rv = l.findViewById(R.id.recycler_view_in_schedule);
        // Row 1 is the Eiffel Tower because the Louvre at 10:00 sorts first.
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Eiffel Tower", text(row, R.id.title_in_schedule));
        assertEquals("La Tour Eiffel", text(row, R.id.title_origne_in_schedule));
        assertEquals("29euro", text(row, R.id.prix_in_schedule));
        assertEquals("14 : 0", text(row, R.id.title_time_in_schedule));

        tap(rv, 1);
        Intent i = next();
        assertEquals(Schedule_detail.class.getName(), i.getComponent().getClassName());
        assertEquals(day(0), i.getStringExtra("date"));
        // The detail page receives the row's position within the day, the same index the list
        // shows.
        assertEquals(1, i.getIntExtra("position", -1));
        assertEquals(1, i.getIntExtra("day", 0));

        l.findViewById(R.id.btn_to_go).performClick();
        i = next();
        assertEquals(GoogleMapDialog2.class.getName(), i.getComponent().getClassName());
        assertEquals(day(0), i.getStringExtra("date"));
    }

    @Test
    public void swipeDeletesTheSwipedPlaceEvenAfterADrag() throws Exception {
        plan(day(0), "Tuileries Garden", "jardin_des_tuileries", "12 : 0", 0, 43200, 48.8635, 2.3275);
        Schedule_list l = open(Schedule_list.class, day1());
        RecyclerView rv = l.findViewById(R.id.recycler_view_in_schedule);
        // ItemTouchHelper keeps its callback in a private field, and it attaches itself to the
        // RecyclerView as an item decoration, so decoration 0 is the helper.
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(0));

        // Louvre, Tuileries, Eiffel: drag the Louvre below the Tuileries, then swipe row 0 away.
        swipe.onMove(rv, rv.findViewHolderForAdapterPosition(0), rv.findViewHolderForAdapterPosition(1));
        // Rebinds the rows after the move so the holder found at position 0 is the moved Tuileries
        // row.
        rv.scrollToPosition(0);
        idle();
        swipe.onSwiped(rv.findViewHolderForAdapterPosition(0), ItemTouchHelper.START);
        idle();
        // The swipe deleted the row that sits at position 0 after the drag, the Tuileries, not the
        // Louvre that was there before it.
        assertNull(q("select _id from schedule where name_orign = 'jardin_des_tuileries'"));
        assertEquals("2", q("select count(*) from schedule where date_in = ?", day(0)));
        // Adapter and database both drop to two places, and the Louvre is back at the top.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("Louvre Museum", text(rv.findViewHolderForAdapterPosition(0).itemView, R.id.title_in_schedule));
    }

    @Test
    public void swipeDeletesOnlyTheSwipedRowOfAPlacePlannedTwice() throws Exception {
        // A second Louvre visit at 18:00 becomes row 2, after Louvre 10:00 and Eiffel 14:00.
        plan(day(0), "Louvre Museum", "louvre", "18 : 0", 22, 64800, 48.8606, 2.3376);
        Schedule_list l = open(Schedule_list.class, day1());
        RecyclerView rv = l.findViewById(R.id.recycler_view_in_schedule);
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) f.get(rv.getItemDecorationAt(0));
        // Scrolls so the third row has a laid-out holder to swipe.
        rv.scrollToPosition(2);
        idle();
        swipe.onSwiped(rv.findViewHolderForAdapterPosition(2), ItemTouchHelper.START);
        idle();
        // Only the 18:00 Louvre row was removed; the 10:00 one remains.
        assertEquals("10 : 0", q("select group_concat(time) from schedule where name_orign = 'louvre'"));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    /** AddMonument_1 from day 1's list. */
    static AddMonument_1 addMonument(String place) {
        // Opens the add page for day(0) and selects the place by its index in the page's own
        // spinnerItem list.
        AddMonument_1 a = open(AddMonument_1.class, new Intent(app, AddMonument_1.class).putExtra("date", day(0)));
        ((android.widget.Spinner) a.findViewById(R.id.spinner_monument)).setSelection(a.spinnerItem.indexOf(place));
        idle();
        return a;
    }

    @Test
    public void addMonument1WantsAChosenTimeAndCountsOnlyAPaidEntrance() {
        AddMonument_1 a = addMonument("Eiffel Tower");
        // Cancelling the picker leaves no time, so the add is refused.
        cancelTime(a.findViewById(R.id.timeBtn));
        a.findViewById(R.id.btnAdd).performClick();
        assertEquals("Select Time Please", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // The entrance ticked and no other cost: the entrance total is the price.
        pickTime(a.findViewById(R.id.timeBtn), 16, 30);
        a.findViewById(R.id.checkBox_in_add).performClick();
        a.findViewById(R.id.btnAdd).performClick();
        assertTrue(a.isFinishing());
        // 16:30 is msecond 59400; the price is the entrance total 2 x 29 + 1 x 7 = 65, with entre
        // "yes".
        assertEquals("65|yes", q("select prix || '|' || entre from schedule where msecond = 59400"));

        // Ticked for a paid place, then a free one chosen: no entrance is kept.
        a = addMonument("Eiffel Tower");
        a.findViewById(R.id.checkBox_in_add).performClick();
        ((android.widget.Spinner) a.findViewById(R.id.spinner_monument)).setSelection(a.spinnerItem.indexOf("Notre-Dame Cathedral"));
        idle();
        pickTime(a.findViewById(R.id.timeBtn), 9, 0);
        a.findViewById(R.id.btnAdd).performClick();
        assertTrue(a.isFinishing());
        assertEquals("0|no", q("select prix || '|' || entre from schedule where name_orign = 'notre_dame'"));
    }

    @Test
    public void theFloatingButtonAddsAPlaceThroughAddMonument1() {
        Schedule_list l = open(Schedule_list.class, day1());
        l.findViewById(R.id.fab).performClick();
        // The floating button starts AddMonument_1 for a result, which is read from the list's own
        // shadow.
        Intent add = shadowOf(l).getNextStartedActivityForResult().intent;
        assertEquals(AddMonument_1.class.getName(), add.getComponent().getClassName());

        AddMonument_1 a = open(AddMonument_1.class, add);
        android.widget.Spinner sp = a.findViewById(R.id.spinner_monument);
        // Calls the selection listener directly to show the free place's label.
        a.onItemSelected(sp, null, a.spinnerItem.indexOf("Notre-Dame Cathedral"), 0);
        assertEquals("free", text(a, R.id.prix_entre));
        sp.setSelection(a.spinnerItem.indexOf("Eiffel Tower"));
        idle();
        assertEquals("65.0", text(a, R.id.prix_entre)); // 2 adults x 29 + 1 child x 7
        a.findViewById(R.id.btnAdd).performClick();
        assertEquals("Select Time Please", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        pickTime(a.findViewById(R.id.timeBtn), 16, 30);
        ((TextView) a.findViewById(R.id.pre_prix)).setText("20");
        a.findViewById(R.id.checkBox_in_add).performClick();
        ((TextView) a.findViewById(R.id.memo_in_add)).setText("top floor");
        a.findViewById(R.id.btnAdd).performClick();
        assertTrue(a.isFinishing());
        assertEquals("3", q("select count(*) from schedule where date_in = ?", day(0)));
        // Newest row first by _id, so the row just added is read; lat comes from the chosen place,
        // not from the form.
        Cursor c = user.rawQuery("select name, time, prix, entre, memo, msecond, lat from schedule"
                + " where date_in = ? order by _id desc", new String[]{day(0)});
        c.moveToFirst();
        assertEquals(Arrays.asList("Eiffel Tower", "16 : 30", "85", "yes", "top floor", "59400", "48.8584"),
                Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6)));
        c.close();
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The result hands the price back as the text "85.0".
        assertEquals("85.0", result.getStringExtra("prix"));

        // Delivering the result makes the list finish and start itself again for day 1.
        shadowOf(l).receiveResult(add, Activity.RESULT_OK, result);
        assertTrue(l.isFinishing());
        Intent again = next();
        assertEquals(1, again.getIntExtra("day", 0));
        Schedule_list l2 = open(Schedule_list.class, again);
        assertEquals("3", text(l2, R.id.day_visite_num_detail));
        // The new list counts three places and 51 + 85 = 136.
        assertEquals("136", text(l2, R.id.day_prix_detail));
    }

    static GoogleMap map(Activity a) {
        // The fragment with id maps hosts the GoogleMap whose markers and polylines the test
        // reads.
        return ((MapFragment) a.getFragmentManager().findFragmentById(R.id.maps)).getMap();
    }

    @Test
    public void theMapShowsTheDayInPlanOrderAndGatesTheInfoWindow() {
        GoogleMapDialog2 g = open(GoogleMapDialog2.class, new Intent(app, GoogleMapDialog2.class).putExtra("date", day(0)));
        GoogleMap map = map(g);
        // One marker per place of day(0), ordered by time: the Louvre at 10:00, then the Eiffel
        // Tower at 14:00. The titles are the name_orign keys.
        assertEquals(2, map.markers.size());
        assertEquals("louvre", map.markers.get(0).getTitle());
        assertEquals("eiffel", map.markers.get(1).getTitle());
        assertEquals(48.8584, map.markers.get(1).getPosition().latitude, 1e-9);
        // One line joins the markers in that same order.
        assertEquals(1, map.polylines.size());
        assertEquals(Arrays.asList(map.markers.get(0).getPosition(), map.markers.get(1).getPosition()),
                map.polylines.get(0).points);

        Marker eiffel = map.markers.get(1);
        // Tapping a marker returns the info window view, filled with the display name and the
        // original name.
        View window = map.tapMarker(eiffel);
        assertEquals("Eiffel Tower", text(window, R.id.google_marker_title));
        assertEquals("La Tour Eiffel", text(window, R.id.google_marker_title_orign));

        // Without a premium item, the info window opens a dialog and starts nothing until yes is
        // pressed. Yes then goes to InApp with the place key.
        map.tapInfoWindow(eiffel);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNull(next());
        d.findViewById(R.id.yes).performClick();
        Intent i = next();
        assertEquals(InApp.class.getName(), i.getComponent().getClassName());
        assertEquals("eiffel", i.getStringExtra("title_id"));

        // A premium_item row with data_id 1 lets the next tap open Monument directly.
        new DBHelper5(app).getWritableDatabase().execSQL("insert into premium_item (data_id) values (1)");
        map.tapInfoWindow(eiffel);
        i = next();
        assertEquals(Monument.class.getName(), i.getComponent().getClassName());
        assertEquals("Eiffel Tower", i.getStringExtra("title"));
        assertEquals("La Tour Eiffel", i.getStringExtra("title_origin"));
    }

    static String exchange(Activity a) throws InterruptedException {
        // Clears earlier toasts so the wait ends only on the toast this tap causes.
        ShadowToast.reset();
        a.findViewById(R.id.btn_exchange).performClick();
        // The toast only appears once the rate reply arrives, so await polls until it shows.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast().toString();
    }

    /** The stand-in's EURUSD rate is 1.1961: the totals are rounded, not cut, and grouped by thousands. */
    @Test
    public void theExchangeLineConvertsTheTotalsWithTheServersRate() throws Exception {
        // The Opera at 949 on day 2 brings the trip total to 22 + 29 + 949 = 1000.
        plan(day(1), "Opera", "opera", "20 : 0", 949, 72000, 48.872, 2.3316);
        // 1000 x 1.1961 = 1196.1, shown as 1,196.
        assertEquals("1,196dollar", exchange(open(Schedule.class, new Intent(app, Schedule.class))));
        Intent second = new Intent(app, Schedule_list.class).putExtra("날짜", day(1)).putExtra("day", 2);
        // Day 2 alone: 949 x 1.1961 = 1135.0989, shown as 1,135.
        assertEquals("1,135dollar", exchange(open(Schedule_list.class, second)));
        user.execSQL("update schedule set prix = 100000000 where name_orign = 'opera'");
        // 100,000,000 x 1.1961 = 119,610,000, grouped in threes.
        assertEquals("119,610,000dollar", exchange(open(Schedule_list.class, second)));
    }

    /** With no way to the server (no HTTPS handshake succeeds), both screens say so instead of "0dollar". */
    @Test
    public void theExchangeLineSaysSoWhenTheRateCannotBeHad() throws Exception {
        // Makes HTTPS handshakes fail and returns the previous factory, which finally restores so
        // later tests reach the server.
        SSLSocketFactory normal = GeneralInfoTest.failHttps();
        try {
            String failed = "I have a communication problem. Please try again.";
            assertEquals(failed, exchange(open(Schedule.class, new Intent(app, Schedule.class))));
            assertEquals(failed, exchange(open(Schedule_list.class, day1())));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(normal);
        }
    }
}
