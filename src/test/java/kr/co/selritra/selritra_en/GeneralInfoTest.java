/*
 * Tests GeneralType's cards, GeneralInfo's seven tabs and what each tab does: the Money tab's rate
 * fetch, including its failure and a fetch that ends after the screen closed, the Event list and
 * the emergency dialogs. The static helpers here are shared with ExchangeWeatherTest and
 * HotelTest. open starts a screen and idles, await polls with real sleeps until a background
 * result is delivered, failHttps and holdTasks change how requests and tasks run, and withText and
 * font read what a view shows.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * GeneralType's cards, GeneralInfo's seven tabs and what each tab does (the Money tab asks the
 * YQL stand-in server, which must be running: see stubs/server/StandInServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class GeneralInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static void idle() {
        // Advances the paused main looper by one second, running work posted with short delays as
        // well as immediate posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs posted work until the AsyncTask's result has arrived. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The 15 s limit is wall-clock time, because the background work runs on a real thread.
        // Each pass sleeps so that thread can progress, then idles the looper so the result posted
        // back to the main thread is handled.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Unlike AllMonumentTest's start, no visible() call: tests that use this helper do not
        // need the window attached.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    /** Makes HTTPS handshakes fail until the returned factory is set back as the default. */
    static SSLSocketFactory failHttps() throws Exception {
        SSLSocketFactory normal = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext noTrust = SSLContext.getInstance("TLS");
        // An empty array of trust managers trusts no certificate, so every handshake fails.
        // Callers restore the saved factory in a finally block so later tests connect normally.
        noTrust.init(null, new javax.net.ssl.TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(noTrust.getSocketFactory());
        return normal;
    }

    /** Holds the AsyncTasks started from now on; run each later to finish it after a test's step. */
    static List<Runnable> holdTasks() {
        List<Runnable> held = new ArrayList<>();
        // AsyncTask work is added to this list instead of being run; the list is returned so the
        // test can count the tasks and run them when it chooses.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        return held;
    }

    static void tap(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        idle();
        View card = rv.findViewHolderForAdapterPosition(pos).itemView;
        float x = card.getX() + card.getWidth() / 2f, y = card.getY() + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The same tap as AllMonumentTest's, with a 40 ms gap between down and up.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** A view under root showing exactly this text, or null. */
    static TextView withText(View root, String text) {
        // Depth-first through the children in order, so the first matching view in that order is
        // returned.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    static String font(TextView tv) {
        Typeface tf = tv.getTypeface();
        // Robolectric's shadow typeface keeps the name the font was made from, so this returns an
        // asset path such as fonts/mainbalL.ttf.
        return shadowOf(tf).getFontDescription().getFamilyName();
    }

    private GeneralInfo generalInfo() {
        return open(GeneralInfo.class, new Intent(app, GeneralInfo.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private View page(GeneralInfo a, int position) {
        ViewPager pager = a.findViewById(R.id.container);
        pager.setCurrentItem(position, false);
        idle();
        // Jumps without animation and idles so the page's view exists. This relies on getItem
        // returning the fragment that is already attached, since a new one would have no view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void generalTypeCardsOpenTheirScreens() {
        GeneralType a = open(GeneralType.class, new Intent(app, GeneralType.class));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        Class<?>[] screens = {GeneralInfo.class, Transport.class, HotelView.class, FinanceXchange.class};
        assertEquals(screens.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < screens.length; i++) {
            tap(rv, i);
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void generalInfoHasSevenTabsEndingWithEmergency() {
        GeneralInfo a = generalInfo();
        TabLayout tabs = a.findViewById(R.id.tabs);
        String[] titles = {"Information", "Money", "Event", "Offices", "Hospital", "Precautions", "Emergency"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        // Selecting the last tab must move the pager to position 6, whose item is InfoFragment7
        // with a view.
        tabs.getTabAt(6).select();
        idle();
        ViewPager pager = a.findViewById(R.id.container);
        assertEquals(6, pager.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(6) instanceof InfoFragment7);
        assertNotNull(a.fragment7.getView());
    }

    @Test
    public void staticTabsShowTheirTextsInTheirFonts() {
        GeneralInfo a = generalInfo();
        // position, heading id, body id, heading font, body font
        Object[][] pages = {
                {0, R.id.textview1, R.id.textview27, "fonts/mainbalL.ttf", "fonts/mainbalL.ttf", R.string.info1_1},
                {3, R.id.textView6, R.id.textView21, "fonts/darakbangL.ttf", "fonts/mainbalL.ttf", R.string.info4_6},
                {4, R.id.textView28, R.id.textView29, "fonts/darakbangL.ttf", "fonts/mainbalL.ttf", R.string.info5_28},
                {5, R.id.textView16, R.id.textView19, "fonts/darakbangL.ttf", "fonts/mainbalL.ttf", R.string.info6_16},
        };
        for (Object[] p : pages) {
            View v = page(a, (Integer) p[0]);
            TextView heading = v.findViewById((Integer) p[1]), body = v.findViewById((Integer) p[2]);
            // p[5] is the heading's expected string; the body only has to be non-empty.
            assertEquals(a.getString((Integer) p[5]), heading.getText().toString());
            assertFalse(body.getText().toString().isEmpty());
            assertEquals(p[3], font(heading));
            assertEquals(p[4], font(body));
        }
    }

    @Test
    public void moneyCardShowsItsDollarValueFromTheRate() throws Exception {
        GeneralInfo a = generalInfo();
        RecyclerView rv = page(a, 1).findViewById(R.id.recycler_view);
        // Tapping card 1 starts a rate fetch for it alone. The extra idle lets the list redraw so
        // the new text shows in the RecyclerView, while card 0 keeps its fixed text.
        assertEquals(15, rv.getAdapter().getItemCount());
        tap(rv, 1);
        InfoFragment2 f = a.fragment2;
        await(() -> f.moneylist.get(1).getCorrent().startsWith("about $"));
        // 200 euro at the stand-in's 1.1961 USD per euro
        assertEquals("about $239.22", f.moneylist.get(1).getCorrent());
        idle();
        assertNotNull(withText(rv, "about $239.22"));
        assertEquals("About 525$", f.moneylist.get(0).getCorrent());
    }

    @Test
    public void moneyCardWithoutARateShowsTheToast() throws Exception {
        GeneralInfo a = generalInfo();
        RecyclerView rv = page(a, 1).findViewById(R.id.recycler_view);
        SSLSocketFactory normal = failHttps();
        try {
            tap(rv, 0);
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(normal);
        }
        assertEquals("I have a communication problem. Please try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("About 525$", a.fragment2.moneylist.get(0).getCorrent());
    }

    @Test
    public void moneyCardFetchEndingAfterTheScreenClosedShowsNothing() throws Exception {
        ActivityController<GeneralInfo> c = Robolectric.buildActivity(GeneralInfo.class, new Intent(app, GeneralInfo.class)).setup();
        idle();
        RecyclerView rv = page(c.get(), 1).findViewById(R.id.recycler_view);
        // Held only from here on, so only the task the tap starts is caught. It runs after
        // destroy, and no toast may follow.
        List<Runnable> held = holdTasks();
        SSLSocketFactory normal = failHttps();
        try {
            tap(rv, 0);
            c.pause().stop().destroy();
            held.forEach(Runnable::run);
            idle();
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(normal);
        }
        assertEquals(1, held.size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventTabListsTheTwentyTwoFestivals() {
        GeneralInfo a = generalInfo();
        RecyclerView rv = page(a, 2).findViewById(R.id.recycler_view);
        assertEquals(22, rv.getAdapter().getItemCount());
        rv.scrollToPosition(21);
        idle();
        View last = rv.findViewHolderForAdapterPosition(21).itemView;
        assertEquals(a.getString(R.string.fete22), ((TextView) last.findViewById(R.id.fete_content)).getText().toString());
        assertEquals("December", ((TextView) last.findViewById(R.id.title_ang)).getText().toString());
        assertEquals("fonts/mainbalB.ttf", font(last.findViewById(R.id.title)));
    }

    @Test
    public void emergencyCardsOpenDialogUrgenceWithTheirCode() {
        GeneralInfo a = generalInfo();
        RecyclerView rv = page(a, 6).findViewById(R.id.recycler_view);
        // Card 11, the last of 12, must start DialogUrgence with code 11, and that dialog shows
        // the title for code 11.
        assertEquals(12, rv.getAdapter().getItemCount());
        tap(rv, 11);
        Intent intent = next();
        assertEquals(DialogUrgence.class.getName(), intent.getComponent().getClassName());
        assertEquals(11, intent.getIntExtra("code", -1));
        DialogUrgence d = open(DialogUrgence.class, intent);
        assertNotNull(withText(d.getWindow().getDecorView(), d.getString(R.string.urg_mort_title)));
    }

    @Test
    public void dialogUrgenceShowsTheLayoutOfEachCodeAndCloses() {
        int[] titles = {R.string.urg_passport_title, R.string.urg_argent_title, R.string.urg_billet_title,
                R.string.urg_bagage_title, R.string.urg_arrestation_title, R.string.urg_enlevement_title,
                R.string.urg_accident_title, R.string.urg_desastres_title, R.string.urg_manifaistation_title,
                R.string.urg_terreur_title, R.string.urg_drogue_title, R.string.urg_mort_title};
        for (int code = 0; code < titles.length; code++) {
            DialogUrgence d = open(DialogUrgence.class, new Intent(app, DialogUrgence.class).putExtra("code", code));
            View root = d.getWindow().getDecorView();
            assertNotNull("code " + code, withText(root, d.getString(titles[code])));
            Button close = (Button) withText(root, d.getString(R.string.urg_close));
            close.performClick();
            assertTrue(d.isFinishing());
        }
    }
}
