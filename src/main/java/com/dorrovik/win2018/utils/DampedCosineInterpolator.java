package com.dorrovik.win2018.utils;

import android.view.animation.Interpolator;

public final class DampedCosineInterpolator
        implements Interpolator {
    private double damping = 1.0;
    private double frequency = 10.0;

    public DampedCosineInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    // 1 - e^(-t / damping) * cos(frequency * t)
    @Override
    public final float getInterpolation(float input) {
        // For example, with damping 0.2 and frequency 0.1, input 0 gives 0 and input 1 gives about
        // 1 - e^-5 · cos 0.1 ≈ 0.993.
        return (float) (-1.0 * Math.pow(Math.E, -input / this.damping) * Math.cos(this.frequency * input) + 1.0);
    }
}
