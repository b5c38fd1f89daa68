package kr.co.selritra.selritra_en;

import android.view.animation.Interpolator;

/**
 * A damped bounce: the value overshoots 1 and swings around it, each swing smaller, and ends at
 * exactly 1. amplitude sets how fast the swings die out (smaller is faster), frequency how many
 * swings there are.
 */
public class MyBounceInterpolator implements Interpolator {

    private final double mAmplitude;
    private final double mFrequency;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // The (1 - time) factor closes the last swing, so the curve goes from 0 to exactly 1.
        return (float) (1 - Math.exp(-time / mAmplitude) * Math.cos(mFrequency * time) * (1 - time));
    }
}
