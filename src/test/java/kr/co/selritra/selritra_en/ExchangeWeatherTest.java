/*
 * Runs FinanceXchange and Weather against the local server that answers their rate and forecast
 * requests, reusing GeneralInfoTest's helpers. await polls until the background result reaches the
 * screen. failHttps makes every request fail until the saved factory is restored. holdTasks keeps
 * the download from running until the test has closed the screen.
 */
package kr.co.selritra.selritra_en;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import static kr.co.selritra.selritra_en.GeneralInfoTest.await;
import static kr.co.selritra.selritra_en.GeneralInfoTest.failHttps;
import static kr.co.selritra.selritra_en.GeneralInfoTest.holdTasks;
import static kr.co.selritra.selritra_en.GeneralInfoTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FinanceXchange and Weather against the YQL stand-in server (stubs/server, data/rates.txt and data/forecast.txt). */
@RunWith(RobolectricTestRunner.class)
public class ExchangeWeatherTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the image's drawable was created from, so icons are compared by
     * resource rather than by pixels.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void financeXchangeConvertsBothWaysWithTheFetchedRate() throws Exception {
        FinanceXchange a = open(FinanceXchange.class, new Intent(app, FinanceXchange.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // The rate arrives from a background task, so the test waits until the rate text is no
        // longer empty.
        await(() -> !a.won_per_euro.getText().toString().isEmpty());
        assertEquals("5/4/2018", a.date.getText().toString());
        assertEquals("$1.2", a.won_per_euro.getText().toString());

        EditText eur = a.findViewById(R.id.edit_eur), usd = a.findViewById(R.id.edit_won);
        // Each field converts into the other as soon as its text is set, with no idling needed.
        // 100 × 1.1961 gives about 119.61, and 50 / 1.1961 ≈ 41.80, shown as about 41.8 once the
        // trailing zero is dropped.
        eur.setText("100");
        assertEquals("about 119.61", usd.getText().toString());
        usd.setText("50");
        assertEquals("about 41.8", eur.getText().toString());

        a.onClickBtnCancle(null);
        assertTrue(a.isFinishing());
    }

    @Test
    public void financeXchangeWithoutARateSaysSoAndCloses() throws Exception {
        SSLSocketFactory normal = failHttps();
        try {
            FinanceXchange a = open(FinanceXchange.class, new Intent(app, FinanceXchange.class));
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("I have a communication problem. Please try again.", ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(normal);
        }
    }

    @Test
    public void weatherShowsTodayAndTheForecastList() throws Exception {
        Weather a = open(Weather.class, new Intent(app, Weather.class));
        await(() -> !a.today_temp.getText().toString().isEmpty());
        assertEquals("17", a.today_temp.getText().toString());
        assertEquals(R.drawable.cloudy, icon(a.today_icon));
        assertEquals("19", a.today_high.getText().toString());
        assertEquals("9", a.today_low.getText().toString());
        assertEquals("Cloudy", a.today_text.getText().toString());

        ListView list = a.findViewById(R.id.list_view);
        assertEquals(5, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list), last = list.getAdapter().getView(4, null, list);
        assertEquals("05 May 2018", text(first, R.id.weather_list_date));
        assertEquals("22", text(first, R.id.weather_list_high));
        assertEquals("10", text(first, R.id.weather_list_low));
        assertEquals(R.drawable.sunny, icon(first.findViewById(R.id.weather_list_icon)));
        assertEquals(R.drawable.snow, icon(last.findViewById(R.id.weather_list_icon)));
        // Every condition code has a picture.
        for (int code = 0; code <= 47; code++) {
            String name = a.weathericon(String.valueOf(code));
            assertTrue(name, app.getResources().getIdentifier(name, "drawable", app.getPackageName()) != 0);
        }
    }

    @Test
    public void weatherDownloadEndingAfterTheScreenClosedLeavesItAlone() {
        // Held before setup so the download started while the screen is created is caught rather
        // than run.
        List<Runnable> held = holdTasks();
        ActivityController<Weather> c = Robolectric.buildActivity(Weather.class, new Intent(app, Weather.class)).setup();
        Weather a = c.get();
        c.pause().stop().destroy();
        // As on a device, the destroyed screen's windows go with it, its progress dialog's too.
        a.getWindowManager().removeViewImmediate(a.progressDialog.getWindow().getDecorView());
        // Runs the held download only after destroy; exactly one task must have been started, and
        // today_temp must stay empty.
        held.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, held.size());
        assertEquals("", a.today_temp.getText().toString());
    }
}
