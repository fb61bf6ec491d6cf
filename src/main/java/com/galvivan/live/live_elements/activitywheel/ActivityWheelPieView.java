/*
 * Draws a round wheel of equal pie slices from a list of WheelItem entries. onMeasure forces a
 * square and derives padding, diameter and center; onDraw then paints a background disc, colored
 * slices with optional rim strokes, one rotated label per slice, and star bitmaps spaced around
 * the rim. The paints and slice bounds are built once, on the first draw after data is set, so
 * they keep the size and text color known at that moment. Each setter stores its value and
 * invalidates, so the next onDraw uses it.
 */
package com.galvivan.live.live_elements.activitywheel;

import app.ads.BitmapUtils2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galvivan.live.R;

import java.util.List;
import java.util.Random;

import wheel.WheelItem;

public class ActivityWheelPieView extends View {

    private List<WheelItem> data;

    private RectF wheelBounds = new RectF();

    private TextPaint textPaint;
    /**
     * Angle in degrees where the first slice begins. Canvas angles run clockwise from the positive
     * x axis, so -22.5 starts the wheel just above the 3 o'clock direction.
     */
    private float startAngle = -22.5f;
    private Paint wheelPaint;

    /**
     * Rim strokes are drawn only when this is above zero and borderColor is non-zero, so the -1
     * default turns them off.
     */
    private int borderWidth = -1;
    private int topTextPadding;
    private int topTextSize;

    private Drawable pieCenterImage;

    private boolean pieFlag = false;

    /**
     * A value of 0 in these color fields means unset: the matching drawing step is skipped, or the
     * default paint color is kept.
     */
    private int borderColor = 0;
    private int pieBackgroundColor = 0;
    private int pieTextColor = 0;

    private int predeterminedNumber = -1;

    private Paint backgroundPaint;

    /**
     * Set in onMeasure. centerCoord equals padding plus half the diameter, so the disc, the slices
     * and the stars all share one center.
     */
    private int padding;
    private int diameter;
    private int centerCoord;

    public ActivityWheelPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fills a disc of radius centerCoord - 5 behind the slices, and draws nothing when the color
     * is 0. A fresh Paint is made on each call.
     */
    private void drawBackgroundCircle(Canvas canvas,int borderColor) {
        if (borderColor == 0) return;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(borderColor);
        canvas.drawCircle(centerCoord, centerCoord, centerCoord - 5, backgroundPaint);
    }

    /**
     * Places one slice label a sixth of the diameter from the center. With six items and text 20
     * px tall, a slice starting at -22.5 gives intervalAngle -32.5; adding 360/6 = 60 yields 27.5
     * degrees for the anchor point. The canvas is then rotated around that point before the text
     * is drawn.
     */
    private void drawLabel(Canvas canvas,float startAngle,String text) {
        int x, y;
        float intervalAngle = startAngle;

        // Replaces the 16sp size set in initPaints with topTextSize on every call.
        textPaint.setTextSize(topTextSize);
        Rect result = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), result);
        float height = result.height();
        float width = result.width();
        intervalAngle -= height / 2;
        float rad = (float) ((intervalAngle + 360 / data.size()) * Math.PI / 180);
        x = (int) (centerCoord + (diameter/6) * Math.cos(rad));
        y = (int) (centerCoord + (diameter/6) * Math.sin(rad));

        // save and restore keep this rotation from carrying over to the next label or to the
        // stars.
        canvas.save();
        canvas.rotate(intervalAngle -323, x, y );
        canvas.drawText(text, x, y, textPaint);
        canvas.restore();
    }

    /**
     * Centers the bitmap on the circle of radius diameter/2, which is the slice rim, at startAngle
     * plus 360/pieCount degrees. The bitmap is drawn into a rect the size of its own width and
     * height.
     */
    private void drawStar(Canvas canvas,float startAngle, Bitmap bitmap, int pieCount) {
        int x, y;
        float angle = startAngle;

        float rad = (float) ((angle + 360 / pieCount) * Math.PI / 180);
        x = (int) (centerCoord + (diameter/2) * Math.cos(rad));
        y = (int) (centerCoord + (diameter/2) * Math.sin(rad))+1;

        canvas.drawBitmap(bitmap,null,new Rect(x-bitmap.getWidth()/2,y-bitmap.getHeight()/2,x+bitmap.getWidth()/2,y+bitmap.getHeight()/2),null);
    }

    /**
     * The body runs only once, keyed on wheelPaint being null. The text color and wheelBounds
     * captured here are not refreshed by later setPieTextColor calls or remeasures.
     */
    private void initPaints() {
        if (wheelPaint == null) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            wheelPaint = new Paint();
            wheelPaint.setAntiAlias(true);
            wheelPaint.setDither(true);

            textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            if (pieTextColor != 0)
                textPaint.setColor(pieTextColor);
            int textSize = 16;
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics()));
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Nunito-Bold.ttf");
            textPaint.setTypeface(font);

            // Square of side diameter, offset by padding; every slice arc is drawn inside it.
            wheelBounds = new RectF(padding, padding, padding + diameter, padding + diameter);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, not even the background. An empty list still gets the
        // background disc, while the loops below run zero times.
        if (data == null) {
            return;
        }
        drawBackgroundCircle(canvas, pieBackgroundColor);
        initPaints();
        float newAngle = startAngle;
        // Slices are equal: six items give 60 degrees each.
        float arcSweep = 360.0f / data.size();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).color != 0) {
                wheelPaint.setStyle(Paint.Style.FILL);
                wheelPaint.setColor(data.get(i).color);
                // Slices whose item color is 0 are left unfilled, so the background shows through.
                canvas.drawArc(wheelBounds, newAngle, arcSweep, true, wheelPaint);
            }
            if (borderColor != 0 && borderWidth > 0) {
                wheelPaint.setStyle(Paint.Style.STROKE);
                wheelPaint.setColor(borderColor);
                wheelPaint.setStrokeWidth(borderWidth);
                // With useCenter false only the outer arc of each slice is stroked, with no radial
                // edges.
                canvas.drawArc(wheelBounds, newAngle, arcSweep, false, wheelPaint);
            }
            newAngle += arcSweep;
        }


        // Labels are drawn in a second pass, so no later slice fill covers an earlier label.
        newAngle = startAngle;
        for (int i = 0; i < data.size(); i++) {
            drawLabel(canvas, newAngle, data.get(i).text);
            newAngle += arcSweep;
        }

        newAngle = startAngle;

        // The star drawable is requested with 45 by 45 as its size arguments on every draw.
        Bitmap bitmap = BitmapUtils2.Companion.decodeSampledBitmapFromResource(getResources(), R.drawable.wheel_star,45, 45);
        float starAngle = (arcSweep / 2);

        // There are twice as many stars as slices, half a slice apart, and drawStar also adds half
        // a slice. Six items give twelve stars at 7.5, 37.5, 67.5 and so on degrees, alternating
        // between slice middles and slice boundaries.
        int numberOfStars = data.size() * 2;
        for (int i = 0; i < numberOfStars; i++) {
            drawStar(canvas, newAngle, bitmap, numberOfStars);
            newAngle += starAngle;
        }

    }



    /**
     * Uses the smaller measured side as a square. For example, 600 by 800 with no left padding
     * gives padding 25, diameter 550 and centerCoord 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();

        int min = Math.min(width, height);
        // Only the left padding is read, and it is applied to all four sides.
        padding = getPaddingLeft() == 0 ? 25 : getPaddingLeft();

        diameter = min - padding * 2;
        centerCoord = (min) / 2;

        setMeasuredDimension(min, min);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setData(List<WheelItem> data) {
        this.data = data;
        invalidate();
    }

    public void setPieBackgroundColor(int pieBackgroundColor) {
        this.pieBackgroundColor = pieBackgroundColor;
        invalidate();
    }

    public void setPieCenterImage(Drawable pieCenterImage) {
        this.pieCenterImage = pieCenterImage;
        invalidate();
    }

    public void setPieRotateListener(ActivityWheelPieView.PieRotateListener pieRotateListener) {
    }

    public void setPieTextColor(int pieTextColor) {
        this.pieTextColor = pieTextColor;
        invalidate();
    }

    public void setPredeterminedNumber(int number) {
        predeterminedNumber = number;
    }

    private int round = 4;

    public void setRound(int round) {
        this.round = round;
    }

    public void setTopTextPadding(int topTextPadding) {
        this.topTextPadding = topTextPadding;
        invalidate();
    }

    public void setTopTextSize(int topTextSize) {
        this.topTextSize = topTextSize;
        invalidate();
    }

    double spareValues[] = new double[3];

    private int getFallBackRandomIndex() {
        Random rn = new Random();
        int range = data.size() - 1;
        int randomNum = rn.nextInt(range) + 0;
        return randomNum;
    }

    /*
     * Listener type accepted by setPieRotateListener; the view does not keep it.
     */
    public interface PieRotateListener {

    }

}
