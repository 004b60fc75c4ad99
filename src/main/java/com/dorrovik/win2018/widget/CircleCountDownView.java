/*
 * Circular countdown built from an inflated progress bar and a label. Each call to countDown
 * advances an internal tick, draws the tick out of the duration on the bar, and shows the units
 * left on the label once they fall to the text threshold. Callers must call setDuration before
 * setStartOffset, because the offset is stored relative to the duration at that moment. When the
 * tick passes the duration, the bar animates back and the count restarts at 2.
 */
package com.dorrovik.win2018.widget;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrovik.win2018.R;

public class CircleCountDownView extends FrameLayout {
    private TextView progressText;
    private ProgressBar progressBar;
    private long duration;
    private long tick;
    /**
     * Makes the first countDown call jump the tick to the start position instead of counting from
     * zero. reset sets the flag again.
     */
    private boolean firstTick = true;
    private long textThreshold;
    private long remaining;
    private long startOffset;
    private Observer observer;

    public CircleCountDownView(Context context) {
        super(context);
        initView(context);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CircleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }



    private void initView(Context context) {
        View v = inflate(context, R.layout.layout_count_down_view, this);

        progressBar = v.findViewById(R.id.view_progress_bar);
        progressText = v.findViewById(R.id.view_progress_text);

        // Turns the bar a quarter turn counter-clockwise about its center. With no duration set
        // the turn is immediate, and fill-after keeps the bar in that position.
        RotateAnimation rotateAnim = new RotateAnimation(0,
                -90,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f);
        rotateAnim.setFillAfter(true);

        progressBar.startAnimation(rotateAnim);

    }

    private void updateProgress(long tick, long duration) {
        // Max and secondary progress both equal the duration, so the secondary layer always shows
        // full while the primary layer shows the elapsed tick. For example, tick 20 of 30 leaves
        // 10 remaining, and the label updates only if 10 is at most the threshold.
        progressBar.setMax((int) duration);
        progressBar.setSecondaryProgress((int) duration);
        progressBar.setProgress((int) tick);
        remaining = duration - tick;
        if (remaining <= textThreshold) {
            progressText.setText(String.valueOf((int) remaining));
        }
    }

    public final void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * Progress is drawn on the view passed in, while the tick, the first-tick flag and the
     * duration belong to this instance.
     */
    public final void countDown(CircleCountDownView view) {
        if (tick == duration - 1) {
            progressText.setText("0");
        } else if (tick > duration) {
            progressText.setText(String.valueOf(duration - 1));
            CircleProgressAnimation anim = new CircleProgressAnimation(view, duration, 1);
            anim.setDuration(1000);  // Animation length in milliseconds
            view.startAnimation(anim);
            tick = 2;
            return;
        } else if (firstTick) {
            // This equals the stored start offset, which setStartOffset already set to the
            // duration minus its argument. For example, duration 30 and setStartOffset(10) store
            // 20, so the first tick is 20 and 10 remain.
            tick = duration - (duration - startOffset);
            firstTick = false;
        }

        view.updateProgress(tick, duration);
        tick++;
    }

    public final long getRemaining() {
        return remaining;
    }

    public final long getDuration() {
        return duration;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setTextThreshold(long textThreshold) {
        this.textThreshold = textThreshold;
    }

    public final void setStartOffset(long startOffset) {
        // Reads the current duration, so calling this before setDuration stores a value based on a
        // duration of zero.
        this.startOffset = duration - startOffset;
    }

    public final void reset(boolean resetTick) {
        firstTick = true;
    }

    public final void clearObserver(Observer observer) {
        this.observer = null;
    }
}
