/*
 * Drives MainActivity under Robolectric: each test opens it, acts through views, the toolbar menu,
 * the drawer or keys, and checks the started Intents, dialogs, stored rows and pictures. Time
 * advances only when a test calls idle, which moves the main looper's clock, so delayed work such
 * as hiding the icon bar or the splash timer runs at the chosen milliseconds. Before each test the
 * default time zone is set to UTC; afterwards it is restored and killed-process records are
 * cleared, so tests do not leave that state to one another.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Process;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen (MainActivity) and the two screens only it opens: SplashScreenFood and Toilettes. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Captured when JUnit builds the instance, before utc() runs, so restore() puts back the zone
     * the run started with.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void utc() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // forgetFileProviderRoots is an instance method of TransportTest, so a throwaway instance
        // is made just to run it before each test.
        new TransportTest().forgetFileProviderRoots();
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        // The exit test records a kill of this process; clearing it lets later wasKilled checks
        // start from false.
        ShadowProcess.clearKilledProcesses();
    }

    private static void idle(long ms) {
        // Moves the looper clock forward by ms and runs every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opened as the host opens the launcher activity. */
    private static MainActivity home() {
        // An explicit Intent carrying ACTION_MAIN and CATEGORY_LAUNCHER, like the one the launcher
        // sends; visible() attaches the window so clicks and layout work, and idle(10) runs
        // start-up tasks the activity posted.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launcher).setup().visible().get();
        idle(10);
        return a;
    }

    /** Lets the drawer slide to its end: the system calls computeScroll on each frame it draws. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms give about 960 ms of simulated time, and after each frame
        // computeScroll steps the drawer's scroll toward its end.
        for (int i = 0; i < 60; i++) {
            idle(16);
            drawer.computeScroll();
        }
    }

    private static Intent next() {
        // Each call removes and returns the oldest recorded start, or null when none is left, so a
        // test must read starts in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertStarts(Class<?> cls, Intent intent) {
        assertNotNull(cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    private static int picture(ImageView v) {
        // Pictures are compared by the R.drawable id the drawable was created from, not by pixels.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static int skin(MainActivity a) {
        return shadowOf(a.findViewById(R.id.nav_view).getBackground()).getCreatedFromResId();
    }

    /** Through the toolbar's options menu (R.menu.main), then a choice and OK in its dialog. */
    private static Dialog choose(MainActivity a, int menuItem, int radio) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        // performIdentifierAction returns true only when the item was handled; a radio of 0 just
        // opens the dialog and returns it without choosing.
        assertTrue(toolbar.getMenu().performIdentifierAction(menuItem, 0));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        if (radio != 0) {
            d.findViewById(radio).performClick();
            d.findViewById(R.id.background_ok).performClick();
        }
        return d;
    }

    @Test
    public void homeShowsTheTravellerInTheDrawerHeader() {
        Calendar in = Calendar.getInstance();
        // Check-in is ten days ahead and check-out four days after that, which the header should
        // show as "D-day:10day / plans: 4day".
        in.add(Calendar.DAY_OF_YEAR, 10);
        Calendar out = (Calendar) in.clone();
        out.add(Calendar.DAY_OF_YEAR, 4);
        ContentValues v = new ContentValues();
        v.put("name", "Marie");
        v.put("num_adt", 2);
        v.put("num_enf", 1);
        // The text columns get placeholders; the expected header contains neither, so only the
        // numeric year, month and day columns feed the day counts. Months are stored zero-based,
        // as Calendar.MONTH gives them.
        v.put("date_in", "in");
        v.put("date_in_year", in.get(Calendar.YEAR));
        v.put("date_in_month", in.get(Calendar.MONTH));
        v.put("date_in_day", in.get(Calendar.DAY_OF_MONTH));
        v.put("date_out", "out");
        v.put("date_out_year", out.get(Calendar.YEAR));
        v.put("date_out_month", out.get(Calendar.MONTH));
        v.put("date_out_day", out.get(Calendar.DAY_OF_MONTH));
        DBHelper h = new DBHelper(app);
        // The row is written and the helper closed before home(), so MainActivity finds it as it
        // is created.
        h.getWritableDatabase().insert("user_info", null, v);
        h.close();

        MainActivity a = home();
        View header = ((NavigationView) a.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Marie", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
        assertEquals("D-day:10day / plans: 4day", ((TextView) header.findViewById(R.id.user_date)).getText().toString());
    }

    /** With nothing stored, the picture follows the hour of the day. */
    @Test
    public void hourRulePicksTheBackgroundWhileNoneIsStored() {
        // Both ends of each hour band are listed: 0–2 main5, 3–5 main13, 6–8 main8, 9–12 main7,
        // 13–16 main6, 17–20 main9, 21–23 main5.
        int[][] rule = {{0, R.drawable.main5}, {2, R.drawable.main5}, {3, R.drawable.main13}, {5, R.drawable.main13},
                {6, R.drawable.main8}, {8, R.drawable.main8}, {9, R.drawable.main7}, {12, R.drawable.main7},
                {13, R.drawable.main6}, {16, R.drawable.main6}, {17, R.drawable.main9}, {20, R.drawable.main9},
                {21, R.drawable.main5}, {23, R.drawable.main5}};
        MainActivity a = home();
        ImageView bg = a.findViewById(R.id.main_bg);
        // Each hour in turn, by moving the default time zone so that the local hour is that one.
        for (int[] r : rule) {
            int off = r[0] - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // Keeps the offset within -11..+13. For example, at 15:00 UTC a wanted hour of 2 gives
            // -13, which becomes +11, and GMT+11:00 makes the local hour 2.
            off = off > 13 ? off - 24 : off < -11 ? off + 24 : off;
            // %+03d writes a sign and two digits, such as GMT+05:00 or GMT-04:00.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", off)));
            // setMainBG is called directly to pick the picture again after the zone changes; no
            // background is stored, so the hour rule applies.
            a.setMainBG();
            assertEquals("hour " + r[0], r[1], picture(bg));
        }
    }

    @Test
    public void chosenBackgroundIsShownStoredAndKeptAtTheNextStart() {
        // The controller is kept so this first instance can be destroyed before a second start
        // proves that the choice persisted.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle(10);
        MainActivity a = first.get();
        Dialog d = choose(a, R.id.change_bg, R.id.main11);
        assertFalse(d.isShowing());
        assertEquals(R.drawable.main11, picture((ImageView) a.findViewById(R.id.main_bg)));
        DBHelper3 h = new DBHelper3(app);
        // bg_data must hold exactly one row, and it stores the radio button's id (R.id.main11),
        // not the drawable id.
        Cursor c = h.getReadableDatabase().rawQuery("select data_id from bg_data", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(R.id.main11, c.getInt(0));
        h.close();
        first.pause().stop().destroy();

        assertEquals(R.drawable.main11, picture((ImageView) home().findViewById(R.id.main_bg)));
    }

    @Test
    public void closeButtonDismissesTheMenuDialog() {
        MainActivity a = home();
        Dialog d = choose(a, R.id.change_skin, 0);
        View close = null;
        // The Close button has no id the test can use, so it is found by its text among the
        // touchable views of the dialog; if none matches, close stays null and the click throws.
        for (View v : d.findViewById(R.id.background_ok).getRootView().getTouchables()) {
            if (v instanceof TextView && "Close".contentEquals(((TextView) v).getText())) close = v;
        }
        close.performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void chosenSkinColoursTheDrawerNowAndAtTheNextStart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle(10);
        choose(first.get(), R.id.change_skin, R.id.bgwell05);
        assertEquals(R.drawable.bgwell05, skin(first.get()));
        first.pause().stop().destroy();

        assertEquals(R.drawable.bgwell05, skin(home()));
    }

    @Test
    public void iconBarSlidesAwayAfterTwoSecondsAndATapBringsItBack() {
        MainActivity a = home();
        View icons = a.findViewById(R.id.icons);
        View iconsBg = a.findViewById(R.id.icons_bg);
        View content = a.findViewById(R.id.content_main);
        // The bar is still shown at 1900 ms and gone by 3400 ms, together with its background.
        idle(1900);
        assertEquals(View.VISIBLE, icons.getVisibility());
        idle(1500);
        assertEquals(View.GONE, icons.getVisibility());
        assertEquals(View.GONE, iconsBg.getVisibility());

        // A tap on the content toggles the bar: the first tap brings it back to translationY 0,
        // and the second hides it again.
        content.performClick();
        idle(1500);
        assertEquals(View.VISIBLE, icons.getVisibility());
        assertEquals(View.VISIBLE, iconsBg.getVisibility());
        assertEquals(0f, icons.getTranslationY(), 0f);

        content.performClick();
        idle(1500);
        assertEquals(View.GONE, icons.getVisibility());
    }

    @Test
    public void homeButtonsAndIconsOpenTheirScreens() {
        MainActivity a = home();
        Object[][] targets = {{R.id.btn_to_all, All_Monument.class}, {R.id.btn_to_schedule, Schedule.class},
                {R.id.icon_weather, Weather.class}, {R.id.icon_events, ParisEvent.class},
                {R.id.icon_food, SplashScreenFood.class}, {R.id.icon_toilets, Toilettes.class}};
        for (Object[] t : targets) {
            a.findViewById((Integer) t[0]).performClick();
            Intent i = next();
            assertStarts((Class<?>) t[1], i);
            // Flags are not checked for Weather and ParisEvent; every other target must carry
            // exactly CLEAR_TOP and SINGLE_TOP and no other flag.
            if (t[1] != Weather.class && t[1] != ParisEvent.class) {
                assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, i.getFlags());
            }
        }
    }

    @Test
    public void mapIconsCopyThePdfAndHandItToAViewer() throws Exception {
        MainActivity a = home();
        int[] icons = {R.id.icon_metro, R.id.icon_bus};
        String[] files = {"metro.pdf", "bus.pdf"};
        for (int k = 0; k < 2; k++) {
            a.findViewById(icons[k]).performClick();
            File copy = new File(app.getFilesDir(), files[k]);
            // The copy must exist in the files directory and start with "%PDF-"; ISO-8859-1 maps
            // each byte to one char, so the check is byte-exact.
            assertTrue(new String(Files.readAllBytes(copy.toPath()), "ISO-8859-1").startsWith("%PDF-"));
            Intent view = next();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            String uri = view.getData().toString();
            // The content URI must use the package's ".provider" authority and end with the file
            // name, and the provider must report it as application/pdf.
            assertTrue(uri, uri.startsWith("content://kr.co.selritra.selritra_en.provider/") && uri.endsWith("/" + files[k]));
            assertEquals("application/pdf", app.getContentResolver().getType(view.getData()));
            assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }

        // With checkActivities on, startActivity throws ActivityNotFoundException when nothing
        // resolves the Intent; no PDF viewer is registered, so the app must fall back to a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.icon_metro).performClick();
        assertEquals("No Application Available to View PDF", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        MainActivity a = home();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        NavigationView nav = a.findViewById(R.id.nav_view);
        // nav_camera leads back to MainActivity itself.
        Object[][] items = {{R.id.nav_camera, MainActivity.class}, {R.id.nav_selritra, GeneralType.class},
                {R.id.nav_gallery, ParisEvent.class}, {R.id.nav_slideshow, Type_Monument.class},
                {R.id.nav_slideshow1, Recommend.class}, {R.id.nav_manage, Schedule.class}, {R.id.nav_share, Admin.class}};
        for (Object[] item : items) {
            // Opening without animation makes the drawer fully open at once; closing after a
            // choice animates, so settle runs before the check.
            drawer.openDrawer(GravityCompat.START, false);
            idle(10);
            assertTrue(nav.getMenu().performIdentifierAction((Integer) item[0], 0));
            assertStarts((Class<?>) item[1], next());
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainActivity a = home();
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        idle(10);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The drawer absorbs the back press: no exit dialog appears and the activity keeps
        // running.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingAndNoKeepsTheHomeScreen() {
        MainActivity a = home();
        // The down event alone is consumed, and as the second round shows, down alone is enough to
        // raise the exit dialog.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(10);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Are you sure you want to exit the program?",
                ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertFalse(a.isFinishing());

        // The negative button (No) dismisses the dialog and leaves both the activity and the
        // process alive.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(d.isShowing());
        assertFalse(a.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // The positive button ends the process, which ShadowProcess records for this pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void foodSplashOpensTheRestaurantTabAfterTwoSeconds() {
        home().findViewById(R.id.icon_food).performClick();
        // The splash is built from the recorded Intent, so it receives what the home screen sent.
        Activity splash = Robolectric.buildActivity(SplashScreenFood.class, next()).setup().get();
        idle(1900);
        // Nothing has started at 1900 ms; by 2100 ms the list screen has started with code 3, and
        // the splash has finished.
        assertNull(next());
        idle(200);
        Intent list = next();
        assertStarts(All_Monument.class, list);
        // The default of 0 makes a missing extra fail the check.
        assertEquals(3, list.getIntExtra("code", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void toiletMapHasAMarkerForEachRowOfTheTable() {
        home().findViewById(R.id.icon_toilets).performClick();
        Toilettes t = Robolectric.buildActivity(Toilettes.class, next()).setup().get();
        idle(10);
        // The test reads the markers list and cameraTarget straight from this GoogleMap object.
        GoogleMap map = ((MapFragment) t.getFragmentManager().findFragmentById(R.id.maps)).getMap();

        // Reads the same tt10.db the activity filled; ordering by _id matches the markers one to
        // one in insertion order, after at least five rows are confirmed.
        SQLiteDatabase db = t.openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
        Cursor c = db.rawQuery("select name, latitude, longitude from toilettes order by _id", null);
        assertTrue(c.getCount() >= 5);
        assertEquals(c.getCount(), map.markers.size());
        for (Marker m : map.markers) {
            c.moveToNext();
            assertEquals(c.getString(0), m.getTitle());
            assertEquals(c.getDouble(1), m.getPosition().latitude, 1e-9);
            assertEquals(c.getDouble(2), m.getPosition().longitude, 1e-9);
        }
        c.close();
        db.close();
        // The camera must be centred within 0.05 degrees of latitude 48.85.
        assertEquals(48.85, map.cameraTarget.latitude, 0.05);
    }
}
