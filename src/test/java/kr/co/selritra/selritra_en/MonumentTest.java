/*
 * Drives the place page and its neighbours through Robolectric. Each test builds Monument (or
 * Monument_ext, GoogleMapDialog1 or FullscreenActivity) with `open` and the title, origin and id
 * extras from `place`. It then reads views, taps rows or clicks buttons, and takes the intent that
 * was started from the application's queue with `next`. Expected text, photos and rows come from
 * the app's string resources, its asset folders and the monument_info table in tt10.db, so most
 * values are not written into the tests. `next` returns one started intent per call, so each click
 * is paired with exactly one `next()`.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A place's page (Monument, Monument_ext), its photos, nearby cards and the two maps. */
@RunWith(RobolectricTestRunner.class)
public class MonumentTest {
    private Context app;

    @Before
    public void copyDatabase() {
        app = RuntimeEnvironment.getApplication();
        // Runs before every test, ahead of any activity creation and before the tests query
        // tt10.db directly.
        AssetFile.initialize(app);
    }

    /** The extras every list hands to Monument. */
    private Intent place(Class<?> screen, String id, String title, String origin) {
        // Monument is given the key "title_origin". The screens Monument starts (AddSchedule,
        // GoogleMapDialog1) are checked further down for "title_orign" instead, so the two
        // spellings must not be swapped.
        Intent intent = new Intent(app, screen);
        intent.putExtra("title", title);
        intent.putExtra("title_origin", origin);
        intent.putExtra("title_id", id);
        return intent;
    }

    /**
     * `setup()` takes the activity through create, start, resume and visible. Idling the main
     * looper then runs anything the screen posted, such as adapter fills or map callbacks, before
     * the caller asserts. It is static so RecommendTest can reuse it.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Monument louvre() {
        return open(Monument.class, place(Monument.class, "louvre", "Louvre Museum", "Musee du Louvre"));
    }

    /**
     * Resolves a string resource by a name built at run time, for example "louvre" + "_title"
     * gives louvre_title. An unknown name gives identifier 0, and `getString(0)` throws
     * `Resources.NotFoundException`, which fails the test.
     */
    private String string(String name) {
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The map held by the MapFragment with id maps. Tests read its recorded markers, circles,
     * polylines and camera fields after the screen has set them up.
     */
    static GoogleMap map(Activity a) {
        return ((MapFragment) a.getFragmentManager().findFragmentById(R.id.maps)).getMap();
    }

    /** A finger tap on the row at this adapter position. */
    static void tap(RecyclerView rv, int position) {
        // `findViewByPosition` returns null for a row that is not laid out, so the position must
        // be on screen or the next line throws `NullPointerException`.
        View child = rv.getLayoutManager().findViewByPosition(position);
        // The row's centre in RecyclerView coordinates; a row with left 0 and width 300 gives x =
        // 150.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 40 ms apart, well under the long-press timeout, so
        // the list treats it as a plain tap.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    static ClickableSpan link(TextView tv) {
        ClickableSpan[] spans = ((Spanned) tv.getText()).getSpans(0, tv.getText().length(), ClickableSpan.class);
        // Exactly one clickable span must be present. A second span would mean an old more/less
        // link was left on the text.
        assertEquals(1, spans.length);
        return spans[0];
    }

    private Intent next() {
        // Removes and returns the oldest intent not yet taken, or null when nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void headerAndTextBlocksComeFromThePlaceStrings_moreAndLessToggleTheDescription() {
        Monument a = louvre();
        assertEquals("Louvre Museum", text(a, R.id.title_in_monument));
        assertEquals("Musee du Louvre", text(a, R.id.title_orign_in_monument));
        assertEquals(R.drawable.louvre, shadowOf(((ImageView) a.findViewById(R.id.backdrop)).getDrawable()).getCreatedFromResId());
        // Pairs of a string-resource suffix and a view id. The id is kept as a decimal string and
        // parsed back below. The same _adress string is expected in two views.
        String[][] blocks = {{"_title", "" + R.id.title_content}, {"_timeinfo", "" + R.id.monument_timeinfo},
                {"_prix", "" + R.id.monument_prix}, {"_adress", "" + R.id.monument_adress},
                {"_adress", "" + R.id.title_in_adress}, {"_metro", "" + R.id.monument_metro},
                {"_homepage", "" + R.id.monument_homepage}};
        for (String[] b : blocks) {
            // `Html.fromHtml` strips the markup, so the view is compared with the resource's plain
            // text; the message names the suffix that failed.
            assertEquals(b[0], Html.fromHtml(string("louvre" + b[0])).toString(), text(a, Integer.parseInt(b[1])));
        }
        // Only checks that the metro line has a typeface set, not which one.
        assertNotNull(((TextView) a.findViewById(R.id.monument_metro)).getTypeface());

        TextView info = a.findViewById(R.id.title_detail_explain);
        String full = Html.fromHtml(string("louvre_info")).toString();
        // The collapsed description must end with the link word "more"; the failure message shows
        // the actual text.
        assertTrue(info.getText().toString(), info.getText().toString().endsWith("more"));
        link(info).onClick(info);
        shadowOf(Looper.getMainLooper()).idle();
        // Once expanded, the whole description is followed directly by "less", with no space or
        // separator.
        assertEquals(full + "less", info.getText().toString());
        link(info).onClick(info);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(info.getText().toString().endsWith("more"));
        assertFalse(info.getText().toString().contains("less"));
    }

    /** A description with the link words in it: each click leaves the span on the appended link. */
    static void linkIsTheAppendedWord(TextView info) {
        // The tag is given a text that contains both link words inside other words ("more rooms",
        // "priceless"). Both words are 4 letters, so a text ending "works.less" of length L must
        // have its span start at L - 4. That would fail if the span landed on the earlier
        // occurrence.
        info.setTag("Two palaces, more rooms than any museum and priceless works.");
        for (String word : new String[]{"less", "more"}) {
            link(info).onClick(info);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(info.getText().toString().endsWith("works." + word));
            assertEquals(info.length() - 4, ((Spanned) info.getText()).getSpanStart(link(info)));
        }
    }

    @Test
    public void moreAndLessInTheDescriptionLeaveTheLinkOnTheAppendedWord() {
        // Shared as a static helper so other description screens can run the same check.
        linkIsTheAppendedWord(louvre().findViewById(R.id.title_detail_explain));
    }

    @Test
    public void photoStripShowsTheAssetFolder_aTapOpensTheViewerOnThatPhoto() throws Exception {
        Monument a = louvre();
        RecyclerView strip = a.findViewById(R.id.recycler_view);
        // Counts the files in assets/louvre; there must be at least two so that position 1 exists
        // to tap.
        int photos = app.getAssets().list("louvre").length;
        assertTrue(photos >= 2);
        assertEquals(photos, strip.getAdapter().getItemCount());
        tap(strip, 1);
        Intent intent = next();
        assertEquals(FullscreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("louvre", intent.getStringExtra("title_id"));
        // The tapped adapter position is passed as "number" and becomes the viewer's starting
        // page.
        assertEquals(1, intent.getIntExtra("number", -1));

        FullscreenActivity viewer = open(FullscreenActivity.class, intent);
        ViewPager pager = viewer.findViewById(R.id.frag2_viewpager);
        assertEquals(photos, pager.getAdapter().getCount());
        // The viewer opens on the tapped photo, not on page 0.
        assertEquals(1, pager.getCurrentItem());
        // PhotoViewAttacher takes over the page's image matrix to zoom it.
        ImageView page = pager.getChildAt(0).findViewById(R.id.image_preview);
        assertEquals(ImageView.ScaleType.MATRIX, page.getScaleType());
        assertNotNull(page.getDrawable());
    }

    @Test
    public void nearbyCardsAreThePlacesOfTheSameArea_aTapOpensThatPlace() {
        List<String[]> expected = new ArrayList<>();
        // Builds the expected cards from the database itself: every monument_info row with the
        // same field8 as louvre, louvre included. The assertions below map field2 to the title,
        // field3 to the id and field4 to the origin.
        SQLiteDatabase db = app.openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
        Cursor c = db.rawQuery("select field2, field3, field4 from monument_info where field8 ="
                + " (select field8 from monument_info where field3 = 'louvre')", null);
        while (c.moveToNext()) {
            expected.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
        }
        c.close();
        db.close();
        // At least two matching rows are needed so position 1 exists.
        assertTrue(expected.size() >= 2);

        Monument a = louvre();
        RecyclerView cards = a.findViewById(R.id.recycler_view1);
        assertEquals(expected.size(), cards.getAdapter().getItemCount());
        View card = cards.getLayoutManager().findViewByPosition(1);
        assertEquals(expected.get(1)[0], ((TextView) card.findViewById(R.id.around_title)).getText().toString());
        assertEquals(expected.get(1)[2], ((TextView) card.findViewById(R.id.around_title_orign)).getText().toString());
        // The thumbnail is the drawable whose resource name equals the row's id column.
        assertEquals(app.getResources().getIdentifier(expected.get(1)[1], "drawable", app.getPackageName()),
                shadowOf(((ImageView) card.findViewById(R.id.around_thumbnail)).getDrawable()).getCreatedFromResId());

        tap(cards, 1);
        Intent intent = next();
        assertEquals(Monument.class.getName(), intent.getComponent().getClassName());
        assertEquals(expected.get(1)[0], intent.getStringExtra("title"));
        assertEquals(expected.get(1)[1], intent.getStringExtra("title_id"));
        assertEquals(expected.get(1)[2], intent.getStringExtra("title_origin"));
    }

    @Test
    public void smallMapMarksThePlace_findRouteNavigatesOrFallsBackToTheBrowser() {
        Monument a = louvre();
        GoogleMap map = map(a);
        // The small map holds one marker, for the place itself.
        assertEquals(1, map.markers.size());
        Marker marker = map.markers.get(0);
        assertEquals(48.8606, marker.getPosition().latitude, 1e-4);
        assertEquals(2.3376, marker.getPosition().longitude, 1e-4);
        // The marker uses the point drawable at 0.7 alpha, and the camera is centred on it at zoom
        // 15.
        assertEquals(R.drawable.point, marker.options.icon.resourceId);
        assertEquals(0.7f, marker.options.alpha, 1e-6);
        assertEquals(48.8606, map.cameraTarget.latitude, 1e-4);
        assertEquals(15f, map.cameraZoom, 0);

        // No maps app: the place's "find" address opens in a browser.
        a.findViewById(R.id.findRoute).performClick();
        Intent web = next();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse(string("louvre_find")), web.getData());

        // An intent matching the navigation request, with the same coordinates as the marker.
        // Registering a ResolveInfo for it makes the second click find an app that handles
        // navigation.
        Intent nav = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=48.8606,2.3376"));
        nav.setPackage("com.google.android.apps.maps");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.google.android.apps.maps";
        info.activityInfo.name = "com.google.android.maps.MapsActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = "com.google.android.apps.maps";
        // From here the navigation intent resolves, so the same button now starts it instead of
        // the browser fallback.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(nav, info);
        a.findViewById(R.id.findRoute).performClick();
        Intent started = next();
        assertEquals("com.google.android.apps.maps", started.getPackage());
        assertEquals(nav.getData(), started.getData());
    }

    @Test
    public void addScheduleAndBigMapOpenTheirScreensForThePlace() {
        Monument a = louvre();
        a.findViewById(R.id.add_schedule).performClick();
        Intent schedule = next();
        assertEquals(AddSchedule.class.getName(), schedule.getComponent().getClassName());
        a.findViewById(R.id.monument_big_map).performClick();
        Intent big = next();
        assertEquals(GoogleMapDialog1.class.getName(), big.getComponent().getClassName());
        for (Intent i : new Intent[]{schedule, big}) {
            assertEquals("Louvre Museum", i.getStringExtra("title"));
            // Both screens receive "title_orign", unlike the "title_origin" that Monument itself
            // is opened with.
            assertEquals("Musee du Louvre", i.getStringExtra("title_orign"));
            assertEquals("louvre", i.getStringExtra("title_id"));
        }
    }

    @Test
    public void bigMapHasTheCircleAndAMarkerForEveryPlace_infoWindowOpensThePlace() {
        Intent intent = new Intent(app, GoogleMapDialog1.class);
        intent.putExtra("title", "Louvre Museum");
        intent.putExtra("title_orign", "Musee du Louvre");
        intent.putExtra("title_id", "louvre");
        // Opened with the same extras Monument sends, so the dialog sees what a real click passes.
        GoogleMap map = map(open(GoogleMapDialog1.class, intent));

        assertEquals(1, map.circles.size());
        CircleOptions circle = map.circles.get(0);
        // A 1000 m circle centred on the place, stroked in the googlemarker colour.
        assertEquals(1000, circle.radius, 0);
        assertEquals(48.8606, circle.center.latitude, 1e-4);
        assertEquals(ContextCompat.getColor(app, R.color.googlemarker), circle.strokeColor);

        SQLiteDatabase db = app.openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
        Cursor c = db.rawQuery("select field3 from monument_info", null);
        List<String> ids = new ArrayList<>();
        while (c.moveToNext()) {
            ids.add(c.getString(0));
        }
        c.close();
        db.close();
        // One azure marker per row (the first row too) and the centre marker.
        assertEquals(ids.size() + 1, map.markers.size());
        Marker first = null, tuileries = null, eiffel = null;
        for (Marker m : map.markers) {
            // Row markers carry z-index 0.8 and are titled with the row's id. Any other marker
            // must be the centre marker titled louvre. Comparing with the same float literal is
            // exact.
            if (m.options.zIndex != 0.8f) {
                assertEquals("louvre", m.getTitle());
            } else if (m.getTitle().equals(ids.get(0))) {
                first = m;
            } else if (m.getTitle().equals("jardin_des_tuileries")) {
                tuileries = m;
            } else if (m.getTitle().equals("eiffel")) {
                eiffel = m;
            }
        }
        // Proves the loop that adds row markers does not skip the first row.
        assertNotNull(first);
        // Only the places within the 1 km circle are shown.
        assertTrue(tuileries.isVisible());
        // Eiffel lies outside the 1 km circle, so its marker exists but is hidden; a missing
        // marker would throw `NullPointerException` here instead.
        assertFalse(eiffel.isVisible());

        // Returns the info-window view the map's adapter builds for this marker; its texts and
        // image come from the place's database row.
        View window = map.tapMarker(tuileries);
        assertEquals("Tuileries Garden", ((TextView) window.findViewById(R.id.google_marker_title)).getText().toString());
        assertEquals("Jardin des Tuileries", ((TextView) window.findViewById(R.id.google_marker_title_orign)).getText().toString());
        assertEquals(R.drawable.jardin_des_tuileries, shadowOf(((ImageView) window.findViewById(R.id.google_marker_img)).getDrawable()).getCreatedFromResId());
        map.tapInfoWindow(tuileries);
        Intent started = next();
        assertEquals(Monument.class.getName(), started.getComponent().getClassName());
        assertEquals("Tuileries Garden", started.getStringExtra("title"));
        assertEquals("jardin_des_tuileries", started.getStringExtra("title_id"));
        assertEquals("Jardin des Tuileries", started.getStringExtra("title_origin"));
    }

    @Test
    public void restaurantsAndShopsOpenTheSamePageAsMonuments() throws Exception {
        // Monument_ext is opened with the same three extras as Monument.
        Monument_ext a = open(Monument_ext.class, place(Monument_ext.class, "angelina", "Angelina", "Angelina Rivoli"));
        assertEquals("Angelina", text(a, R.id.title_in_monument));
        assertEquals(Html.fromHtml(string("angelina_info")).toString() + "more", text(a, R.id.title_detail_explain));
        assertEquals(string("angelina_adress"), text(a, R.id.monument_adress));
        assertEquals(app.getAssets().list("angelina").length,
                ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The first marker sits on the place's own latitude, read from its data.
        assertEquals(48.8650, map(a).markers.get(0).getPosition().latitude, 1e-4);
    }
}
