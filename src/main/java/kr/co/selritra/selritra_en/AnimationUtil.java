package kr.co.selritra.selritra_en;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;

/**
 * The short entry animation that the card adapters play as a row is bound: the card slides in
 * from below when the list goes down (forward), from above otherwise.
 */
public class AnimationUtil {

    private AnimationUtil() {
    }

    public static void animate(RecyclerView.ViewHolder holder, boolean goesDown) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translateY = ObjectAnimator.ofFloat(holder.itemView, "translationY",
                goesDown ? 200 : -200, 0);
        translateY.setDuration(300);
        animatorSet.play(translateY);
        animatorSet.start();
    }
}
