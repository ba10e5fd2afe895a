/*
 * Maps animation time to a progress that overshoots 1 and settles back as a decaying cosine;
 * amplitude sets how fast the swing dies out, frequency how fast it swings.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * A damped bounce: 1 - e^(-t / amplitude) * cos(frequency * t).
 */
public class BubbleInterpolator implements Interpolator {
    private final double amplitude;
    private final double frequency;

    public BubbleInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        // At time 0 this is 0; with amplitude 0.2, frequency 20 and time 0.2 it is 1 - e^-1 · cos
        // 4 ≈ 1.24, above the end value.
        return (float) (1 - Math.exp(-time / amplitude) * Math.cos(frequency * time));
    }
}
