/*
 * Draws a circular prize wheel, one slice per WheelItem, each with an optional fill colour, an
 * outline and up to two lines of text bent along the slice's arc. A border bitmap and an
 * inner-shadow bitmap are then stretched over the slices. onMeasure makes the view square and sets
 * padding, diameter and radius. The first onDraw then calls initPaints, which builds the paints
 * and the slice and highlight rectangles from those values, so measuring must come first. Setters
 * store configuration and usually call invalidate. While winnerHighlight is true, each frame also
 * pulses a white wedge over targetIndex.
 */
package com.galvivan.live.gui.luckywheel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.galvivan.live.R;
import com.galvivan.live.models.enums.WheelScreenType;
import com.galvivan.live.util.Util;

import android.view.animation.DecelerateInterpolator;

import wheel.WheelItem;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class PielViewV2 extends View {

  // dimension
  private int padding;
  /**
   * radius is half the square side and gives the centre of the circle; wheelDiameter is the side
   * minus padding on both edges.
   */
  private int radius, wheelDiameter;
  /**
   * topTextPadding is how far inward from the arc the top text sits; secondary text sits a further
   * secondaryTextSize inward.
   */
  private int topTextPadding, topTextSize;
  private int secondaryTextSize;

  // data
  private List<WheelItem> data;

  // frame
  private RectF rectF = new RectF(), rectR = new RectF();
  /**
   * onDraw starts the first slice at this angle minus 12 degrees.
   */
  private float rotation = 0;

  // drawing tools
  private Paint paint, paintCircle;
  /**
   * paintText fills the glyphs and paintTextBorder strokes the same text with width 5 on top,
   * giving an outline.
   */
  private TextPaint paintText, paintTextBorder;

  // rotation
  private int round = 4;

  // border
  private int borderWidth = -1;

  // resources
  private Drawable pieCenterImage;
  private Bitmap bitmapBorder, bitmapShadow;

  /**
   * Not read by the code shown in this class.
   */
  private boolean enabled = false;

  private int borderColor = 0;
  private int pieBackgroundColor = 0;
  private int pieTextColor = 0;

  // predetermined number
  private int predeterminedNumber = -1;

  /**
   * When true, onDraw calls drawHighlight, which sets it back to false after three pulses.
   */
  private boolean winnerHighlight = false;

  /**
   * Shrinks rectR by this many pixels on each side, so the highlight wedge sits inside the slice
   * area.
   */
  private int inset = 40;
  private int maxAlpha = 170;
  /**
   * Alpha changes by this much per frame; with a step of 9, alpha reaches 171 (at or above
   * maxAlpha) after 19 frames, then takes 19 frames back to 0.
   */
  private int alphaStep = 9;
  private int alpha = 0;
  private int alphaDelta = alphaStep;
  private int pulseCount = 0;

  /**
   * Slice index the highlight covers; drawHighlight turns it into an angle with angleOf.
   */
  private int targetIndex = 0;
  double[] buffer = new double[3];

  public PielViewV2(Context context, AttributeSet atr) {
    super(context, atr);
  }

  private void drawCenterCircle(Canvas canvas, int centerCircleColor) {
    // A colour of 0 means no centre circle; otherwise a filled circle of radius minus 5 is drawn
    // under the slices.
    if (centerCircleColor == 0) return;

    paintCircle = new Paint();
    paintCircle.setColor(centerCircleColor);
    canvas.drawCircle(radius, radius, radius - 5, paintCircle);
  }

  private void drawInnerShadow(Canvas canvas, Bitmap btm) {
    // The shadow is inset by padding plus 47dp in total, half on each side.
    int paddingForShadow = padding + Util.dpToPx(47, getContext());
    canvas.drawBitmap(
        btm,
        null,
        new android.graphics.Rect(
            paddingForShadow / 2,
            paddingForShadow / 2,
            getMeasuredWidth() - paddingForShadow / 2,
            getMeasuredHeight() - paddingForShadow / 2),
        null
    );
  }

  private void drawBorderImage(Canvas canvas, Bitmap btm) {
    canvas.drawBitmap(
        btm,
        null,
        new android.graphics.Rect(
            padding / 2, padding / 2, getMeasuredWidth() - padding / 2, getMeasuredHeight() - padding / 2),
        null
    );

  }


  /**
   * Bends secondary text along the top arc of the slice's bounding oval. hOffset centres it on
   * half the slice's arc length; for example, a 600px diameter with 8 slices gives about 117.8, so
   * a 100px-wide text starts at 67. A positive vOffset moves the text toward the centre because
   * Android arcs run clockwise.
   */
  private void drawSecondaryText(Canvas canvas, float piePieceCenterDeg, float pieSliceRotationDeg, String text, int backgroundColor) {
    android.graphics.Path path = new android.graphics.Path();
    path.addArc(rectF, piePieceCenterDeg, pieSliceRotationDeg);

    // Picks a contrasting colour only when no fixed text colour is set; otherwise paintText keeps
    // the colour given in initPaints.
    if (pieTextColor == 0) {
      paintText.setColor(isDarkColor(backgroundColor) ? Color.WHITE : Color.BLACK);
    }
    paintText.setLetterSpacing(0.4f);
    // The border paint gets the same spacing and size as the fill paint, so the outline lines up
    // with the glyphs.
    paintTextBorder.setLetterSpacing(0.4f);
    paintText.setTextAlign(Paint.Align.LEFT);
    paintText.setTextSize(secondaryTextSize);

    float wid = paintText.measureText(text);
    int hOffset = (int) ((Math.PI * wheelDiameter / data.size() / 2) - wid / 2);
    int vOffset = topTextPadding + secondaryTextSize;
    paintTextBorder.setTextSize(secondaryTextSize);
    canvas.drawTextOnPath(text, path, hOffset, vOffset, paintText);
    canvas.drawTextOnPath(text, path, hOffset, vOffset, paintTextBorder);
  }


  /**
   * Same placement as drawSecondaryText, but with tighter letter spacing, topTextSize, and the
   * text sitting at topTextPadding.
   */
  private void drawTopText(Canvas canvas, float piePieceCenterDeg, float pieSliceRotationDeg, String text, int backgroundColor) {
    android.graphics.Path path = new android.graphics.Path();
    path.addArc(rectF, piePieceCenterDeg, pieSliceRotationDeg);

    if (pieTextColor == 0) {
      paintText.setColor(isDarkColor(backgroundColor) ? Color.WHITE : Color.BLACK);
    }
    paintText.setLetterSpacing(0.2f);
    paintTextBorder.setLetterSpacing(0.2f);
    paintText.setTextAlign(Paint.Align.LEFT);
    paintText.setTextSize(topTextSize);

    float wid = paintText.measureText(text);
    int hOffset = (int) ((Math.PI * wheelDiameter / data.size() / 2) - wid / 2);
    int vOffset = topTextPadding;
    paintTextBorder.setTextSize(topTextSize);
    canvas.drawTextOnPath(text, path, hOffset, vOffset, paintText);
    canvas.drawTextOnPath(text, path, hOffset, vOffset, paintTextBorder);
  }


  // pulses a white highlight over the target slice three times
  private void drawHighlight(Canvas canvas) {
    // The wedge starts 16 degrees before the slice angle and is 8 degrees wider than a slice; for
    // 8 slices and index 2 it spans 74 to 127 degrees.
    float highlightStartAngleDeg = angleOf(targetIndex) - 16.0f;
    float highlightSweepAngleDeg = 360.0f / data.size() + 8.0f;

    alpha += alphaDelta;
    // On the way down alpha can step below zero, so it is clamped before being used as a colour
    // channel.
    if (alpha < 0) {
      alpha = 0;
    }

    paint.setStyle(Paint.Style.FILL);
    paint.setColor(Color.argb(alpha, 255, 255, 255));

    canvas.drawArc(rectR, highlightStartAngleDeg, highlightSweepAngleDeg, true, paint);

    // The direction reverses at the peak; reaching zero ends one pulse and counts it.
    if (alpha >= maxAlpha) {
      alphaDelta = -alphaStep;
    } else if (alpha <= 0) {
      alphaDelta = alphaStep;
      ++pulseCount;
    }

    // After three pulses the state is reset so a later highlight starts fresh; until then
    // invalidate asks for the next frame.
    if (pulseCount >= 3) {
      winnerHighlight = false;
      alpha = 0;
      alphaDelta = alphaStep;
      pulseCount = 0;
    } else {
      invalidate();
    }
  }

  private float angleOf(int index) {
    // Start angle of a slice measured from 0 degrees; for example, index 4 of 6 slices gives 240.
    return 360.0f / data.size() * index;
  }


  private int getFallBackRandomIndex() {
    int max = data.size() - 1;
    int min = 0;
    Random rnd = new Random();
    // Returns a value from 0 up to data.size() minus 2; for example, five items give 0 to 3.
    int random = rnd.nextInt(max) + min;
    return random;
  }

  private Interpolator getRandomInterpolator() {
    // Chooses between a decelerating and an overshooting interpolator, using a Random
    // seeded with the current time.
    Interpolator[] mInterpolators = {new DecelerateInterpolator(), new OvershootInterpolator(0.8f),};

    Random random = null;
    random = new Random(Calendar.getInstance().getTimeInMillis());
    return mInterpolators[random.nextInt(mInterpolators.length)];
  }


  private void initPaints() {
    // paint
    if (paint == null) {
      setLayerType(LAYER_TYPE_SOFTWARE, null);
      paint = new Paint();
      paint.setAntiAlias(true);
      paint.setDither(true);

      // wheel text paint
      paintText = new TextPaint();
      paintText.setAntiAlias(true);
      if (pieTextColor != 0) {
        paintText.setColor(pieTextColor);
      }
      // 14sp is only a starting size; the text-drawing methods set topTextSize or
      // secondaryTextSize before each draw.
      paintText.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

      // wheel text paint: border
      Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Nunito-Black.ttf");
      paintText.setTypeface(customFont);

      paintTextBorder = new TextPaint();
      paintTextBorder.setAntiAlias(true);
      paintTextBorder.setColor(ContextCompat.getColor(getContext(), R.color.lucky_wheel_text_border));
      paintTextBorder.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
      paintTextBorder.setTypeface(customFont);
      paintTextBorder.setStyle(Paint.Style.STROKE);
      paintTextBorder.setStrokeWidth(5);

      rectF = new RectF(padding, padding, padding + wheelDiameter, padding + wheelDiameter);
      rectR = new RectF(padding + inset, padding + inset, padding - inset + wheelDiameter, padding - inset + wheelDiameter);
    }

    // Decoded only when still null, so a border set earlier by setScreenType is kept.
    if (bitmapBorder == null) {
      bitmapBorder = BitmapFactory.decodeResource(getResources(), R.drawable.wheel_talent_border);
    }

    if (bitmapShadow == null) {
      bitmapShadow = BitmapFactory.decodeResource(getResources(), R.drawable.wheel_inner_shadow);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Nothing is drawn until setData provides a list; the circle, slices, bitmaps and highlight
    // are then layered in that order.
    if (data == null) return;
    drawCenterCircle(canvas, pieBackgroundColor);

    initPaints();
    float currentStartAngle = rotation - 12.0f;

    // Each slice gets an equal share of 360 degrees; 5 items give 72 degrees each.
    final float pieSliceRotationDeg = 360.0f / data.size();
    // individual wheel segments
    for (int i = 0; i < data.size(); i++) {
      if (data.get(i).color != 0) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(data.get(i).color);
        canvas.drawArc(rectF, currentStartAngle, pieSliceRotationDeg, true, paint);
      }

      // The outline is drawn only when both a colour and a positive width are set; borderWidth
      // starts at -1.
      if (borderColor != 0 && borderWidth > 0) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        canvas.drawArc(rectF, currentStartAngle, pieSliceRotationDeg, false, paint);
      }

      // Text contrast is judged against the slice colour, or against the pie background when the
      // slice has none.
      final int backgroundColor = data.get(i).color != 0 ? data.get(i).color : pieBackgroundColor;
      if (!TextUtils.isEmpty(data.get(i).topText)) {
        drawTopText(canvas, currentStartAngle, pieSliceRotationDeg, data.get(i).topText, backgroundColor);
      }

      if (!TextUtils.isEmpty(data.get(i).secondaryText)) {
        drawSecondaryText(canvas, currentStartAngle, pieSliceRotationDeg, data.get(i).secondaryText, backgroundColor);
      }

      currentStartAngle += pieSliceRotationDeg;
    }

    drawBorderImage(canvas, bitmapBorder);
    drawInnerShadow(canvas, bitmapShadow);

    if (winnerHighlight) {
      drawHighlight(canvas);
    }
  }

  /**
   * 该方法的作用：测量轮盘的宽高
   *
   * @param widthMeasureSpec  widthMeasureSpec
   * @param heightMeasureSpec heightMeasureSpec
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Uses the smaller measured side and forces a square. For example, 400x500 gives len 400,
    // padding 3, diameter 394 and radius 200.
    int len = Math.min(getMeasuredWidth(), getMeasuredHeight());

    padding = 3;
    wheelDiameter = len - padding * 2;
    radius = len / 2;
    rectF.set(padding, padding, padding + wheelDiameter, padding + wheelDiameter);
    rectR.set(padding + inset, padding + inset, padding - inset + wheelDiameter, padding - inset + wheelDiameter);

    setMeasuredDimension(len, len);
  }

  // set border color
  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
    invalidate();
  }

  // set border width
  public void setBorderWidth(int borderWidth) {
    this.borderWidth = borderWidth;
    invalidate();
  }

  // set data
  public void setData(List<WheelItem> data) {
    this.data = data;
    invalidate();
  }

  // pie background color
  public void setPieBackgroundColor(int pieBackgroundColor) {
    this.pieBackgroundColor = pieBackgroundColor;
    invalidate();
  }

  // set center image for wheel
  public void setPieCenterImage(Drawable drawable) {
    this.pieCenterImage = drawable;
    invalidate();
  }

  // set listener for pie-wheel
  public interface PieRotateListener {
  }

  public void setPieRotateListener(PieRotateListener listener) {
  }

  // set color to wheel text, if you wish
  public void setPieTextColor(int pieTextColor) {
    this.pieTextColor = pieTextColor;
    if (paintText != null && pieTextColor != 0) {
      paintText.setColor(pieTextColor);
    }
    invalidate();
  }

  // predetermined number
  public void setPredeterminedNumber(int predeterminedNo) {
    // Only stored; nothing in the code shown reads it.
    this.predeterminedNumber = predeterminedNo;
  }

  // set number of rotations
  public void setRound(int round) {
    this.round = round;
  }


  public void setScreenType(WheelScreenType screenType) {
    // Only VIEWER replaces the border; other types keep the talent border decoded in initPaints.
    if (screenType == WheelScreenType.VIEWER) {
      bitmapBorder = BitmapFactory.decodeResource(getResources(), R.drawable.wheel_viewer_border);
      invalidate();
    }
  }

  public void setSecondaryTextSizeSize(int textSize) {
    this.secondaryTextSize = textSize;
    invalidate();
  }

  public void setTopTextPadding(int yOffset) {
    this.topTextPadding = yOffset;
    invalidate();
  }

  public void setTopTextSize(int textSize) {
    this.topTextSize = textSize;
    invalidate();
  }

  private boolean isDarkColor(int color) {
    // A luminance at or below 0.3 counts as dark, which selects white text.
    return ColorUtils.calculateLuminance(color) <= 0.3;
  }
}
