/*
 * Draws equal pie slices from a RangeText list and spins by animating the view's own rotation, so
 * onDraw never moves a slice; the caller picks the landing slice. setData and setRound must come
 * before startSpin, because its target angle uses the slice count and rounds at that moment.
 */
package peldelio.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import peldelio.library.model.RangeText;

/**
 * A wheel of equal slices, one per RangeText (its colour, icon and text), with slice 0 starting at
 * the top and the others following clockwise. startSpin turns the wheel the set number of rounds
 * and stops with the chosen slice at the top, then tells the listener that slice's index.
 */
public class LuckyWheelView extends View {

    /** Told the index of the slice the wheel stopped at. */
    public interface SpinListener {
        void onSpinEnd(int index);
    }

    /**
     * Milliseconds per full turn; a spin lasts rounds times 250 ms, so 4 rounds take one second.
     */
    private static final long ROUND_DURATION = 250L;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Kept as given, not copied; an empty list draws nothing.
     */
    private List<RangeText> slices = new ArrayList<>();
    /**
     * Full turns added per spin before the wheel settles; this also scales the duration.
     */
    private int rounds = 1;
    private SpinListener listener;

    public LuckyWheelView(Context context) {
        super(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<RangeText> slices) {
        this.slices = slices;
        invalidate();
    }

    public void setRound(int rounds) {
        this.rounds = rounds;
    }

    public void setSpinListener(SpinListener listener) {
        this.listener = listener;
    }

    /**
     * The rotation is cut back to whole turns, then advanced by rounds turns plus the offset that
     * puts the centre of slice index at the top. Example: 4 slices give a 90° sweep, and index 1
     * is centred 135° clockwise of the top, so the offset is 225°. From 0 with 3 rounds, the
     * target is 1305° over 750 ms, and the next spin starts from 1080°. With one or more rounds,
     * the wheel therefore always turns forward.
     */
    public void startSpin(final int index) {
        float sweep = 360f / slices.size();
        float current = getRotation() - getRotation() % 360f;
        float target = current + rounds * 360f + (360f - (index + 0.5f) * sweep);
        animate().rotation(target)
                .setDuration(rounds * ROUND_DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSpinEnd(index);
                        }
                    }
                })
                .start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (slices.isEmpty()) {
            return;
        }
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / slices.size();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(radius / 8f);
        int iconSize = (int) (radius / 5f);
        for (int i = 0; i < slices.size(); i++) {
            RangeText slice = slices.get(i);
            slicePaint.setColor(slice.color);
            canvas.drawArc(bounds, -90f + i * sweep, sweep, true, slicePaint);
            canvas.save();
            // Rotating the canvas by the slice's mid-angle about the centre lets the text and icon
            // be placed straight above the centre and land on that slice; restore undoes the
            // rotation before the next slice.
            canvas.rotate((i + 0.5f) * sweep, cx, cy);
            if (slice.text != null) {
                canvas.drawText(slice.text, cx, cy - radius * 0.7f, textPaint);
            }
            Drawable icon = slice.icon != 0 ? ContextCompat.getDrawable(getContext(), slice.icon) : null;
            if (icon != null) {
                int top = (int) (cy - radius * 0.6f);
                icon.setBounds((int) cx - iconSize / 2, top, (int) cx + iconSize / 2, top + iconSize);
                icon.draw(canvas);
            }
            canvas.restore();
        }
    }
}
