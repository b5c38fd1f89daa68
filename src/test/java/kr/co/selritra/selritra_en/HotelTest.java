/*
 * Tests the hotel list, a hotel's page with its map, photos and nearby places, the big map and the
 * booking form, using MonumentTest's helpers for opening screens, tapping and reading the fake
 * map. Before each test tt10.db is copied, because the nearby cards and map markers name places
 * from it. Form tests fill fields and dialogs, press buttons found by their label and wait for the
 * booking request. The request goes to the booking server, whose record of received requests is
 * read back with a plain GET on the same address.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import static kr.co.selritra.selritra_en.MonumentTest.map;
import static kr.co.selritra.selritra_en.MonumentTest.open;
import static kr.co.selritra.selritra_en.MonumentTest.tap;
import static kr.co.selritra.selritra_en.MonumentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hotel list, a hotel's page, its big map and the booking form with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {
    /**
     * Reading this address returns the requests the server has received, one per line, which the
     * booking test searches.
     */
    private static final String BOOKING = "https://www.travel-booking.example/admin/app_booking_info_insert.php";
    private Context app;

    @Before
    public void copyDatabase() {
        app = RuntimeEnvironment.getApplication();
        // Gives every test its own copy of tt10.db, which the nearby cards, the map markers and
        // the direct query in nearbyCards... read.
        AssetFile.initialize(app);
    }

    /** Hotel as HotelView's first card starts it. */
    private Hotel eiffel() {
        Intent i = new Intent(app, Hotel.class);
        // The same three extras HotelView's first card passes, so the page renders as when started
        // from the list.
        i.putExtra("hotel_id", "hotel_eiffel");
        i.putExtra("hotel_name", "DE CLASSE");
        i.putExtra("hotel_type", "Apartment Rent");
        return open(Hotel.class, i);
    }

    private HotelBookingDialog form() {
        Intent i = new Intent(app, HotelBookingDialog.class);
        i.putExtra("hotel_name", "DE CLASSE");
        i.putExtra("hotel_email", string("hotel_eiffel_email"));
        return open(HotelBookingDialog.class, i);
    }

    private String string(String name) {
        // Looks a string up by a name built at run time. An unknown name gives id 0, and getString
        // then throws.
        return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
    }

    private static int drawable(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the view of the layout that shows this text (the buttons have no id). */
    private static void click(Activity a, String label) {
        View v = find(a.getWindow().getDecorView(), label);
        // Fails with the label as message when no view shows it, or when performClick returns
        // false because the view has no click listener.
        assertTrue(label, v != null && v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String label) {
        // contentEquals compares as a CharSequence, so styled text with the same characters
        // matches too.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), label);
                if (found != null) return found;
            }
        return null;
    }

    /** Picks a date through the picker that this field's click opens. */
    private static void pickDate(Activity a, int field, int year, int month, int day) {
        a.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from zero here: 4 is shown as 05 in the field.
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity a, int field, String value) {
        ((EditText) a.findViewById(field)).setText(value);
    }

    @Test
    public void hotelListShowsBothHotels_aTapOpensHotelWithItsExtras() {
        HotelView a = open(HotelView.class, new Intent(app, HotelView.class));
        assertEquals("Accommodation Guide", a.getTitle().toString());
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(R.drawable.hotel_eiffel_list, drawable(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.imageView)));
        assertEquals(R.drawable.hotel_venez_list, drawable(list.getLayoutManager().findViewByPosition(1).findViewById(R.id.imageView)));

        tap(list, 1);
        Intent hotel = next();
        assertEquals(Hotel.class.getName(), hotel.getComponent().getClassName());
        assertEquals("hotel_venez", hotel.getStringExtra("hotel_id"));
        assertEquals("VENEZ CHEZ NOUS", hotel.getStringExtra("hotel_name"));
        assertEquals("Guest house", hotel.getStringExtra("hotel_type"));
        assertEquals("VENEZ CHEZ NOUS", text(open(Hotel.class, hotel), R.id.title_in_monument));

        a.onNavigationItemSelected(((android.support.design.widget.NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_manage));
        assertEquals(Schedule.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void hotelPageShowsItsStringsMapAndPhotos_aPhotoTapOpensTheViewer() throws Exception {
        Hotel a = eiffel();
        assertEquals("DE CLASSE", text(a, R.id.title_in_monument));
        assertEquals("Apartment Rent", text(a, R.id.title_orign_in_monument));
        assertEquals(R.drawable.hotel_eiffel, drawable(a.findViewById(R.id.backdrop)));
        String[][] blocks = {{"_title", "" + R.id.title_content}, {"_timeinfo", "" + R.id.monument_timeinfo},
                {"_prix", "" + R.id.monument_prix}, {"_adress", "" + R.id.monument_adress},
                {"_metro", "" + R.id.monument_metro}, {"_homepage", "" + R.id.monument_homepage},
                {"_contact", "" + R.id.monument_contact}};
        for (String[] b : blocks) {
            assertEquals(b[0], Html.fromHtml(string("hotel_eiffel" + b[0])).toString(), text(a, Integer.parseInt(b[1])));
        }
        assertTrue(text(a, R.id.title_detail_explain).endsWith("more"));
        Marker marker = map(a).markers.get(0);
        assertEquals(Double.parseDouble(string("hotel_eiffel_lat")), marker.getPosition().latitude, 1e-4);
        assertEquals(Double.parseDouble(string("hotel_eiffel_lng")), marker.getPosition().longitude, 1e-4);

        RecyclerView photos = a.findViewById(R.id.recycler_view);
        int count = app.getAssets().list("hotel_eiffel").length;
        assertTrue(count >= 2);
        assertEquals(count, photos.getAdapter().getItemCount());
        tap(photos, 1);
        Intent viewer = next();
        assertEquals(FullscreenActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("hotel_eiffel", viewer.getStringExtra("title_id"));
        assertEquals(1, viewer.getIntExtra("number", -1));
        FullscreenActivity f = open(FullscreenActivity.class, viewer);
        assertEquals(count, ((android.support.v4.view.ViewPager) f.findViewById(R.id.frag2_viewpager)).getAdapter().getCount());
    }

    @Test
    public void moreAndLessInTheDescriptionLeaveTheLinkOnTheAppendedWord() {
        MonumentTest.linkIsTheAppendedWord(eiffel().findViewById(R.id.title_detail_explain));
    }

    @Test
    public void nearbyCardsFollowTheAroundArray_aTapPassesThePremiumGate() {
        String[] around = app.getResources().getStringArray(R.array.hotel_eiffel_around);
        Hotel a = eiffel();
        RecyclerView cards = a.findViewById(R.id.recycler_view1);
        assertEquals(around.length, cards.getAdapter().getItemCount());
        SQLiteDatabase tt10 = app.openOrCreateDatabase("tt10.db", Context.MODE_PRIVATE, null);
        Cursor c = tt10.rawQuery("select field2, field4 from monument_info where field3 = ?", new String[]{around[1]});
        assertTrue(c.moveToFirst());
        String title = c.getString(0), origin = c.getString(1);
        c.close();
        tt10.close();
        View card = cards.getLayoutManager().findViewByPosition(1);
        assertEquals(title, ((TextView) card.findViewById(R.id.around_title)).getText().toString());

        // Nothing bought: the prompt's OK leads to the purchase screen.
        tap(cards, 1);
        // An extra idle so the prompt is fully shown before the test checks that nothing was
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(next());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent buy = next();
        assertEquals(InApp.class.getName(), buy.getComponent().getClassName());
        assertEquals(around[1], buy.getStringExtra("title_id"));

        // Bought: the place opens at once.
        ContentValues row = new ContentValues();
        // Any row in premium_item counts as bought; the data_id value is not checked by the tap
        // that follows.
        row.put("data_id", 1);
        new DBHelper5(app).getWritableDatabase().insert("premium_item", null, row);
        tap(cards, 1);
        Intent place = next();
        assertEquals(Monument.class.getName(), place.getComponent().getClassName());
        assertEquals(title, place.getStringExtra("title"));
        assertEquals(origin, place.getStringExtra("title_origin"));
        assertEquals(around[1], place.getStringExtra("title_id"));
    }

    @Test
    public void bigMapAndBookingOpenTheirScreensForTheHotel() {
        Hotel a = eiffel();
        click(a, "Big map");
        Intent big = next();
        assertEquals(GoogleMapDialog4.class.getName(), big.getComponent().getClassName());
        assertEquals("DE CLASSE", big.getStringExtra("title"));
        assertEquals("", big.getStringExtra("title_orign"));
        assertEquals("hotel_eiffel", big.getStringExtra("title_id"));
        click(a, "Book this place");
        Intent book = next();
        assertEquals(HotelBookingDialog.class.getName(), book.getComponent().getClassName());
        assertEquals("DE CLASSE", book.getStringExtra("hotel_name"));
        assertEquals(string("hotel_eiffel_email"), book.getStringExtra("hotel_email"));
    }

    @Test
    public void bigMapCentresOnTheHotel_itsMarkerIsNoPlace_aPlaceWindowOpensThePlace() {
        Intent intent = new Intent(app, GoogleMapDialog4.class);
        intent.putExtra("title", "DE CLASSE");
        intent.putExtra("title_orign", "");
        intent.putExtra("title_id", "hotel_eiffel");
        GoogleMap map = map(open(GoogleMapDialog4.class, intent));
        double lat = Double.parseDouble(string("hotel_eiffel_lat")), lng = Double.parseDouble(string("hotel_eiffel_lng"));
        assertEquals(lat, map.cameraTarget.latitude, 1e-4);
        assertEquals(lng, map.cameraTarget.longitude, 1e-4);
        assertEquals(1, map.circles.size());
        CircleOptions circle = map.circles.get(0);
        assertEquals(1000, circle.radius, 0);
        assertEquals(lat, circle.center.latitude, 1e-4);

        Marker hotel = null, eiffel = null, invalides = null;
        for (Marker m : map.markers) {
            if ("hotel_eiffel".equals(m.getTitle())) hotel = m;
            else if ("eiffel".equals(m.getTitle())) eiffel = m;
            else if ("invalides".equals(m.getTitle())) invalides = m;
        }
        assertEquals(lat, hotel.getPosition().latitude, 1e-4);
        // The hotel's marker names the hotel; it opens no place window.
        assertNull(map.tapMarker(hotel));
        assertEquals("DE CLASSE", ShadowToast.getTextOfLatestToast());

        // One nearby place is shown and another hidden. Tapping the visible one opens its window,
        // and tapping that window starts Monument for the place.
        assertTrue(eiffel.isVisible());
        assertFalse(invalides.isVisible());
        View window = map.tapMarker(eiffel);
        assertEquals("Eiffel Tower", ((TextView) window.findViewById(R.id.google_marker_title)).getText().toString());
        map.tapInfoWindow(eiffel);
        Intent place = next();
        assertEquals(Monument.class.getName(), place.getComponent().getClassName());
        assertEquals("eiffel", place.getStringExtra("title_id"));
        assertEquals("Eiffel Tower", place.getStringExtra("title"));
    }

    @Test
    public void okChecksNameEmailAndEachDate() {
        HotelBookingDialog a = form();
        String[] errors = new String[4];
        click(a, "OK");
        errors[0] = ShadowToast.getTextOfLatestToast();
        type(a, R.id.pickup_name, "Jo Kim");
        click(a, "OK");
        errors[1] = ShadowToast.getTextOfLatestToast();
        type(a, R.id.pickup_email, "jo@example.com");
        click(a, "OK");
        errors[2] = ShadowToast.getTextOfLatestToast();
        pickDate(a, R.id.hotel_date_in, 2027, 4, 10);
        assertEquals("2027.05.10", text(a, R.id.hotel_date_in));
        click(a, "OK");
        errors[3] = ShadowToast.getTextOfLatestToast();
        assertEquals(app.getString(R.string.err_name), errors[0]);
        assertEquals(app.getString(R.string.err_email), errors[1]);
        assertEquals(app.getString(R.string.err_date_in), errors[2]);
        assertEquals(app.getString(R.string.err_date_out), errors[3]);
        assertFalse(a.isFinishing());

        // Only the check-out date: the check-in date is missing.
        HotelBookingDialog b = form();
        type(b, R.id.pickup_name, "Jo Kim");
        type(b, R.id.pickup_email, "jo@example.com");
        pickDate(b, R.id.hotel_date_out, 2027, 4, 12);
        click(b, "OK");
        assertEquals(app.getString(R.string.err_date_in), ShadowToast.getTextOfLatestToast());
        assertFalse(b.isFinishing());
    }

    @Test
    public void aGoodBookingIsRecordedByTheBookingServer_thenTheFormSaysSoAndCloses() throws Exception {
        HotelBookingDialog a = form();
        String name = "Guest " + System.nanoTime();
        type(a, R.id.pickup_name, name);
        type(a, R.id.pickup_number, "2");
        type(a, R.id.pickup_email, "jo@example.com");
        type(a, R.id.pickup_airplane, "KE901");
        type(a, R.id.pickup_memo, "Late arrival");
        pickDate(a, R.id.hotel_date_in, 2027, 4, 10);
        pickDate(a, R.id.hotel_date_out, 2027, 4, 12);
        a.findViewById(R.id.pickup_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hour and minute are sent unpadded, joined by a spaced colon, so 9 and 5 appear as
        // 9+%3A+5 once encoded.
        time.updateTime(9, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(a, "OK");
        // Polls for up to 20 s of real time, since the request runs on a background thread and the
        // form closes only after the reply.
        for (long end = System.currentTimeMillis() + 20000; !a.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        assertEquals(app.getString(R.string.hotel_04), ShadowToast.getTextOfLatestToast());

        String records;
        try (InputStream in = new URL(BOOKING).openStream()) {
            records = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The line the server records: its path, a space, then the form fields in this order,
        // encoded with + for spaces and %40 for the at sign, ending in a newline.
        String expected = "/admin/app_booking_info_insert.php name=" + URLEncoder.encode(name, "UTF-8")
                + "&person=2&email=jo%40example.com&airplane=KE901&memo=Late+arrival&date_in=2027.05.10"
                + "&date_out=2027.05.12&time=9+%3A+5&hotel_name=DE+CLASSE&hotel_email="
                + URLEncoder.encode(string("hotel_eiffel_email"), "UTF-8");
        assertTrue(records, records.contains(expected + "\n"));
    }

    @Test
    public void aBookingThatCannotBeSentSaysSoAndKeepsTheForm() throws Exception {
        HotelBookingDialog a = form();
        type(a, R.id.pickup_name, "Jo Kim");
        type(a, R.id.pickup_email, "jo@example.com");
        pickDate(a, R.id.hotel_date_in, 2027, 4, 10);
        pickDate(a, R.id.hotel_date_out, 2027, 4, 12);
        SSLSocketFactory normal = GeneralInfoTest.failHttps();
        try {
            click(a, "OK");
            GeneralInfoTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(normal);
        }
        assertEquals("I have a communication problem. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals("Jo Kim", text(a, R.id.pickup_name));
    }

    @Test
    public void cancelAndBackCloseTheForm() {
        HotelBookingDialog a = form();
        click(a, "Cancel");
        assertTrue(a.isFinishing());
        HotelBookingDialog b = form();
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }
}
