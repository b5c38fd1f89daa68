package kr.co.selritra.selritra_en;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lets go of a finished screen's drawables. Every activity calls recursiveRecycle on its decor
 * view in onDestroy. Backgrounds and image drawables are only detached, never recycled, and no view is
 * removed (an AdapterView refuses that): Resources shares the same bitmaps with the screens that are still alive.
 */
public class RecycleUtils {

    private RecycleUtils() {
    }

    public static void recursiveRecycle(View root) {
        if (root == null) {
            return;
        }
        root.setBackground(null);
        if (root instanceof ImageView) {
            ((ImageView) root).setImageDrawable(null);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                recursiveRecycle(group.getChildAt(i));
            }
        }
    }
}
