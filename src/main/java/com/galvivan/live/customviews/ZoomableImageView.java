/*
 * Displays a bitmap fitted and centred in the view, and lets the user pinch to zoom between
 * minScale and maxScale and drag to pan, all through the image matrix. onMeasure rebuilds a
 * fit-centre matrix and records the margins and fitted size. The touch listener first feeds each
 * event to a ScaleGestureDetector, whose ScaleListener rescales the matrix, and then pans it. Both
 * paths share currentScale and maxScrollX/maxScrollY and keep the translation on an overflowing
 * axis between minus maxScroll and zero, so no gap opens at an edge. A short tap becomes a click.
 */
package com.galvivan.live.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomableImageView extends AppCompatImageView {
    Matrix matrix = new Matrix();
    /**
     * 0 means idle, 1 a one-finger drag, 2 a pinch or multi-finger gesture. It is set on down
     * events and by onScaleBegin, and cleared on up events.
     */
    int touchMode = 0;
    /**
     * lastTouch is the previous point, used for incremental pan deltas; startTouch is where the
     * gesture began, used to tell a tap from a drag.
     */
    PointF lastTouch = new PointF();
    PointF startTouch = new PointF();

    /**
     * Letterbox margins left by the fit-centre transform at zoom 1. One of them is zero, because
     * the smaller scale ratio fills that axis exactly.
     */
    float offsetX, offsetY;
    float viewWidth, viewHeight;
    float contentWidth, contentHeight;
    /**
     * How far the matrix may translate left or up: the zoomed content size minus the view size.
     */
    float maxScrollX, maxScrollY;
    float bitmapWidth, bitmapHeight;

    ScaleGestureDetector scaleDetector;
    Context context;

    float minScale = 1f;
    float maxScale = 4f;
    /**
     * Zoom relative to the fitted size, not to the bitmap's pixels; 1 means fitted.
     */
    float currentScale = 1f;
    float[] matrixValues;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setClickable(true);
        this.context = context;

        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        matrix.setTranslate(1f, 1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        // ImageView applies the image matrix only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);

        // Returning true means the view's own onTouchEvent never runs, which is why a click is
        // raised by hand on ACTION_UP.
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first, so onScale has already updated the matrix
                // and touchMode before the pan code reads them.
                scaleDetector.onTouchEvent(event);

                matrix.getValues(matrixValues);
                float curTransXValue = matrixValues[Matrix.MTRANS_X];
                float curTransYValue = matrixValues[Matrix.MTRANS_Y];


                float deltaX = 0f, deltaY = 0f;
                PointF currentTouch = new PointF(event.getX(), event.getY());
                float currentScaledContentWidth, currentScaledContentHeight;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        startTouch.set(lastTouch);
                        touchMode = 1;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        lastTouch.set(event.getX(), event.getY());
                        startTouch.set(lastTouch);
                        touchMode = 2;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // One finger pans only while zoomed past minScale; two fingers pan at any
                        // zoom.
                        if (touchMode == 2 || (touchMode == 1 && currentScale > minScale)) {
                            deltaX = currentTouch.x - lastTouch.x;
                            deltaY = currentTouch.y - lastTouch.y;

                            currentScaledContentWidth = Math.round(contentWidth * currentScale);
                            currentScaledContentHeight = Math.round(contentHeight * currentScale);

                            // If the zoomed image is narrower than the view, horizontal movement
                            // is dropped and only Y is clamped; a short image does the opposite,
                            // and otherwise both axes are clamped. For example, transY -20 with
                            // deltaY 50 would give +30, so deltaY becomes 20 and the top edge
                            // lands at 0.
                            if (currentScaledContentWidth < viewWidth) {
                                deltaX = 0;
                                if (curTransYValue + deltaY > 0) {
                                    deltaY = -curTransYValue;
                                } else if (curTransYValue + deltaY < -maxScrollY) {
                                    deltaY = -(curTransYValue + maxScrollY);
                                }
                            } else if (currentScaledContentHeight < viewHeight) {
                                deltaY = 0;
                                if (curTransXValue + deltaX > 0) {
                                    deltaX = -curTransXValue;
                                } else if (curTransXValue + deltaX < -maxScrollX) {
                                    deltaX = -(curTransXValue + maxScrollX);
                                }
                            } else {
                                if (curTransXValue + deltaX > 0) {
                                    deltaX = -curTransXValue;
                                } else if (curTransXValue + deltaX < -maxScrollX) {
                                    deltaX = -(curTransXValue + maxScrollX);
                                }
                                if (curTransYValue + deltaY > 0) {
                                    deltaY = -curTransYValue;
                                } else if (curTransYValue + deltaY < -maxScrollY) {
                                    deltaY = -(curTransYValue + maxScrollY);
                                }
                            }

                            matrix.postTranslate(deltaX, deltaY);
                            lastTouch.set(currentTouch.x, currentTouch.y);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        touchMode = 0;
                        // A release within 3 pixels of the down point on both axes counts as a
                        // tap.
                        int xDiff = (int) Math.abs(currentTouch.x - startTouch.x);
                        int yDiff = (int) Math.abs(currentTouch.y - startTouch.y);
                        if (xDiff < 3 && yDiff < 3)
                            performClick();
                        break;

                    // Lifting any finger stops panning until a new down event or a pinch starts,
                    // even if one finger stays on screen.
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = 0;
                        break;
                }

                // The matrix was changed in place, so it is set again and the view redrawn after
                // every event.
                setImageMatrix(matrix);
                invalidate();
                return true;

            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass rebuilds the transform from scratch and resets zoom to 1, which
        // discards any pan or zoom.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The smaller ratio lets the whole bitmap fit. For example, a 1000x1000 bitmap in a
        // 1080x1920 view gives 1.08 and 1.92, so the scale is 1.08.
        float scaleX = (float) viewWidth / (float) bitmapWidth;
        float scaleY = (float) viewHeight / (float) bitmapHeight;
        float scale = Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        currentScale = 1;

        // In that example offsetX is 0 and offsetY is (1920 - 1080) / 2 = 420, giving a fitted
        // content size of 1080 by 1080.
        offsetY = (viewHeight - scale * bitmapHeight) / 2f;
        offsetX = (viewWidth - scale * bitmapWidth) / 2f;

        matrix.postTranslate(offsetX, offsetY);

        contentWidth = viewWidth - 2 * offsetX;
        contentHeight = viewHeight - 2 * offsetY;

        // In the example this is 0 for X and -840 for Y at zoom 1; at zoom 2 it becomes 1080 and
        // 240.
        maxScrollX = currentScale * viewWidth - viewWidth - 2 * currentScale * offsetX;
        maxScrollY = currentScale * viewHeight - viewHeight - 2 * currentScale * offsetY;
        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Bitmap dimensions are taken only here, so the fit in onMeasure follows images set
        // through this method.
        bitmapWidth = bm.getWidth();
        bitmapHeight = bm.getHeight();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Marks the gesture as multi-finger so the move handler pans during a pinch.
            touchMode = 2;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();

            float prevScale = currentScale;
            // The zoom is clamped and the factor recomputed so the matrix ends exactly at the
            // limit. For example, at 3.5 a factor of 1.2 would give 4.2, so currentScale becomes 4
            // and the factor becomes 4 / 3.5, about 1.14.
            currentScale *= scaleFactor;
            if (currentScale > maxScale) {
                currentScale = maxScale;
                scaleFactor = maxScale/prevScale;
            }
            else if (currentScale < minScale) {
                currentScale = minScale;
                scaleFactor = minScale/prevScale;
            }
            maxScrollX = currentScale * viewWidth - viewWidth - 2 * currentScale * offsetX;
            maxScrollY = currentScale * viewHeight - viewHeight - 2 * currentScale * offsetY;
            // While either axis of the zoomed image still fits the view, zooming is about the view
            // centre so that axis stays centred. Once both axes overflow, zooming is about the
            // fingers' focus point.
            if (contentWidth * currentScale <= viewWidth || contentHeight * currentScale <= viewHeight) {
                matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2f, viewHeight / 2f);
                // Only shrinking can open a gap at an edge. If the width still fits, Y is pulled
                // back into range; otherwise X is.
                if (scaleFactor < 1f) {
                    matrix.getValues(matrixValues);
                    float currentTranslateX = matrixValues[Matrix.MTRANS_X];
                    float currentTranslateY = matrixValues[Matrix.MTRANS_Y];
                    if (scaleFactor < 1f) {
                        float currentContentWidth = Math.round(contentWidth * currentScale);
                        if (currentContentWidth < viewWidth) {
                            if (currentTranslateY < -maxScrollY)
                                matrix.postTranslate(0, -(currentTranslateY + maxScrollY));
                            else if (currentTranslateY > 0)
                                matrix.postTranslate(0, -currentTranslateY);
                        } else {
                            if (currentTranslateX < -maxScrollX)
                                matrix.postTranslate(-(currentTranslateX + maxScrollX), 0);
                            else if (currentTranslateX > 0)
                                matrix.postTranslate(-currentTranslateX, 0);
                        }
                    }
                }
            } else {
                matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
                matrix.getValues(matrixValues);
                float currentTranslateX = matrixValues[Matrix.MTRANS_X];
                float currentTranslateY = matrixValues[Matrix.MTRANS_Y];

                // Zooming in about a point inside the view only pushes the edges outward, so
                // clamping on both axes is needed only when shrinking.
                if (scaleFactor < 1f) {
                    if (currentTranslateX < -maxScrollX)
                        matrix.postTranslate(-(currentTranslateX + maxScrollX), 0);
                    else if (currentTranslateX > 0)
                        matrix.postTranslate(-currentTranslateX, 0);

                    if (currentTranslateY < -maxScrollY)
                        matrix.postTranslate(0, -(currentTranslateY + maxScrollY));
                    else if (currentTranslateY > 0)
                        matrix.postTranslate(0, -currentTranslateY);
                }
            }
            return true;
        }
    }

    /**
     * Caps currentScale on later pinches; the zoom already shown is not changed here.
     */
    public void setMaxZoom(float x) {
        maxScale = x;
    }

    /**
     * Lower bound for pinch zoom. One-finger panning also begins only once the zoom is above this
     * value.
     */
    public void setMinScale(float scale){
        minScale = scale;
    }


}
