package kr.co.selritra.selritra_en;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a pre-filled database from the assets into the databases folder, once: a database that
 * is already there is kept as it is.
 */
public class AssetFile {

    /** The place data read by the lists, maps and schedules (tt10.db). */
    public static void initialize(Context context) {
        copy(context, "tt10.db");
    }

    /** The picture list of CustemSwipeAdapter (tt8.db). */
    public static void initialize1(Context context) {
        copy(context, "tt8.db");
    }

    private static void copy(Context context, String name) {
        File out = context.getDatabasePath(name);
        if (out.exists()) {
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
        } catch (Exception e) {
            // No such asset, or the copy failed: leave no half-written database behind.
            out.delete();
            Log.i("AssetFile", "" + e.toString());
        }
    }
}
