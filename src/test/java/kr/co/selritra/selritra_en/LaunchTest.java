/*
 * Checks that the package's launch Intent resolves to MainActivity, starts that activity with the
 * Intent, and draws its window into a PNG. Native graphics mode makes the drawing produce real
 * pixels for the saved picture.
 */
package kr.co.selritra.selritra_en;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Starts the app as its host does: the launcher activity that the manifest names, from the
 * package's launch Intent. It leaves what the screen shows in target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void theLauncherOpensTheHomeScreen() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("kr.co.selritra.selritra_en");
        assertNotNull(launch);
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() carries the activity through create, start and resume, so its layout is inflated
        // before the window is read.
        Activity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        View screen = home.getWindow().getDecorView();
        // The decor view is measured and laid out by hand at 1080×1920 so that its size matches
        // the bitmap it is drawn into below.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is resolved against the working directory; if target/ does not exist,
        // FileOutputStream throws and the test fails.
        try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // This check comes after the picture is written, so a PNG is left behind even when the
        // check fails.
        assertNotNull(home.findViewById(R.id.main_bg));
    }
}
