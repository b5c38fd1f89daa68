package kr.co.selritra.selritra_en;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * What shows under a plan row of Schedule_list while it is swiped away: a red strip with the trash
 * icon, telling that letting go deletes the place from the day. SwipeHelper draws it into the
 * space that the row uncovers.
 */
public class ChoosePlanView extends View {
    private final Drawable trash;

    public ChoosePlanView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(192, 57, 43));
        trash = ContextCompat.getDrawable(context, R.drawable.ic_trash1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight()) / 2;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        trash.setBounds(left, top, left + size, top + size);
        trash.draw(canvas);
    }
}
