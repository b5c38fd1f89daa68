/*
 * Tests the airport pickup form end to end. The form is filled view by view, and the real date and
 * time picker dialogs are confirmed. Buttons are clicked by their label, and the test then watches
 * the latest toast and whether the activity is finishing. Sending runs off the main thread, so the
 * tests poll the main looper until the form closes or a toast appears. The success test reads the
 * server's record list back over a plain `URL` to check the exact encoded body. The failure test
 * breaks HTTPS with `GeneralInfoTest.failHttps` and restores the previous factory in `finally`.
 */
package kr.co.selritra.selritra_en;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The airport pickup request form: its checks, and a request that the booking server records. */
@RunWith(RobolectricTestRunner.class)
public class PickupDialogTest {
    /**
     * Fetching this URL returns the recorded requests, one per line, each as the path, a space and
     * the form body.
     */
    private static final String PICKUP = "https://www.travel-booking.example/admin/app_pickup_info_insert.php";
    private final Context app = RuntimeEnvironment.getApplication();

    /** Opened as CharlesToParis and OrlyToParis open it: no extras. */
    private PickupDialog form() {
        Intent intent = new Intent(app, PickupDialog.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Built and idled the same way as `MonumentTest.open`, but with the launch flags kept on
        // the intent.
        PickupDialog a = Robolectric.buildActivity(PickupDialog.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static void type(PickupDialog a, int field, String value) {
        ((EditText) a.findViewById(field)).setText(value);
    }

    /** Clicks the button that shows this text. */
    private static void click(View v, String label) {
        // Depth-first walk of the whole view tree. Every Button whose text equals the label is
        // clicked, so two buttons with the same label would both fire.
        if (v instanceof Button && label.equals(((Button) v).getText().toString())) v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), label);
    }

    private void send(PickupDialog a) {
        click(a.getWindow().getDecorView(), app.getString(R.string.tr_pickup_ok));
    }

    private static void pickDate(PickupDialog a, int year, int month, int day) {
        // The date field opens a DatePickerDialog; idling lets it show before `getLatestDialog`
        // reads it.
        a.findViewById(R.id.pickup_date).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so (2027, 5, 3) is 3 June 2027 and is sent as 2027.06.03.
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void okNeedsNameEmailAndDate_cancelCloses() {
        PickupDialog a = form();
        // The checks run in order (name, then email, then date), and each failure shows only its
        // own toast; the form stays open throughout.
        send(a);
        assertEquals(app.getString(R.string.err_name), ShadowToast.getTextOfLatestToast());
        type(a, R.id.pickup_name, "Jo Kim");
        send(a);
        assertEquals(app.getString(R.string.err_email), ShadowToast.getTextOfLatestToast());
        type(a, R.id.pickup_email, "jo@example.com");
        send(a);
        assertEquals(app.getString(R.string.err_date_in), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        click(a.getWindow().getDecorView(), app.getString(R.string.tr_pickup_cancel));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aGoodRequestIsRecordedByTheBookingServer_thenTheFormSaysSoAndCloses() throws Exception {
        PickupDialog a = form();
        // `nanoTime` makes the name unique, so the record search below matches this run's request
        // and not one left by an earlier run.
        String name = "Guest " + System.nanoTime();
        type(a, R.id.pickup_name, name);
        type(a, R.id.pickup_number, "3");
        type(a, R.id.pickup_email, "jo@example.com");
        type(a, R.id.pickup_airplane, "AF123");
        type(a, R.id.pickup_memo, "Two bags");
        pickDate(a, 2027, 5, 3);
        a.findViewById(R.id.pickup_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 18:40 is sent as "18 : 40", which form-encodes to 18+%3A+40.
        time.updateTime(18, 40);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        send(a);
        // Polls for up to 20 s, sleeping 50 ms and idling the main looper each turn, so the result
        // the background send posts gets to run.
        for (long end = System.currentTimeMillis() + 20000; !a.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(a.isFinishing());
        assertEquals(app.getString(R.string.tr_pickup_sent), ShadowToast.getTextOfLatestToast());

        String records;
        try (InputStream in = new URL(PICKUP).openStream()) {
            records = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The body the form must send, in this field order: name, person, email, airplane, memo,
        // date, time. Form encoding turns @ into %40 and spaces into +.
        String expected = "/admin/app_pickup_info_insert.php name=" + URLEncoder.encode(name, "UTF-8")
                + "&person=3&email=jo%40example.com&airplane=AF123&memo=Two+bags&date=2027.06.03&time=18+%3A+40";
        // The trailing newline makes this match a whole record, not the prefix of a longer one.
        assertTrue(records, records.contains(expected + "\n"));
    }

    @Test
    public void aRequestThatCannotBeSentSaysSoAndKeepsTheForm() throws Exception {
        PickupDialog a = form();
        type(a, R.id.pickup_name, "Jo Kim");
        type(a, R.id.pickup_email, "jo@example.com");
        pickDate(a, 2027, 5, 3);
        // Returns the factory that was in place, to be restored below.
        SSLSocketFactory normal = GeneralInfoTest.failHttps();
        try {
            send(a);
            // Waits for any toast; the failure is reported from the background send.
            GeneralInfoTest.await(() -> ShadowToast.getTextOfLatestToast() != null);
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(normal);
        }
        // The failure text is a fixed English literal, not a string resource.
        assertEquals("I have a communication problem. Please try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }
}
