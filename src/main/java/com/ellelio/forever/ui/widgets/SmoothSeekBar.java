/*
 * Maps an arbitrary integer range onto a fixed seek bar scale of 0 to 500 and reports values in
 * the caller's range. setValue converts a value to progress. The wrapped listener converts
 * progress back and drops callbacks whose mapped value has not changed. Both conversions read
 * minValue and range, so setRange must come before setValue for any range other than 0 to 500.
 */
package com.ellelio.forever.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

public class SmoothSeekBar extends AppCompatSeekBar {


    private static final int DEFAULT_REAL_MAX = 500;
    private static final int DEFAULT_REAL_MIN = 0;

    private int minValue = DEFAULT_REAL_MIN;
    private int maxValue = DEFAULT_REAL_MAX;
    /**
     * Count of values with both ends included: 0 to 500 gives 501.
     */
    private int range = DEFAULT_REAL_MAX - DEFAULT_REAL_MIN + 1;
    private double offset = (double) DEFAULT_REAL_MAX / (DEFAULT_REAL_MAX - DEFAULT_REAL_MIN);
    private int previousProgress = 0;
    private int currentProgress = 0;

    public SmoothSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }




    public SmoothSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmoothSeekBar(Context context) {
        super(context);
        init();
    }


    public void init() {
      setMax(DEFAULT_REAL_MAX);
    }


    public void setRange(int min, int max) {
        minValue = min;
        maxValue = max;
        range = maxValue - minValue + 1;
        offset = (double) DEFAULT_REAL_MAX / range;
        if (currentProgress < min) {
            currentProgress = min;
        } else if ( currentProgress > max) {
            currentProgress = max;
        }
        // Both tracked values end at the new minimum, so the listener next fires once progress
        // maps to any other value.
        previousProgress = min;
        currentProgress = minValue;
    }

    public void setValue(int value) {
        // Rounds the scaled value up, with long arithmetic so the multiplication cannot overflow.
        // Example: a range of 0 to 9 gives range 10, and value 3 maps to (3 * 500 + 9) / 10 = 150.
        int progress = (int)(((long)(value - minValue) * DEFAULT_REAL_MAX + range - 1) / range);
        this.setProgress(progress);
    }

    @Override
    public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener) {

        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The inverse mapping truncates: progress 150 gives 150 * 10 / 500 = 3. Progress
                // 500 gives 10, one past the top, which the clamp below brings back to 9.
                currentProgress = (int)((long)progress * range / DEFAULT_REAL_MAX) + minValue;


                if (currentProgress > maxValue) {
                   currentProgress = maxValue;
                }

                // Only changed values are reported, so a drag that stays within one value's band
                // of progress produces a single callback.
                if (currentProgress != previousProgress) {
                    previousProgress = currentProgress;
                    listener.onProgressChanged(seekBar, currentProgress, fromUser);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                listener.onStopTrackingTouch(seekBar);
            }
        });
    }



}
