/*
 * Holds one particle's state and, from the ripple animator's current value, moves it along a
 * parabola, grows its radius and fades it out near the end of its own time window.
 */
package com.dorrovik.win2018.ripple;

class Particle {
    float x;
    float y;
    float endRadius;
    float alpha;
    float radius;
    float startX;
    float startY;
    float velocityX;
    float velocityY;
    float curvature;
    float delay;
    float tailFade;
    float height;
    int color;

    public void update(float value) {
        // The animator runs from 0 to 1.4, so dividing maps it to 0..1. A particle is visible only
        // between delay and 1 - tailFade.
        value /= 1.4f;
        if (value >= this.delay) {
            if (value <= 1.0f - this.tailFade) {
                // progress inside this particle's own active window
                value = (value - this.delay) / ((1.0f - this.delay) - this.tailFade);
                float scaledProgress = value * 1.4f;
                // Alpha stays at 1 until 70% of the window and then falls linearly; for example,
                // value 0.85 gives 1 - 0.15/0.3 = 0.5.
                this.alpha = 1.0f - (value < 0.7f ? 0.0f : (value - 0.7f) / 0.3f);
                value = this.velocityX * scaledProgress;
                this.x = this.startX + value;
                // value now holds the horizontal offset, so y follows a parabola in that offset.
                this.y = (float) (this.startY - this.curvature * Math.pow(value, 2.0d)) - this.velocityY * value;
                this.radius = RippleAnimator.radius + ((this.endRadius - RippleAnimator.radius) * scaledProgress);
                return;
            }
        }
        // Before the delay or after the window, alpha 0 makes drawFrame skip the particle.
        this.alpha = 0.0f;
    }
}
