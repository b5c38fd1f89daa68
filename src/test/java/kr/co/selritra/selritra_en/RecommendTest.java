/*
 * Covers the recommended courses. Recommend's six cards are gated on rows in premium_item. The
 * tests also check the three list screens, the three multi-day pagers with their day fragments,
 * and GoogleMapDialog3, which draws a day's course. `CARDS` and `SCREENS` are parallel: once a
 * purchase exists, card i opens `SCREENS[i]`; without one it asks to buy and sends code i + 1. The
 * database is set up in `@Before`, screens are opened with `MonumentTest.open`, and started
 * intents are taken from the application's queue one per call.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static kr.co.selritra.selritra_en.MonumentTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommended courses: Recommend's six cards behind the gate, the lists, the day pages, their map. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    private Context app;

    /**
     * Order matters: index i here matches `SCREENS[i]` and purchase code i + 1.
     */
    private static final int[] CARDS = {R.id.btnRecommendBest1, R.id.btnRecommendBest2, R.id.btnRecommendBest3,
            R.id.btnRecommendBest4, R.id.btnRecommendBest5, R.id.btnRecommendBest6};
    private static final Class<?>[] SCREENS = {RecommnedBest.class, RecommnedMarche.class, RecommnedBestView.class,
            Recommned2To3.class, Recommned3To4.class, Recommned4To5.class};

    @Before
    public void copyDatabase() {
        app = RuntimeEnvironment.getApplication();
        AssetFile.initialize(app);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps the list row at this position and returns what it started. */
    private static Intent tapRow(Activity a, int position) {
        // All three list screens use this same RecyclerView id.
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.recommend_recycler_view);
        View row = rv.getLayoutManager().findViewByPosition(position);
        // Touches 5 px inside the row's top-left corner rather than its centre.
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
        return next();
    }

    @Test
    public void sixCardsBounceTogetherAndEachAsksToBuyWhileNothingIsBought() {
        // Created only, so the cards' animation can be checked before start and resume run.
        ActivityController<Recommend> c = Robolectric.buildActivity(Recommend.class, new Intent(app, Recommend.class)).create();
        Recommend r = c.get();
        Animation bounce = r.findViewById(CARDS[0]).getAnimation();
        assertTrue(bounce.getInterpolator() instanceof MyBounceInterpolator);
        for (int i = 0; i < 6; i++) {
            // `assertSame` requires one shared Animation instance on all six cards, so they bounce
            // in step.
            assertSame(bounce, r.findViewById(CARDS[i]).getAnimation());
        }
        // Finishes the lifecycle so that clicks can show dialogs.
        c.start().postCreate(null).resume().visible();
        for (int i = 0; i < 6; i++) {
            r.findViewById(CARDS[i]).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            // The asking dialog starts nothing until yes is pressed.
            assertNull(next());
            d.findViewById(R.id.yes).performClick();
            Intent buy = next();
            assertEquals(InApp2.class.getName(), buy.getComponent().getClassName());
            // Card i sends code i + 1, so the first card gives 1 and the sixth gives 6.
            assertEquals(i + 1, buy.getIntExtra("code", 0));
            d.findViewById(R.id.no).performClick();
            assertFalse(d.isShowing());
        }
    }

    @Test
    public void withAPurchaseEachCardOpensItsScreen() {
        // A single premium_item row with data_id 1 is enough for all six cards to open their
        // screens.
        ContentValues row = new ContentValues();
        row.put("data_id", 1);
        new DBHelper5(app).getWritableDatabase().insert("premium_item", null, row);
        Recommend r = open(Recommend.class, new Intent(app, Recommend.class));
        for (int i = 0; i < 6; i++) {
            r.findViewById(CARDS[i]).performClick();
            assertEquals(SCREENS[i].getName(), next().getComponent().getClassName());
        }
    }

    /** RecommnedBest and the two built on it each list their own table, and a row opens its place. */
    @Test
    public void listsShowTheirTableAndOpenThePlace() {
        // Each row holds the screen, its row count, the position to tap, and the expected id,
        // title and origin.
        Object[][] lists = {
                {RecommnedBest.class, 8, 1, "eiffel", "Eiffel Tower", "La Tour Eiffel"},
                {RecommnedMarche.class, 5, 3, "pont_alexandre", "Pont Alexandre III", "Pont Alexandre III"},
                {RecommnedBestView.class, 6, 0, "trocadero", "Trocadero", "Palais de Chaillot"}};
        for (Object[] l : lists) {
            @SuppressWarnings("unchecked") Class<Activity> screen = (Class<Activity>) l[0];
            Activity a = open(screen, new Intent(app, screen));
            RecyclerView rv = (RecyclerView) a.findViewById(R.id.recommend_recycler_view);
            // The message names the screen whose count is wrong.
            assertEquals(screen.getName(), l[1], rv.getAdapter().getItemCount());
            Intent place = tapRow(a, (Integer) l[2]);
            assertEquals(Monument.class.getName(), place.getComponent().getClassName());
            assertEquals(l[3], place.getStringExtra("title_id"));
            assertEquals(l[4], place.getStringExtra("title"));
            assertEquals(l[5], place.getStringExtra("title_origin"));
        }
    }

    @Test
    public void theThreeTripsShowThreeFourAndFiveDays() {
        Class<?>[] hosts = {Recommned2To3.class, Recommned3To4.class, Recommned4To5.class};
        for (int i = 0; i < 3; i++) {
            @SuppressWarnings("unchecked") Class<Activity> host = (Class<Activity>) hosts[i];
            Activity a = open(host, new Intent(app, host));
            ViewPager pager = (ViewPager) a.findViewById(R.id.container);
            // Host i has 3 + i pages and as many tabs, so 3, 4 and 5.
            assertEquals(3 + i, pager.getAdapter().getCount());
            assertEquals(3 + i, ((TabLayout) a.findViewById(R.id.tabs)).getTabCount());
            // Moves to the last page, index 2 + i, and idles so the pager creates its fragment.
            pager.setCurrentItem(2 + i);
            shadowOf(Looper.getMainLooper()).idle();
            Class<?> last = i == 0 ? Day_1_03.class : i == 1 ? Day_1_04.class : Day_1_05.class;
            // The cast succeeds for all three hosts only because each is a Recommned2To3. The tag
            // has the form `FragmentPagerAdapter` gives: "android:switcher:" + pager id + ":" +
            // position.
            assertTrue(((Recommned2To3) a).getSupportFragmentManager().findFragmentByTag(
                    "android:switcher:" + R.id.container + ":" + (2 + i)).getClass() == last);
        }
    }

    @Test
    public void aDayPageOpensItsPlacesAndItsMap() {
        Recommned2To3 a = open(Recommned2To3.class, new Intent(app, Recommned2To3.class));
        // Page 0 of the three-day trip.
        Fragment day = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":0");
        assertTrue(day instanceof Day_1_01);
        View page = day.getView();
        // The two text views use different Typeface objects; which ones is not checked.
        assertNotSame(((TextView) page.findViewById(R.id.textView1)).getTypeface(),
                ((TextView) page.findViewById(R.id.textView2)).getTypeface());
        page.findViewById(R.id.trocadero).performClick();
        Intent place = next();
        assertEquals(Monument.class.getName(), place.getComponent().getClassName());
        assertEquals("trocadero", place.getStringExtra("title_id"));
        assertEquals("Trocadero", place.getStringExtra("title_origin"));
        // For the same id, the day page sends a different title and origin than the
        // RecommnedBestView list does.
        assertEquals("샤이오궁", place.getStringExtra("title"));

        page.findViewById(R.id.gotomap).performClick();
        Intent map = next();
        assertEquals(GoogleMapDialog3.class.getName(), map.getComponent().getClassName());
        // The day's course ids, in visiting order, are handed to the map.
        assertArrayEquals(new String[]{"louvre", "jardin_des_tuileries", "concorde", "champs_elysees",
                "arc_de_triomphe", "trocadero", "eiffel"}, map.getStringArrayExtra("id"));
        assertEquals("1 day", map.getStringExtra("title"));
    }

    @Test
    public void theDayMapJoinsItsPlacesInCourseOrderAndOpensThem() {
        String[] ids = {"versailles", "invalides", "pont_alexandre"};
        // The ids array sets the markers, and "title" becomes the window title.
        Intent intent = new Intent(app, GoogleMapDialog3.class).putExtra("id", ids).putExtra("title", "4 day");
        GoogleMapDialog3 a = open(GoogleMapDialog3.class, intent);
        assertEquals("4 day", a.getTitle().toString());
        GoogleMap map = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.maps)).getMap();
        List<String> titles = new ArrayList<>();
        for (Marker m : map.markers) {
            titles.add(m.getTitle());
        }
        // Markers are added in array order and titled with their id.
        assertEquals(Arrays.asList(ids), titles);
        assertEquals(1, map.polylines.size());
        for (int i = 0; i < ids.length; i++) {
            // One polyline whose point i is marker i's position, so the line follows the course
            // order.
            assertEquals(map.markers.get(i).getPosition().latitude, map.polylines.get(0).points.get(i).latitude, 1e-9);
            assertEquals(map.markers.get(i).getPosition().longitude, map.polylines.get(0).points.get(i).longitude, 1e-9);
        }
        // The info window shows the place name from the database; tapping it opens Monument with
        // that row's fields.
        View window = map.tapMarker(map.markers.get(1));
        assertEquals("Les Invalides", ((TextView) window.findViewById(R.id.google_marker_title)).getText().toString());
        map.tapInfoWindow(map.markers.get(1));
        Intent place = next();
        assertEquals(Monument.class.getName(), place.getComponent().getClassName());
        assertEquals("invalides", place.getStringExtra("title_id"));
        assertEquals("Les Invalides", place.getStringExtra("title"));
        assertEquals("Hotel national des Invalides", place.getStringExtra("title_origin"));
    }

    @Test
    public void theBounceOvershootsAndEndsAtOne() {
        MyBounceInterpolator bounce = new MyBounceInterpolator(0.2, 20);
        assertEquals(0f, bounce.getInterpolation(0f), 1e-6);
        assertEquals(1f, bounce.getInterpolation(1f), 1e-6);
        float max = 0;
        // Samples t from 0 towards 1 in 0.01 steps. Float rounding may stop the loop just short of
        // 1, so the endpoint is checked separately above; a peak above 1.1 shows the overshoot.
        for (float t = 0; t <= 1; t += 0.01f) {
            max = Math.max(max, bounce.getInterpolation(t));
        }
        assertTrue(max > 1.1f);
    }
}
