/*
 * The letter bar beside a PinnedHeaderListView: it draws the section letters from top to bottom
 * and, while it is touched, asks the list to show the preview of the letter under the finger and
 * to jump to that section.
 */
package com.galvivan.live.customviews.listviewfilter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class IndexBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();
    private PinnedHeaderView list;

    public IndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The letters of the sections and the list position where each section starts. */
    public void setData(PinnedHeaderView list, List<String> sectionLetters, List<Integer> sectionPositions) {
        this.list = list;
        letters.clear();
        letters.addAll(sectionLetters);
        positions.clear();
        positions.addAll(sectionPositions);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) return;
        float step = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            canvas.drawText(letters.get(i), getWidth() / 2f, step * i + step / 2 + paint.getTextSize() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (list == null || letters.isEmpty()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) return false;
        if (event.getX() < 0 || event.getX() > getWidth()) return false;
        float y = event.getY();
        int index = (int) (y / getHeight() * letters.size());
        if (index < 0 || index >= letters.size()) return false;
        list.showPreview(event.getY(), positions.get(index), letters.get(index));
        return true;
    }
}
