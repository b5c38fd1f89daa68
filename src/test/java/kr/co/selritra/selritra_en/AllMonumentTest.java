/*
 * Drives the monument category screen, the tabbed All_Monument list, the buy prompt for locked
 * cards, the two purchase screens and the start-up copy of tt10.db under Robolectric. Before each
 * test AssetFile.initialize puts tt10.db in place. After each test the billing flag goes back to
 * unpaid, so a purchase never carries into the next test. Screens are started and the main looper
 * is run for a fixed span, and cards are tapped with a synthesized down/up pair. What a screen
 * shows is compared with rows read straight from tt10.db, and a purchase is judged by the row
 * count of premium_item in DBHelper5's database.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Type_Monument, All_Monument's tabs, the premium gate, InApp/InApp2 and the copy of tt10.db. */
@RunWith(RobolectricTestRunner.class)
public class AllMonumentTest {
    /**
     * Indexed by the "code" extra: code n opens tab n, which must list TABLES[n]. The tests rely
     * on this order, for example code 3 for monument_restaurant and code 6 for the Shopping tab.
     */
    private static final String[] TABLES = {"monument_info", "monument_hot20", "monument_musee",
            "monument_restaurant", "monument_parc", "monument_famille", "monument_shop", "monument_ext"};
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void copyPlaces() {
        AssetFile.initialize(app);
    }

    @After
    public void unpaid() {
        // Without this reset, the billing flag that paidPurchaseOpensTheGateForTheSameTap sets to
        // paid would stay set, and later unpaid checks would see purchases go through.
        InAppBilling.setPaidForTest(false);
    }

    /**
     * setup() takes the screen through create, start and resume, and visible() attaches its window
     * so views are laid out and touches can reach them. The 500 ms of looper time then runs work
     * the screen posts while starting.
     */
    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return a;
    }

    private All_Monument list(Integer code) {
        Intent intent = new Intent(app, All_Monument.class);
        // With a null code no extra is put at all, which lets allMonumentOpensOnTheTabOfTheCode
        // show that a missing code opens tab 0.
        if (code != null) intent.putExtra("code", code);
        return start(All_Monument.class, intent);
    }

    private static Intent next() {
        // Pops the oldest start request not yet taken, or null when there is none;
        // lockedTapAsksToBuyAndNoCloses uses that null to show that No started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The list of the tab that is showing. */
    private static RecyclerView shown(All_Monument a) {
        int pos = ((ViewPager) a.findViewById(R.id.container)).getCurrentItem();
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + pos);
        // The list ids start at frag2: the number is the larger of 2 and position plus 1.
        // Positions 0 and 1 both give frag2_recycler_view, and position 5 gives
        // frag6_recycler_view.
        int id = a.getResources().getIdentifier("frag" + Math.max(2, pos + 1) + "_recycler_view", "id", a.getPackageName());
        return f.getView().findViewById(id);
    }

    /**
     * Scrolls and idles first so a holder is bound for pos; otherwise
     * findViewHolderForAdapterPosition returns null. The touch lands at the card's centre, and the
     * up comes 20 ms after the down so the list sees a tap rather than a long press.
     */
    private static void tap(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View card = rv.findViewHolderForAdapterPosition(pos).itemView;
        float x = card.getX() + card.getWidth() / 2f, y = card.getY() + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String[] row(String table, int index) {
        SQLiteDatabase db = app.openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
        // Only monument_musee is ordered by id, so that index matches the card position its tab
        // shows. index must be below the row count, or the getString calls fail.
        Cursor c = db.rawQuery("select * from " + table + (table.equals("monument_musee") ? " order by id" : ""), null);
        c.moveToPosition(index);
        // name, original name, place id; monument_info keeps the id before the original name
        String[] r = table.equals("monument_info")
                ? new String[]{c.getString(1), c.getString(3), c.getString(2)}
                : new String[]{c.getString(1), c.getString(2), c.getString(3)};
        c.close();
        db.close();
        return r;
    }

    private long premiumRows() {
        return DatabaseUtils.queryNumEntries(new DBHelper5(app).getReadableDatabase(), "premium_item");
    }

    @Test
    public void typeMonumentCardOpensItsCategory() {
        Type_Monument t = start(Type_Monument.class, new Intent(app, Type_Monument.class));
        tap((RecyclerView) t.findViewById(R.id.recycler_view), 4);
        Intent intent = next();
        assertEquals(All_Monument.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("code", 0));
        assertTrue(t.isFinishing());
    }

    @Test
    public void allMonumentOpensOnTheTabOfTheCode() {
        All_Monument a = list(6);
        assertEquals(6, ((ViewPager) a.findViewById(R.id.container)).getCurrentItem());
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals(8, tabs.getTabCount());
        assertEquals("Shopping", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        assertEquals(0, ((ViewPager) list(null).findViewById(R.id.container)).getCurrentItem());
    }

    @Test
    public void eachTabListsItsTable() {
        SQLiteDatabase db = app.openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
        for (int code = 0; code < TABLES.length; code++) {
            long rows = DatabaseUtils.queryNumEntries(db, TABLES[code]);
            // At least four rows per table, so the taps at positions 0 and 1 in the other tests
            // always find a card.
            assertTrue(TABLES[code], rows >= 4);
            RecyclerView rv = shown(list(code));
            assertEquals(TABLES[code], rows, rv.getAdapter().getItemCount());
            String[] first = row(TABLES[code], 0);
            View card = rv.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(first[0], ((TextView) card.findViewById(R.id.monument_title)).getText().toString());
            assertEquals(first[1], ((TextView) card.findViewById(R.id.monument_title_orign)).getText().toString());
            // getIdentifier returns 0 when no drawable has the place id as its name, so this fails
            // with that id as the message.
            int picture = app.getResources().getIdentifier(first[2], "drawable", app.getPackageName());
            assertTrue(first[2], picture != 0);
            ImageView iv = card.findViewById(R.id.monument_thumbnail);
            assertEquals(picture, shadowOf(iv.getDrawable()).getCreatedFromResId());
        }
        db.close();
    }

    @Test
    public void lockedTapAsksToBuyAndNoCloses() {
        RecyclerView rv = shown(list(2));
        tap(rv, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.yes));
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, next());

        tap(rv, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        Intent buy = next();
        String[] place = row("monument_musee", 1);
        assertEquals(InApp.class.getName(), buy.getComponent().getClassName());
        assertEquals(place[0], buy.getStringExtra("title"));
        assertEquals(place[1], buy.getStringExtra("title_origin"));
        assertEquals(place[2], buy.getStringExtra("title_id"));
    }

    @Test
    public void unpaidPurchaseWritesNothing() {
        Intent intent = new Intent(app, InApp.class).putExtra("title", "Louvre Museum")
                .putExtra("title_origin", "Musee du Louvre").putExtra("title_id", "louvre");
        InApp buy = start(InApp.class, intent);
        assertTrue(((TextView) buy.findViewById(R.id.inapp_title)).getText().toString().startsWith("Louvre Museum"));
        buy.findViewById(R.id.inapp_buy).performClick();
        assertEquals(app.getString(R.string.inapp_not_paid), ((TextView) buy.findViewById(R.id.inapp_result)).getText().toString());
        assertEquals(0, premiumRows());
        assertFalse(buy.isFinishing());
    }

    @Test
    public void paidPurchaseOpensTheGateForTheSameTap() {
        All_Monument a = list(3);
        RecyclerView rv = shown(a);
        tap(rv, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // Starting InApp from the intent that Yes produced gives it the place's extras, as on a
        // device.
        InApp buy = start(InApp.class, next());

        InAppBilling.setPaidForTest(true);
        buy.findViewById(R.id.inapp_buy).performClick();
        assertEquals(1, premiumRows());
        assertTrue(buy.isFinishing());

        tap(rv, 0);
        Intent detail = next();
        assertEquals(Monument_ext.class.getName(), detail.getComponent().getClassName());
        assertEquals(row("monument_restaurant", 0)[2], detail.getStringExtra("title_id"));

        tap(shown(list(0)), 0);
        assertEquals(Monument.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void inApp2ShowsTheCourseOfTheCode() {
        InApp2 buy = start(InApp2.class, new Intent(app, InApp2.class).putExtra("code", 4));
        assertEquals("Paris in 2 to 3 days", ((TextView) buy.findViewById(R.id.inapp_title)).getText().toString());
        buy.findViewById(R.id.inapp_buy).performClick();
        assertEquals(0, premiumRows());
    }

    @Test
    public void appStartCopiesThePlacesOnce() {
        File db = app.getDatabasePath("tt10.db");
        assertTrue(db.delete());
        start(MainActivity.class, new Intent(app, MainActivity.class));
        SQLiteDatabase places = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals(45, DatabaseUtils.queryNumEntries(places, "monument_info"));
        // field3 is the place-id column of monument_info, the same column HotelTest filters on.
        places.execSQL("delete from monument_info where field3 = ?", new Object[]{"louvre"});
        places.close();
        AssetFile.initialize(app);
        places = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(44, DatabaseUtils.queryNumEntries(places, "monument_info"));
        places.close();
    }
}
