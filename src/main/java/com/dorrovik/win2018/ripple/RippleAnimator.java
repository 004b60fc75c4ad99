/*
 * Turns a snapshot bitmap of a view into 225 colored particles that burst out from the centre of a
 * rectangle, and draws them frame by frame. The constructor samples the colors and rolls each
 * particle's size, height, speed, start jitter and timing. The animator's value runs from 0 to 1.4
 * under an accelerating interpolator and drives Particle.update. The owning view calls drawFrame
 * from onDraw, and drawFrame invalidates that view while the animation is started, so frames keep
 * coming until it stops.
 */
package com.dorrovik.win2018.ripple;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.Random;

public final class RippleAnimator
        extends ValueAnimator {
    /**
     * In milliseconds; not final, and RippleView passes it to setDuration again.
     */
    static long DURATION = 1024L;
    private static final Interpolator INTERPOLATOR = new AccelerateInterpolator(0.6f);
    /**
     * Starting radius of every particle and the base that Particle.update grows or shrinks from.
     */
    static final float radius = RippleUtils.dp2Px(2);
    private static final float minRadius = RippleUtils.dp2Px(1);
    private static final float maxRadius = RippleUtils.dp2Px(5);
    private static final float jitter = RippleUtils.dp2Px(20);
    private Paint paint = new Paint();
    private Rect bounds;
    private Particle[] particles;
    private View view;

    public RippleAnimator(View view, Bitmap bitmap, Rect rect) {
        this.bounds = new Rect(rect);
        this.particles = new Particle[225];
        Random random = new Random(System.currentTimeMillis());
        // Steps of width/17, sampled at multiples 1 to 15, keep samples inside the bitmap; for a
        // 170-pixel width, x runs from 10 to 150. A bitmap under 17 pixels gives a zero step, so
        // every sample comes from pixel (0,0).
        int partWidth = bitmap.getWidth() / 17;
        int partHeight = bitmap.getHeight() / 17;
        // one particle per cell of a 15x15 grid sampled from the view's bitmap
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 15; j++) {
                int index = i * 15 + j;
                int pixel = bitmap.getPixel((j + 1) * partWidth, (i + 1) * partHeight);
                Particle particle = new Particle();
                particle.color = pixel;
                particle.radius = radius;
                // About one particle in five grows to between radius and maxRadius; the rest end
                // between minRadius and radius.
                if (random.nextFloat() < 0.2f) {
                    particle.endRadius = radius + (maxRadius - radius) * random.nextFloat();
                } else {
                    particle.endRadius = minRadius + (radius - minRadius) * random.nextFloat();
                }
                // The same roll picks the group: under 0.2 the height is kept and the speed is
                // unscaled; otherwise the height gains up to 20%, and the speed is scaled by 0.6
                // below 0.8 and by 0.3 above.
                float roll = random.nextFloat();
                particle.height = this.bounds.height() * (0.18f * random.nextFloat() + 0.2f);
                particle.height = roll < 0.2f ? particle.height : particle.height + particle.height * 0.2f * random.nextFloat();
                particle.velocityX = this.bounds.height() * (random.nextFloat() - 0.5f) * 1.8f;
                particle.velocityX = roll < 0.2f ? particle.velocityX : (roll < 0.8f ? particle.velocityX * 0.6f : particle.velocityX * 0.3f);
                // Together these give y = startY + 4h(dx/vx)² - 4h(dx/vx), so the particle rises h
                // pixels above its start at dx = vx/2 and is back at its start height at dx = vx.
                particle.velocityY = 4.0f * particle.height / particle.velocityX;
                particle.curvature = -particle.velocityY / particle.velocityX;
                particle.x = particle.startX = this.bounds.centerX() + jitter * (random.nextFloat() - 0.5f);
                particle.y = particle.startY = this.bounds.centerY() + jitter * (random.nextFloat() - 0.5f);
                // A delay of up to 0.14 and a tailFade of up to 0.4 give each particle its own
                // visible window within the 0..1 progress.
                particle.delay = 0.14f * random.nextFloat();
                particle.tailFade = 0.4f * random.nextFloat();
                particle.alpha = 1.0f;
                this.particles[index] = particle;
            }
        }
        this.view = view;
        // Values run to 1.4 because Particle.update divides by 1.4 and then multiplies its
        // progress back by 1.4 for motion and radius.
        this.setFloatValues(0.0f, 1.4f);
        this.setInterpolator(INTERPOLATOR);
        this.setDuration(DURATION);
    }

    public final boolean drawFrame(Canvas canvas) {
        // Once the animator is no longer started, this draws nothing and returns false. While it
        // is started, each particle is updated from the current animated value and drawn, and
        // fully faded particles are skipped.
        if (this.isStarted()) {
            for (Particle particle : this.particles) {
                particle.update(((Float) this.getAnimatedValue()).floatValue());
                if (particle.alpha <= 0.0f) continue;
                this.paint.setColor(particle.color);
                // Scales the sampled pixel's own alpha by the particle's fade, so transparent
                // pixels stay transparent.
                this.paint.setAlpha((int) (Color.alpha(particle.color) * particle.alpha));
                canvas.drawCircle(particle.x, particle.y, particle.radius, this.paint);
            }
            this.view.invalidate();
            return true;
        }
        return false;
    }

    @Override
    public final void start() {
        super.start();
        // Invalidating the bounds schedules the first onDraw; drawFrame's own invalidate keeps the
        // later frames coming.
        this.view.invalidate(this.bounds);
    }
}
