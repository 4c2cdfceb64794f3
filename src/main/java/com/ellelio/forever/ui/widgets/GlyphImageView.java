/*
 * Draws a small circular status badge, a pressed tint or a selected overlay on top of an ordinary
 * image. The glyphs come from a pictogram font and are drawn with Canvas text calls. Construction
 * runs initUI, which loads the font and, outside the layout editor, sets up the paints and
 * measures a reference glyph whose bounds size every circle. setSyncStatus or setStatusBanner
 * choose the badge glyph, and setSelected and isPressed(boolean) set flags. onDraw then picks one
 * of three drawing paths from those flags, reading the measured bounds together with mScale and
 * mEdgePadding on every draw.
 */
package com.ellelio.forever.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ellelio.base.utils.ForeverTypefaceUtils;
import com.ellelio.forever.R;

public class GlyphImageView extends AppCompatImageView {

    /**
     * Status codes accepted by setSyncStatus: only QUEUED, ERROR and FAILED give a visible badge,
     * while COMPLETE or any other code leaves it empty.
     */
    public final static String QUEUED = "Q";
    public final static String FAILED = "F";
    public static final String COMPLETE = "C";
    public static final String ERROR = "E";

    /**
     * Reference glyph whose measured bounds set the circle's size and position, instead of the
     * bounds of the glyph actually shown, so every badge has the same footprint.
     */
    private final static String mBaselineText = "U";
    /**
     * Single pictogram character drawn inside the badge, or null when no badge is drawn.
     */
    private String mIconText;
    private final Rect mBaselineBounds = new Rect();
    private final Rect mIconBounds = new Rect();
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Glyph drawn centred in the green circle while the view is selected.
     */
    private final static String mSelectedText = "%";
    private final Paint mSelectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final Paint mSelectedCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final Rect mSelectedBounds = new Rect();

    /**
     * Display density; it stays 0 in the layout editor because the init steps are skipped there,
     * so every scaled size is then 0.
     */
    private float mScale;
    private float mFontSize = 24;
    private int mColorInfo;
    private int mColorText;
    private int mColorError;
    private int mColorBlueBackground;
    /**
     * Unscaled gap, multiplied by mScale wherever it is used.
     */
    private int mEdgePadding = 8;

    private boolean mIsSelected;
    private boolean mIsPressed;
    private String mSyncStatus;

    /**
     * Side selector for findCenter; the one-argument overload always passes POSISTION_RIGHT.
     */
    public static final int POSISTION_LEFT = 1;
    public static final int POSISTION_RIGHT = 0;

    private Typeface typeface;

    public GlyphImageView(Context context) {

        super(context);
        initUI(context);
    }

    public GlyphImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public GlyphImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /**
     * Loads the typeface first because both init helpers hand it to their paints. Each helper
     * reads the density and the white colour itself, so either one alone sets mScale.
     */
    public void initUI(Context context) {

        typeface = ForeverTypefaceUtils.INSTANCE.getTypeface(context, "fonts/modernpictogramspro_2.otf");
        if (!isInEditMode()) {
            //required to get the shadow for the glyph image
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            setWillNotDraw(false);
            initStatusGlyph(context);
            initSelectedGlyph(context);
        }

    }

    /**
     * Ignores sizes that are not positive. A positive size rescales all four paints and
     * re-measures both reference glyphs, but does not request a redraw.
     */
    public void setTextSize(float pTextSize) {
        if (pTextSize > 0) {
            mFontSize = pTextSize;
            setCanvasTextSizes();
        }
    }

    /**
     * Takes effect at the next draw, since findCenter and drawSyncStatusGlyph read it each time;
     * the measured bounds do not depend on it.
     */
    public void setEdgePadding(int pEdgePadding) {
        mEdgePadding = pEdgePadding;
    }

    public String getSyncStatus() {
        return mSyncStatus;
    }

    /**
     * QUEUED and ERROR share the "R" glyph and FAILED uses "!". Null, COMPLETE or any other code
     * clear the glyph, so drawSyncStatusGlyph draws nothing. No redraw is requested here;
     * setStatusBanner adds the invalidate.
     */
    public void setSyncStatus(String pStatus) {
        mSyncStatus = pStatus;

        if (pStatus == null) {
            mIconText = null;
        } else if (mSyncStatus.equals(QUEUED) || mSyncStatus.equals(ERROR)) {
            mIconText = "R";
        } else if (mSyncStatus.equals(FAILED)) {
            mIconText = "!";
        } else {
            mIconText = null;
        }
    }

    public void clearSyncStatus() {
        setSyncStatus(null);
    }

    /**
     * Only records the flag, without calling the superclass or invalidating, so a change appears
     * at the next draw.
     */
    @Override
    public void setSelected(boolean pIsSelected) {
        mIsSelected = pIsSelected;
    }

    @Override
    public boolean isPressed() {
        return mIsPressed;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    /**
     * Setter overload for the flag returned by the isPressed() override; like setSelected, it does
     * not redraw.
     */
    public void isPressed(boolean pIsPressed) {
        mIsPressed = pIsPressed;
    }

    /**
     * Selection wins over pressing, and both hide the status badge. Selected draws the tint plus
     * the green circle and its glyph, pressed draws only the tint, and otherwise the badge is
     * drawn if a glyph is set.
     */
    @Override
    protected void onDraw(Canvas pCanvas) {
        super.onDraw(pCanvas);
        if (mIsSelected) {
            drawSelectedState(pCanvas);
        } else if (mIsPressed) {
            drawPressedState(pCanvas);
        } else {
            drawSyncStatusGlyph(pCanvas);
        }
    }

    private void setCanvasTextSizes() {
        //Sync Status
        setSyncStatusTextSizes();

        //Selected
        setSelectedTextSizes();
    }

    /**
     * Text sizes are truncated to whole pixels: mFontSize 24 at density 2.625 gives 63.
     */
    private void setSyncStatusTextSizes() {
        mIconPaint.setTextSize((int) (mFontSize * mScale));
        mPaint.setTextSize((int) (mFontSize * mScale));

        calcSyncStatusTextBounds();
    }

    private void setSelectedTextSizes() {
        mSelectedTextPaint.setTextSize((int) (mFontSize * mScale));
        mSelectedCirclePaint.setTextSize((int) (mFontSize * mScale));

        calcSelectedTextBounds();
    }

    /**
     * Only the first character is measured. The result in mBaselineBounds drives findCenter and
     * getRadius for both the badge and the selected circle.
     */
    private void calcSyncStatusTextBounds() {
        mIconPaint.getTextBounds(mBaselineText, 0, 1, mBaselineBounds);
    }

    private void calcSelectedTextBounds() {
        mSelectedTextPaint.getTextBounds(mSelectedText, 0, 1, mSelectedBounds);
    }

    /**
     * mPaint's colour is not set here, because drawSyncStatusGlyph chooses it on each draw from
     * the status.
     */
    private void initStatusGlyph(Context pContext) {
        if (!isInEditMode()) {

            DisplayMetrics metrics = null;
            if (getResources() != null) {
                metrics = getResources().getDisplayMetrics();
            }
            // Falls back to a scale of 1 when no display metrics are available.
            mScale = metrics != null ? metrics.density : 1.0f;

            mColorText = pContext.getResources().getColor(android.R.color.white);
            mColorInfo = pContext.getResources().getColor(R.color.forever_blue);
            mColorError = pContext.getResources().getColor(R.color.forever_orange);

            mIconPaint.setColor(mColorText);
            mIconPaint.setTypeface(typeface);


            setSyncStatusTextSizes();
            calcSyncStatusTextBounds();
        }
    }

    private void initSelectedGlyph(Context pContext) {
        mIsSelected = false;

        if (!isInEditMode()) {
            DisplayMetrics metrics = null;
            if (getResources() != null) {
                metrics = getResources().getDisplayMetrics();
            }
            mScale = metrics != null ? metrics.density : 1.0f;

            mColorText = pContext.getResources().getColor(android.R.color.white);
            mColorBlueBackground = pContext.getResources().getColor(R.color.forever_blue_overlay);
            int mColorGreenCircle = pContext.getResources().getColor(R.color.forever_green);

            mSelectedCirclePaint.setColor(mColorGreenCircle);
            mSelectedTextPaint.setColor(mColorText);
            mSelectedTextPaint.setTypeface(typeface);

            setSelectedTextSizes();
            calcSelectedTextBounds();
        }
    }

    /**
     * Fills the whole view with the blue overlay colour, then draws a shadowed green circle with
     * the selected glyph centred in it. The circle uses the same centre and radius as the status
     * badge, so both sit in the same top-right spot.
     */
    private void drawSelectedState(Canvas pCanvas) {
        if (mIsSelected) {
            float padding = 8 * mScale;
            float textX = (float) Math.floor(getWidth() - mBaselineBounds.width() - padding);
            float textY = (float) Math.floor(getTop() + mBaselineBounds.height() + padding);

            while (textX % 2 != 0)
                textX -= 1;
            while (textY % 2 != 0)
                textY -= 1;

            Paint bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bluePaint.setColor(mColorBlueBackground);

            Point center = findCenter(mBaselineBounds);
            int centerTextX = center.x - (mSelectedBounds.width() / 2);

            // drawText takes a baseline, so adding half the glyph's smaller side to the centre y
            // moves the glyph down until it sits roughly centred on the circle.
            int centerTextY = center.y + ((Math.min(mSelectedBounds.height(), mSelectedBounds.width())) / 2);

            float radius = getRadius(mBaselineBounds);
            mSelectedCirclePaint.setShadowLayer(10, 0, 4, 0x88000000); //radius, dx, dy, color


            pCanvas.drawRect(0, 0, getWidth(), getHeight(), bluePaint);

            pCanvas.drawCircle(center.x, center.y, radius, mSelectedCirclePaint);

            pCanvas.drawText(mSelectedText, centerTextX, centerTextY, mSelectedTextPaint);
        }
    }

    private void drawPressedState(Canvas pCanvas) {
        if (mIsPressed) {

            Paint bluePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bluePaint.setColor(mColorBlueBackground);

            pCanvas.drawRect(0, 0, getWidth(), getHeight(), bluePaint);

        }
    }

    /**
     * Draws only when a glyph is set. A non-empty glyph means mSyncStatus is QUEUED, ERROR or
     * FAILED, so the equals call below has a non-null receiver. The glyph is centred using its own
     * bounds, while the circle uses the reference bounds.
     */
    private void drawSyncStatusGlyph(Canvas pCanvas) {
        if (!isInEditMode() && !TextUtils.isEmpty(mIconText)) {
            float padding = mEdgePadding * mScale;
            float textX = (float) Math.floor(getWidth() - mBaselineBounds.width() - padding);
            float textY = (float) Math.floor(getTop() + mBaselineBounds.height() + padding);
            mIconPaint.getTextBounds(mIconText, 0, 1, mIconBounds);

            while (textX % 2 != 0)
                textX -= 1;
            while (textY % 2 != 0)
                textY -= 1;

            Point pt = findCenter(mBaselineBounds);
            int iconX = pt.x - (mIconBounds.width() / 2);

            int iconY = pt.y + ((Math.min(mIconBounds.height(), mIconBounds.width())) / 2);

            // FAILED draws an orange circle and lifts the glyph 4 pixels; the other statuses use
            // the blue circle.
            if (mSyncStatus.equals(FAILED)) {
                mPaint.setColor(mColorError);
                iconY = iconY - 4;
            } else {
                mPaint.setColor(mColorInfo);
            }

            float radius = getRadius(mBaselineBounds);
            mPaint.setShadowLayer(10, 0, 4, 0x88000000); //radius, dx, dy, color
            setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
            pCanvas.drawCircle(pt.x, pt.y, radius, mPaint);

            pCanvas.drawText(mIconText, iconX, iconY, mIconPaint);
        }
    }

    private Point findCenter(Rect pBounds) {
        return findCenter(pBounds, POSISTION_RIGHT);
    }

    /**
     * The centre's distance from the top and side edges is half the larger reference side (integer
     * division) plus the scaled padding. Example: bounds 20 by 24, mEdgePadding 8 and density 2
     * give 12 + 16 = 28, so the right-hand centre is (getWidth() - 28, 28).
     */
    private Point findCenter(Rect pBounds, int pPosition) {
        int edgePadding = mEdgePadding;

        float radius = Math.max(pBounds.width(), pBounds.height()) / 2 + edgePadding * mScale;

        if (pPosition == POSISTION_RIGHT) {
            return new Point(getWidth() - Math.round(radius), Math.round(radius));
        } else {
            return new Point(Math.round(radius), Math.round(radius));
        }

    }

    /**
     * Half the larger reference side plus 4 scaled pixels. The same example gives 12 + 8 = 20,
     * which leaves 28 - 20 = 8 pixels between the circle and the top and right edges.
     */
    private float getRadius(Rect pBounds) {
        float radius = Math.max(pBounds.width(), pBounds.height()) / 2 + 4 * mScale;
        return radius;
    }

    /**
     * Passes the four known codes on to setSyncStatus and clears the badge for null, empty or
     * unknown codes. Every path ends with an invalidate, so the new badge is drawn.
     */
    public void setStatusBanner(String status) {
        if (!TextUtils.isEmpty(status)) {
            if (status.equals("F")) {
                setSyncStatus("F");
            } else if (status.equals("Q")) {
                setSyncStatus("Q");
            } else if (status.equals("E")) {
                setSyncStatus("E");
            } else if (status.equals("C")) {
                setSyncStatus("C");
            } else {
                clearSyncStatus();
            }
        } else {
            clearSyncStatus();
        }
        invalidate();
    }
}
