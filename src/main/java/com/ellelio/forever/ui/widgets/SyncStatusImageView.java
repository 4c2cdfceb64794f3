/*
 * Draws a full-width banner with a status glyph on the left and a centred message, both white over
 * a colour chosen by status. setSyncStatus picks the glyph resource, the message and the colour,
 * then requests a new layout and a redraw. onMeasure sizes the height from the message, and onDraw
 * paints the background, glyph and text. The view collapses to zero height while no message is
 * set.
 */
package com.ellelio.forever.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

import com.ellelio.base.utils.ForeverTypefaceUtils;
import com.ellelio.forever.R;

public class SyncStatusImageView extends AppCompatImageView {

    public final static String QUEUED = "Q";
    public final static String FAILED = "F";
    public static final String COMPLETE = "C";
    public static final String ERROR = "E";

    /**
     * Glyph read from a string resource and drawn in the pictogram font.
     */
    private String mIconText;
    private String mMessageText;
    private final Rect mIconBounds = new Rect();
    private final Rect mWidthBounds = new Rect();
    /**
     * Bounds of a lowercase "a" at message size. Both the measured height and the text baseline
     * use them, so the banner height does not change with the message.
     */
    private final Rect mHeightBounds = new Rect();
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final Paint mHeightPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    private float mScale;
    private int mColorInfo;
    private int mColorError;
    protected Typeface mTypeFaceModernPictograms;
    protected Typeface mTypeFaceProximaNova;

    /**
     * Starts at 0, which is transparent, until a status is set.
     */
    private int backgroundColor;

    public SyncStatusImageView(Context context) {
        super(context);
        init(context);
    }

    public SyncStatusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SyncStatusImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTypeFaceModernPictograms = ForeverTypefaceUtils.INSTANCE.getTypeface(context, "fonts/modernpictogramspro_2.otf");
        mTypeFaceProximaNova = ForeverTypefaceUtils.INSTANCE.getTypeface(context, "fonts/proximanova_reg.otf");

        DisplayMetrics metrics = null;
        if (getResources() != null) {
            metrics = getResources().getDisplayMetrics();
        }
        // Falls back to a scale of 1 when no display metrics are available.
        mScale = metrics != null ? metrics.density : 1.0f;

        mColorInfo = context.getResources().getColor(R.color.forever_blue);
        mColorError = context.getResources().getColor(R.color.forever_orange);
    }

    /**
     * QUEUED, ERROR and COMPLETE all show the syncing glyph, "Syncing" and the info colour. FAILED
     * shows the exclamation glyph, "Sync Interrupted" and the error colour. Null clears both the
     * glyph and the message, but an unknown code clears only the glyph, keeping the earlier
     * message and colour.
     */
    public void setSyncStatus(String pStatus) {

        if (pStatus == null) {
            mIconText = null;
            mMessageText = null;
        } else if (pStatus.equals(QUEUED)) {
            mIconText = getContext().getResources().getString(R.string.icon_syncing);
            mMessageText = "Syncing";
            backgroundColor = mColorInfo;
        } else if (pStatus.equals(ERROR)) {
            mIconText = getContext().getResources().getString(R.string.icon_syncing);
            mMessageText = "Syncing";
            backgroundColor = mColorInfo;
        } else if (pStatus.equals(COMPLETE)) {
            mIconText = getContext().getResources().getString(R.string.icon_syncing);
            mMessageText = "Syncing";
            backgroundColor = mColorInfo;
        } else if (pStatus.equals(FAILED)) {
            mIconText = getContext().getResources().getString(R.string.icon_exclamation);
            mMessageText = "Sync Interrupted";
            backgroundColor = mColorError;
        } else {
            mIconText = null;
        }
        // The measured height follows the message, so a new status needs a new layout pass.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is the spec size whatever the spec mode is.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = 0;

        // With a message, the height is the "a" height at 26 scaled pixels plus 16 scaled pixels
        // above and below. At density 2 with an "a" 20 pixels tall, that gives 20 + 64 = 84.
        if (!TextUtils.isEmpty(mMessageText)) {
            mHeightPaint.setTextSize((int) (26 * mScale));
            mHeightPaint.setTypeface(mTypeFaceProximaNova);
            mHeightPaint.getTextBounds("a", 0, 1, mHeightBounds);
            int height = mHeightBounds.height();
            desiredHeight += height + Math.round(16 * 2 * mScale);
        }


        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    @Override
    protected void onDraw(Canvas pCanvas) {
        // Reapplies on every draw the colour kept from the last status.
        setBackgroundColor(backgroundColor);
        if (!TextUtils.isEmpty(mIconText)) {
            mIconPaint.setColor(Color.rgb(255, 255, 255));
            mIconPaint.setTextSize((int) (34 * mScale));
            mIconPaint.setTypeface(mTypeFaceModernPictograms);
            mIconPaint.getTextBounds(mIconText, 0, 1, mIconBounds);
            // The glyph is drawn 16 scaled pixels plus half its width from the left edge. A
            // baseline at (height + glyph height) / 2 centres it vertically; for example, 84 and
            // 30 give 57.
            float iconX = (16 * mScale) + (mIconBounds.width() / 2);
            float iconY = (getHeight() + mIconBounds.height()) / 2;
            pCanvas.drawText(mIconText, iconX, iconY, mIconPaint);
        }

        if (mMessageText != null && !TextUtils.isEmpty(mMessageText)) {
            mTextPaint.setColor(Color.rgb(255, 255, 255));
            mTextPaint.setTextSize((int) (26 * mScale));
            mTextPaint.setTypeface(mTypeFaceProximaNova);

            mHeightPaint.setColor(Color.rgb(255, 255, 255));
            mHeightPaint.setTextSize((int) (26 * mScale));
            mHeightPaint.setTypeface(mTypeFaceProximaNova);
            mHeightPaint.getTextBounds("a", 0, 1, mHeightBounds);
            mTextPaint.getTextBounds(mMessageText, 0, mMessageText.length(), mWidthBounds);
            float textWidth = mTextPaint.measureText(mMessageText);
            // Centred horizontally on the measured width using measureText. The vertical baseline
            // uses the "a" height, as onMeasure does, so descenders hang below the centre line
            // instead of shifting the text.
            float textX = (this.getMeasuredWidth() - textWidth) / 2;
            float textY = (this.getHeight() + mHeightBounds.height()) / 2;
            pCanvas.drawText(mMessageText, textX, textY, mTextPaint);

        }
    }
}
