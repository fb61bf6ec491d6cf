/*
 * Stand-in for com.petersamokhin.android.floatinghearts.HeartsView (library not served here),
 * written from the app's callers: each emitted heart (a Model: an id and the bitmap to draw) rises
 * from the bottom centre of the view to its top over two seconds, swaying sideways and fading out,
 * and is dropped when it gets there.
 */
package com.petersamokhin.android.floatinghearts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class HeartsView extends View {

    private static final long FLIGHT_MS = 2000L;

    /**
     * One heart to show: the caller's id for it (its colour index) and its bitmap.
     */
    public static class Model {
        public final int id;
        public final Bitmap bitmap;

        public Model(int id, Bitmap bitmap) {
            this.id = id;
            this.bitmap = bitmap;
        }
    }

    private static class Flight {
        final Model model;
        final long start;
        final float sway;

        Flight(Model model, long start, float sway) {
            this.model = model;
            this.start = start;
            this.sway = sway;
        }
    }

    private final List<Flight> flights = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Random random = new Random();

    public HeartsView(Context context) {
        super(context);
    }

    public HeartsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void emitHeart(Model model) {
        // Each heart sways to one side by up to a quarter of the view's width.
        flights.add(new Flight(model, SystemClock.uptimeMillis(), (random.nextFloat() - 0.5f) / 2f));
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        Iterator<Flight> it = flights.iterator();
        while (it.hasNext()) {
            Flight flight = it.next();
            float progress = (now - flight.start) / (float) FLIGHT_MS;
            Bitmap bitmap = flight.model.bitmap;
            if (progress >= 1f || bitmap == null) {
                it.remove();
                continue;
            }
            float x = getWidth() / 2f + (float) Math.sin(progress * Math.PI) * flight.sway * getWidth()
                    - bitmap.getWidth() / 2f;
            float y = (getHeight() - bitmap.getHeight()) * (1f - progress);
            paint.setAlpha(Math.round(255 * (1f - progress)));
            canvas.drawBitmap(bitmap, x, y, paint);
        }
        if (!flights.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
