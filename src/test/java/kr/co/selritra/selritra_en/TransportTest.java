/*
 * Robolectric tests for the transport screens: each test starts an activity with an optional int
 * "code" extra, finds views by the exact text of a string resource, taps them, and checks the
 * activity they launch. Launches are read back in order from the application's queue of started
 * activities, so each expected launch is taken with exactly one next() call. PDF buttons must hand
 * a viewer a content URI and leave a byte-exact copy of the asset in the files dir. The
 * FileProvider cache is emptied before every test, so URIs are built against the current test's
 * files dir.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transport's card lists and maps, the mode and ticket dialogs, and the ways from the airports. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {

    /** FileProvider keeps each authority's roots in a static cache, made with an earlier test's files dir. */
    @Before
    public void forgetFileProviderRoots() throws Exception {
        // The cache is a private static map, reached by reflection; clearing it makes the next
        // lookup for any authority build its roots again from the present application.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * A null code adds no "code" extra at all. setup() runs create, start and resume, and
     * visible() attaches the window so views get laid out and can take touches; idling the main
     * looper then runs anything posted during creation before the test looks at the screen.
     */
    private static <T extends Activity> T start(Class<T> cls, Integer code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (code != null) intent.putExtra("code", code);
        T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Takes the oldest launch not yet read and removes it from the queue, or returns null when
     * nothing more was started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Finds the view that shows exactly this text, or null. */
    private static TextView withText(View v, String text) {
        // Depth-first in child order, returning the first match; the comparison is exact, so a
        // trailing space in the shown text must also be in the wanted text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The failure message is the wanted text. performClick() is true only when a click listener
     * ran, so the assertion also proves the view is wired, not just shown.
     */
    private static void click(Activity a, int stringId) {
        TextView v = withText(a.getWindow().getDecorView(), str(stringId));
        assertNotNull(str(stringId), v);
        assertTrue(v.performClick());
    }

    /** Taps the toolbar's up arrow. */
    private static void up(Activity a) {
        // The navigation arrow is an ImageButton child of the toolbar; every such child is clicked
        // and nothing is asserted, so callers check isFinishing() themselves.
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
    }

    private static void assertShows(Activity a, int stringId) {
        assertNotNull(str(stringId), withText(a.getWindow().getDecorView(), str(stringId)));
    }

    /** Taps card pos the way a finger does: the row's touch listener sees a down and an up. */
    private static void tap(RecyclerView rv, int pos) {
        // Scrolling and letting 500 ms of looper time pass makes the row laid out and bound;
        // otherwise findViewHolderForAdapterPosition could return null and the next line would
        // throw.
        rv.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View card = rv.findViewHolderForAdapterPosition(pos).itemView;
        // getX and getY are relative to the RecyclerView, which receives the events, so this is
        // the card's centre in its coordinates: a card at y 300 with height 200 is touched at y
        // 400.
        float x = card.getX() + card.getWidth() / 2f, y = card.getY() + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events carry downTime t, so they form one gesture, and the up follows 20 ms later.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The adapter must hold exactly as many cards as texts are given. For card i the tap must
     * launch target carrying code i, and the default of -1 makes a missing extra fail.
     */
    private static void assertCards(Transport t, int listId, Class<?> target, String... contents) {
        RecyclerView rv = t.findViewById(listId);
        assertEquals(contents.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < contents.length; i++) {
            tap(rv, i);
            TextView content = rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.card_view_metro_content);
            assertEquals(contents[i], content.getText().toString());
            Intent intent = next();
            assertNotNull(target + " card " + i, intent);
            assertEquals(target.getName(), intent.getComponent().getClassName());
            assertEquals(i, intent.getIntExtra("code", -1));
        }
    }

    @Test
    public void transportCardsOpenTheirScreenWithTheirPosition() {
        Transport t = start(Transport.class, null);
        // "TAXI " and "Navigo " keep their trailing space because the card text is compared
        // exactly.
        assertCards(t, R.id.recycler_view_metro, DialogTransport.class,
                "Metro", "RER,Transilien", "Bus", "TAXI ", "Trameway", "Velib", "Batobus");
        assertCards(t, R.id.recycler_view_ticket, DialogTransportTicket.class,
                "T-ticket", "Mobilis", "Paris Visite", "Navigo ", "Ticket-Jeunes", "Paris Passlib");
        assertCards(t, R.id.recycler_view_charles, CharlesToParis.class,
                "RER", "Roissy Bus", "Le direct Bus", "Taxi ", "Private pickup");
        assertCards(t, R.id.recycler_view_orly, OrlyToParis.class,
                "RER", "Orly bus", "Le Direct Bus", "Taxi ", "Private pickup");
    }

    /** The asset has been copied into the files dir and the viewer is asked for it. */
    private static void assertPdfShown(String name, String authority) throws Exception {
        // Reads one launch, so it must be called right after the click that opens the PDF.
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(authority, uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/" + name));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File copy = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            // The buffer is sized by available() and a single read must fill it before the bytes
            // are compared with the copy in the files dir.
            byte[] asset = new byte[in.available()];
            assertEquals(asset.length, in.read(asset));
            assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void transportMapButtonsShowTheMetroAndBusPdf() throws Exception {
        Transport t = start(Transport.class, null);
        click(t, R.string.tr_metro_map);
        assertPdfShown("metro.pdf", "kr.co.selritra.selritra_en.provider");
        click(t, R.string.tr_bus_map);
        assertPdfShown("bus.pdf", "kr.co.selritra.selritra_en.provider");
    }

    @Test
    public void dialogTransportShowsTheModeOfItsCode() {
        // The array index is the code sent, 0 to 6, in card order.
        int[] titles = {R.string.tr_dt_metro_title, R.string.tr_dt_rer_title, R.string.tr_dt_bus_title,
                R.string.tr_dt_taxi_title, R.string.tr_dt_tram_title, R.string.tr_dt_velib_title,
                R.string.tr_dt_bato_title};
        for (int code = 0; code < titles.length; code++) {
            DialogTransport d = start(DialogTransport.class, code);
            assertShows(d, titles[code]);
            // The metro map button must appear only for code 0 and the bus map button only for
            // code 2; for code 2 both sides read false on this line and true on the next.
            assertEquals(code == 0, withText(d.getWindow().getDecorView(), str(R.string.tr_metro_map)) != null);
            assertEquals(code == 2, withText(d.getWindow().getDecorView(), str(R.string.tr_bus_map)) != null);
            click(d, R.string.tr_close);
            assertTrue(d.isFinishing());
        }
    }

    /** The Velib and Batobus texts are HTML whose links can be tapped. */
    @Test
    public void dialogTransportLinksCanBeTapped() {
        // Each case holds a code, a view id and the expected first link, all as strings and parsed
        // back when used.
        String[][] cases = {{"5", "" + R.id.transport_velib, "https://www.velib-metropole.fr"},
                {"6", "" + R.id.bato_attention, "https://www.batobus.com"}};
        for (String[] c : cases) {
            DialogTransport d = start(DialogTransport.class, Integer.parseInt(c[0]));
            TextView tv = d.findViewById(Integer.parseInt(c[1]));
            // The cast fails unless the text kept its spans. Only the first link's URL is checked,
            // and LinkMovementMethod is what lets a tap on it open it.
            URLSpan[] links = ((Spanned) tv.getText()).getSpans(0, tv.getText().length(), URLSpan.class);
            assertEquals(c[2], links[0].getURL());
            assertTrue(tv.getMovementMethod() instanceof LinkMovementMethod);
        }
    }

    @Test
    public void dialogTransportMapsCopyThePdfPrivately() throws Exception {
        click(start(DialogTransport.class, 0), R.string.tr_metro_map);
        // DialogTransport's URIs carry a different authority from Transport's, and each must
        // resolve after the cache has been emptied.
        assertPdfShown("metro.pdf", "kr.co.selritra.selritra_en.fileProvider");
        click(start(DialogTransport.class, 2), R.string.tr_bus_map);
        assertPdfShown("bus.pdf", "kr.co.selritra.selritra_en.fileProvider");
    }

    @Test
    public void dialogTransportTicketShowsTheTicketOfItsCode() {
        int[] titles = {R.string.tr_ticket_carnet_title, R.string.tr_ticket_mobilis_title,
                R.string.tr_ticket_visite_title, R.string.tr_ticket_navigo_title,
                R.string.tr_ticket_jeune_title, R.string.tr_ticket_passlib_title};
        for (int code = 0; code < titles.length; code++) {
            DialogTransportTicket d = start(DialogTransportTicket.class, code);
            assertShows(d, titles[code]);
            click(d, R.string.tr_close);
            assertTrue(d.isFinishing());
        }
    }

    private static void assertWay(AppCompatActivity a, String title, int textId) {
        assertEquals(title, ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        assertShows(a, textId);
    }

    @Test
    public void charlesToParisShowsTheWayOfItsCode() {
        // Toolbar titles are compared exactly, upper case included, against the index that is also
        // the code.
        String[] titles = {"RER", "ROISSY BUS", "LE DIRECT", "TAXI", "PICKUP SERVICE"};
        int[] texts = {R.string.tr_cdg_rer_text, R.string.tr_cdg_bus_text, R.string.tr_cdg_le_direct_text,
                R.string.tr_airport_taxi_text, R.string.tr_airport_pickup_text};
        for (int code = 0; code < 5; code++) {
            CharlesToParis c = start(CharlesToParis.class, code);
            assertWay(c, titles[code], texts[code]);
            up(c);
            assertTrue("up arrow " + code, c.isFinishing());
        }
    }

    /**
     * Clicks the button and expects one launch of Terminal1 with the given code.
     */
    private static void assertOpensTerminal(Activity a, int buttonText, int code) {
        click(a, buttonText);
        Intent intent = next();
        assertEquals(Terminal1.class.getName(), intent.getComponent().getClassName());
        assertEquals(code, intent.getIntExtra("code", -1));
    }

    @Test
    public void charlesToParisButtonsOpenTheStopAndThePickupForm() {
        int[] terminals = {R.string.tr_cdg_t1, R.string.tr_cdg_t2a, R.string.tr_cdg_t2c, R.string.tr_cdg_t2d,
                R.string.tr_cdg_t2e, R.string.tr_cdg_t2f, R.string.tr_cdg_t3};
        CharlesToParis bus = start(CharlesToParis.class, 1);
        // The Roissy Bus buttons send codes 1 to 7 and the Le Direct stops codes 8 to 14, so both
        // screens share one range on Terminal1; tr_le_direct_1 at i 0 sends 8.
        for (int i = 0; i < terminals.length; i++) assertOpensTerminal(bus, terminals[i], i + 1);
        int[] stops = {R.string.tr_le_direct_1, R.string.tr_le_direct_2, R.string.tr_le_direct_3,
                R.string.tr_le_direct_4, R.string.tr_le_direct_5, R.string.tr_le_direct_6, R.string.tr_le_direct_7};
        CharlesToParis direct = start(CharlesToParis.class, 2);
        for (int i = 0; i < stops.length; i++) assertOpensTerminal(direct, stops[i], i + 8);

        click(start(CharlesToParis.class, 4), R.string.tr_pickup_request);
        Intent intent = next();
        assertEquals(PickupDialog.class.getName(), intent.getComponent().getClassName());
        // Null extras means the pickup form is started with no extra at all, not even a code.
        assertNull(intent.getExtras());
    }

    @Test
    public void terminal1ShowsTheStopOfItsCode() {
        // Codes 1 and 14 are the two ends of the range sent by CharlesToParis.
        Terminal1 first = start(Terminal1.class, 1);
        assertEquals("Terminal 1", ((Toolbar) first.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(((TextView) first.findViewById(R.id.terminal_text)).getText().toString().contains("Roissybus"));
        Terminal1 last = start(Terminal1.class, 14);
        assertEquals("Gare Montparnasse", ((Toolbar) last.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(((TextView) last.findViewById(R.id.terminal_text)).getText().toString().startsWith("Line 4."));
        up(last);
        assertTrue(last.isFinishing());
    }

    @Test
    public void orlyToParisShowsTheWayOfItsCodeAndOpensThePickupForm() {
        String[] titles = {"RER", "ORLY BUS", "LE DIRECT", "TAXI", "PICKUP SERVICE"};
        int[] texts = {R.string.tr_orly_rer_text, R.string.tr_orly_bus_text, R.string.tr_orly_le_direct_text,
                R.string.tr_airport_taxi_text, R.string.tr_airport_pickup_text};
        // Only the last started screen is kept; after the loop it is code 4, pickup service, which
        // holds the request button.
        OrlyToParis o = null;
        for (int code = 0; code < 5; code++) {
            o = start(OrlyToParis.class, code);
            assertWay(o, titles[code], texts[code]);
        }
        click(o, R.string.tr_pickup_request);
        assertEquals(PickupDialog.class.getName(), next().getComponent().getClassName());
        up(o);
        assertTrue(o.isFinishing());
    }
}
