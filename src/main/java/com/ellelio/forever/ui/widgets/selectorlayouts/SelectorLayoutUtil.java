/*
 * Paints two overlays onto a view's canvas: a translucent fill for the pressed state, and for the
 * selected state a tinted fill, an outline and a green circle with a checkmark glyph in the
 * top-right corner. Sizes, typeface and glyph string are static fields set up once by the first
 * constructor call. Each instance then keeps its own paints and measures against its own parent
 * view.
 */
package com.ellelio.forever.ui.widgets.selectorlayouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import com.ellelio.base.utils.ForeverTypefaceUtils;
import com.ellelio.forever.R;
import com.ellelio.forever.Utils.DisplaySupport;

/**
 * Provides public methods that allow to draw the states needed for selectable/pressable views.
 *
 */
public final class SelectorLayoutUtil {
  private final static int PRESSED_COLOR = Color.parseColor("#8800a4e4");
  private final static int SELECTED_COLOR_STROKE = Color.parseColor("#7ac143");
  private final static int SELECTED_COLOR_FILL = Color.parseColor("#667ac143");
  private final static int GREEN_CIRCLE = Color.parseColor("#7dc142");
  private final static int GREEN_CIRCLE_BORDER = Color.parseColor("#668e43");
  /**
   * These dp sizes are overwritten with pixel values in initialize, so after the first instance
   * they hold pixels.
   */
  private static int selectedCircleRadius = 12;
  private static int circleMargin = 5; // Will be changed to pixels
  private static int textSize = 13;
  private static int selectionStoke = 5; // Will be changed to pixels
  private static Typeface typeface;
  private final static int greenCircleStroke = 6;
  private static String checkmarkText;

  private final View parent;
  private final Rect textBounds;
  private final Paint  pressedPaint;
  private final Paint  selectedPaint;
  private final Paint  textPaint;
  /**
   * Guards initialize; without it each new instance would convert the already converted sizes
   * again.
   */
  private static boolean isInitialized = false;


  public SelectorLayoutUtil(View parentView) {
    initialize(parentView.getContext());
    parent = parentView;
    pressedPaint = new Paint();
    pressedPaint.setColor(PRESSED_COLOR);
    selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // The parent view is switched to a software layer with selectedPaint as the layer paint.
    parentView.setLayerType(View.LAYER_TYPE_SOFTWARE, selectedPaint);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(textSize);
    textPaint.setTypeface(typeface);

    textBounds = new Rect();
    // Measures only the first character of the glyph string; the bounds are used to center it in
    // the circle.
    textPaint.getTextBounds(checkmarkText, 0, 1, textBounds);
  }

  /**
   * The first instance's context sets the values for all later instances, since the converted
   * results are stored statically.
   */
  private static void initialize(Context context) {
    if (!isInitialized) {
      textSize = (int) DisplaySupport.INSTANCE.convertDpToPixel(context, textSize);
      typeface = ForeverTypefaceUtils.INSTANCE.getTypeface(context, "fonts/FontAwesome.otf");
      checkmarkText = context.getResources().getString(R.string.fa_check);
      selectedCircleRadius = (int) DisplaySupport.INSTANCE.convertDpToPixel(context, selectedCircleRadius);
      circleMargin = (int) DisplaySupport.INSTANCE.convertDpToPixel(context, circleMargin);
      selectionStoke = (int) DisplaySupport.INSTANCE.convertDpToPixel(context, selectionStoke);
      isInitialized = true;
    }
  }

  public void drawPressedState(Canvas canvas) {
    pressedPaint.setStyle(Paint.Style.FILL);
    pressedPaint.setColor(PRESSED_COLOR);
    canvas.drawRect(0, 0, parent.getWidth(), parent.getHeight(), pressedPaint);
  }

  public void drawSelectedState(Canvas canvas) {
    // reset clears the stroke width and style left by the previous call before the fill is drawn.
    selectedPaint.reset();
    selectedPaint.setColor(SELECTED_COLOR_FILL);
    selectedPaint.setStyle(Paint.Style.FILL);
    canvas.drawRect(0, 0, parent.getWidth(), parent.getHeight(), selectedPaint);
    selectedPaint.setColor(SELECTED_COLOR_STROKE);
    selectedPaint.setStrokeWidth(selectionStoke);
    selectedPaint.setStyle(Paint.Style.STROKE);
    canvas.drawRect(0, 0, parent.getWidth(), parent.getHeight(), selectedPaint);

    // Draw circle
    selectedPaint.setColor(GREEN_CIRCLE);
    selectedPaint.setStyle(Paint.Style.FILL);
    selectedPaint.setAntiAlias(true);
    // The circle sits circleMargin in from the top and right edges; with a width of 200 px, a 10
    // px margin and a 24 px radius, the center is (166, 34).
    int xCenter = (parent.getWidth() - circleMargin - selectedCircleRadius);
    int yCenter = (circleMargin + selectedCircleRadius);
    canvas.drawCircle(xCenter, yCenter, selectedCircleRadius, selectedPaint);

    // Draw checkmark
    int textX = xCenter - (textBounds.width() / 2);
    // Adding half the text height to the center gives the baseline, which roughly centers the
    // glyph vertically.
    int textY = yCenter + (textBounds.height() / 2);
    canvas.drawText(checkmarkText, textX, textY, textPaint);

    // Draw circle border
    selectedPaint.setColor(GREEN_CIRCLE_BORDER);
    // The border is drawn last so its stroke lies over the filled circle's edge.
    selectedPaint.setStyle(Paint.Style.STROKE);
    selectedPaint.setStrokeWidth(greenCircleStroke);
    selectedPaint.setAntiAlias(true);
    canvas.drawCircle(xCenter, yCenter, selectedCircleRadius, selectedPaint);

  }
}
