/*
 * Exercises the events list, the event detail and the event map against an HTTPS feed. The list
 * loads asynchronously, so `list` polls until an adapter is set. `taps` turns every row into the
 * intent it starts, and those intents are replayed into ParisApiDetail, so the detail is built
 * from exactly what the list sends. `await`, `idle`, `open`, `font` and `withText` come from
 * GeneralInfoTest. The no-feed test swaps the process-wide default SSL socket factory and restores
 * it in `finally`, so later tests can still reach the feed.
 */
package kr.co.selritra.selritra_en;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import static kr.co.selritra.selritra_en.GeneralInfoTest.await;
import static kr.co.selritra.selritra_en.GeneralInfoTest.font;
import static kr.co.selritra.selritra_en.GeneralInfoTest.idle;
import static kr.co.selritra.selritra_en.GeneralInfoTest.open;
import static kr.co.selritra.selritra_en.GeneralInfoTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * ParisEvent's list from the events feed, ParisApiDetail and GoogleMapDialog5 (the feed and the
 * pictures come from the stand-in server, which must be running: see stubs/server/StandInServer.java).
 */
@RunWith(RobolectricTestRunner.class)
public class ParisEventTest {
    /**
     * Application context used to build intents and to read the started-activity queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ParisEvent list() throws Exception {
        ParisEvent a = open(ParisEvent.class, new Intent(app, ParisEvent.class));
        ListView lv = a.findViewById(R.id.event_list);
        // The adapter is set only once the feed has been read, so its presence marks the end of
        // loading; idling then runs whatever was posted afterwards.
        await(() -> lv.getAdapter() != null);
        idle();
        return a;
    }

    /** The intents that a tap on each row starts, in the feed's order. */
    private List<Intent> taps() throws Exception {
        // Each call opens a fresh ParisEvent and waits for its feed again.
        ListView lv = list().findViewById(R.id.event_list);
        List<Intent> intents = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // One click then one `getNextStartedActivity`, so index i in the result is the intent
            // for row i in feed order.
            shadowOf(lv).performItemClick(i);
            intents.add(shadowOf(app).getNextStartedActivity());
        }
        return intents;
    }

    private static String text(ParisApiDetail a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheFeedAndATapSendsTheEventsFields() throws Exception {
        ParisEvent a = list();
        ListView lv = a.findViewById(R.id.event_list);
        // The feed holds five events, and the empty-state message is hidden once rows exist.
        assertEquals(5, lv.getAdapter().getCount());
        assertEquals(View.GONE, a.findViewById(R.id.event_message).getVisibility());
        View row = lv.getChildAt(0);
        assertEquals("Christmas lights on the Champs-Élysées", ((TextView) row.findViewById(R.id.event_title)).getText().toString());
        assertEquals("2026-11-23 - 2027-01-06", ((TextView) row.findViewById(R.id.event_dates)).getText().toString());

        shadowOf(lv).performItemClick(1);
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(ParisApiDetail.class.getName(), i.getComponent().getClassName());
        // Fourteen extras: the twelve checked by value below, plus leadText and detail, which are
        // checked only by prefix.
        assertEquals(14, i.getExtras().size());
        // "prix" is passed as the literal text "null". The detail screen later shows it as "free".
        String[][] extras = {{"title", "Fête de la Musique"}, {"image", "https://opendata.paris.fr/images/fete-de-la-musique.png"},
                {"video", "https://www.youtube.com/watch?v=FeteMusique"}, {"adress", "Place de la République"},
                {"zipcode", "75011"}, {"lat", "48.8674"}, {"lon", "2.3636"}, {"metro", "République :3 :5 :8 :9 :11"},
                {"prix", "null"}, {"homepage", "https://fetedelamusique.culture.gouv.fr"},
                {"realDateStart", "2027-06-21T12:00:00+02:00"}, {"realDateEnd", "2027-06-21T23:59:00+02:00"}};
        for (String[] e : extras) assertEquals(e[0], e[1], i.getStringExtra(e[0]));
        assertTrue(i.getStringExtra("leadText").startsWith("Free concerts"));
        assertTrue(i.getStringExtra("detail").startsWith("<p>"));
    }

    @Test
    public void withoutTheFeedTheScreenSaysSo() throws Exception {
        // Kept so the default factory can be put back whatever happens.
        SSLSocketFactory normal = HttpsURLConnection.getDefaultSSLSocketFactory();
        SSLContext noTrust = SSLContext.getInstance("TLS");
        // A context with an empty trust-manager array trusts no certificate, so HTTPS connections
        // that use the default factory fail their handshake.
        noTrust.init(null, new javax.net.ssl.TrustManager[0], null);
        HttpsURLConnection.setDefaultSSLSocketFactory(noTrust.getSocketFactory());
        ParisEvent a;
        try {
            a = open(ParisEvent.class, new Intent(app, ParisEvent.class));
            TextView message = a.findViewById(R.id.event_message);
            // Waits until the message view shows the no-feed string; loading fails on a background
            // thread.
            await(() -> message.getText().toString().equals(a.getString(R.string.paris_event_no_feed)));
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(normal);
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.event_message).getVisibility());
        // On failure the list never gets an adapter.
        assertNull(((ListView) a.findViewById(R.id.event_list)).getAdapter());
    }

    @Test
    public void detailShowsTheFieldsThePictureAndTheSmallMap() throws Exception {
        // Row 1 is the Fête de la Musique event.
        ParisApiDetail a = open(ParisApiDetail.class, taps().get(1));
        assertEquals("Fête de la Musique", text(a, R.id.title_content));
        assertTrue(text(a, R.id.title_detail_explain).startsWith("Free concerts"));
        assertEquals("free", text(a, R.id.monument_prix));
        assertEquals("https://fetedelamusique.culture.gouv.fr", text(a, R.id.monument_homepage));
        // Address and zip code are joined with one space.
        assertEquals("Place de la République 75011", text(a, R.id.monument_adress));
        // The date parts of "2027-06-21T12:00:00+02:00" become year, month name and day, so 06
        // becomes "June". Start and end are joined with " - ".
        assertEquals("2027-June-21 - 2027-June-21", text(a, R.id.monument_timeinfo));
        // Each " :" before a line number becomes " line", so "République :3 :5" becomes
        // "République line3 line5".
        assertEquals("République line3 line5 line8 line9 line11", text(a, R.id.monument_metro));
        assertEquals("fonts/mainbalL.ttf", font(a.findViewById(R.id.monument_metro)));

        ImageView picture = a.findViewById(R.id.main_image);
        await(() -> picture.getDrawable() != null);
        // The picture fetched from the image URL must decode to a 600 x 400 bitmap.
        assertEquals(600, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals(400, ((BitmapDrawable) picture.getDrawable()).getBitmap().getHeight());

        GoogleMap map = ((MapFragment) a.getFragmentManager().findFragmentById(R.id.maps)).getMap();
        // The expected LatLng is built from float literals, so (double) 48.8674f is not exactly
        // 48.8674, and `LatLng.equals` compares exactly. The screen's marker and camera must
        // therefore carry the float-widened values. The event map below is compared with double
        // literals instead.
        assertEquals(new LatLng(48.8674f, 2.3636f), map.markers.get(0).getPosition());
        assertEquals(new LatLng(48.8674f, 2.3636f), map.cameraTarget);
        assertEquals(15f, map.cameraZoom, 0);
        assertEquals(R.drawable.point, map.markers.get(0).options.icon.resourceId);

        // Finds the view showing the close label anywhere in the window and clicks it, which must
        // finish the activity.
        withText(a.getWindow().getDecorView(), a.getString(R.string.paris_event_close)).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void videoPlaysInTheYouTubePlayerOrTheWebViewOrIsNone() throws Exception {
        List<Intent> taps = taps();
        // event index, cued YouTube id, URL loaded in the WebView
        Object[][] cases = {{0, null, null}, {1, "FeteMusique", null}, {2, "Fete14July", null},
                {3, null, "https://opendata.paris.fr/videos/paris-plages.html"}};
        for (Object[] c : cases) {
            ParisApiDetail a = open(ParisApiDetail.class, taps.get((Integer) c[0]));
            // frag is null when no YouTube player was set up for the event.
            String cued = a.frag == null ? null : a.frag.cuedVideoId;
            String loaded = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
            assertEquals("event " + c[0], c[1], cued);
            assertEquals("event " + c[0], c[2], loaded);
            // Event 0 has no video, so the whole video area is gone. Every other event shows it,
            // with exactly one of the YouTube and WebView layouts visible.
            assertEquals(c[0].equals(0) ? View.GONE : View.VISIBLE, a.findViewById(R.id.videolayout).getVisibility());
            assertEquals(c[1] != null ? View.VISIBLE : View.GONE, a.findViewById(R.id.youtubeLayout).getVisibility());
            assertEquals(c[2] != null ? View.VISIBLE : View.GONE, a.findViewById(R.id.webviewLayout).getVisibility());
        }
        // The Bastille Day feed entry has an empty price and the text "null" as homepage.
        ParisApiDetail bastille = open(ParisApiDetail.class, taps.get(2));
        // An empty price is shown as "free", and the text "null" as homepage is shown as "none".
        assertEquals("free", text(bastille, R.id.monument_prix));
        assertEquals("none", text(bastille, R.id.monument_homepage));
    }

    @Test
    public void bigMapOpensGoogleMapDialog5OnTheEvent() throws Exception {
        ParisApiDetail a = open(ParisApiDetail.class, taps().get(0));
        withText(a.getWindow().getDecorView(), a.getString(R.string.monument_big_map)).performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(GoogleMapDialog5.class.getName(), i.getComponent().getClassName());
        // Coordinates go as strings, under "lat" and "lng" (not the "lon" key the detail screen
        // receives).
        assertEquals("48.8698", i.getStringExtra("lat"));
        assertEquals("2.3078", i.getStringExtra("lng"));
        assertEquals("https://opendata.paris.fr/images/champs-elysees-lights.png", i.getStringExtra("image"));

        GoogleMapDialog5 d = open(GoogleMapDialog5.class, i);
        GoogleMap map = ((MapFragment) d.getFragmentManager().findFragmentById(R.id.maps)).getMap();
        assertEquals(1, map.markers.size());
        Marker marker = map.markers.get(0);
        assertEquals("Christmas lights on the Champs-Élysées", marker.getTitle());
        assertEquals(new LatLng(48.8698, 2.3078), marker.getPosition());
        assertEquals(new LatLng(48.8698, 2.3078), map.cameraTarget);
        // The event map zooms to 14, one step wider than the 15 of the detail page's small map.
        assertEquals(14f, map.cameraZoom, 0);
    }
}
