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

    public void update(float f) {
        // The animated value runs 0..1.4, so dividing by 1.4 brings it back to 0..1 for comparison
        // with delay and tailFade; outside that window the particle is hidden.
        f /= 1.4f;
        if (f >= this.delay) {
            if (f <= 1.0f - this.tailFade) {
                // progress inside this particle's own active window
                f = (f - this.delay) / ((1.0f - this.delay) - this.tailFade);
                float f2 = f * 1.4f;
                // Fully opaque until local progress 0.7, then a linear fade to 0 at 1.0; e.g. 0.85
                // gives alpha 0.5.
                this.alpha = 1.0f - (f < 0.7f ? 0.0f : (f - 0.7f) / 0.3f);
                f = this.velocityX * f2;
                this.x = this.startX + f;
                // f now holds the horizontal offset, so y follows a parabola in that offset.
                this.y = (float) (this.startY - this.curvature * Math.pow(f, 2.0d)) - this.velocityY * f;
                this.radius = RippleAnimator.radius + ((this.endRadius - RippleAnimator.radius) * f2);
                return;
            }
        }
        this.alpha = 0.0f;
    }
}
