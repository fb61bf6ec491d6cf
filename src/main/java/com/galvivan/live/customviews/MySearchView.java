/*
 * A SearchView whose query text is written in the app's Nunito Regular typeface.
 */
package com.galvivan.live.customviews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

public class MySearchView extends SearchView {
    /**
     * Shared by every instance, so the font file is read from the assets once per process rather
     * than once per view.
     */
    private static Typeface typeface;

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor's preview the typeface is not loaded, and the query keeps the
        // default font.
        if (isInEditMode()) return;
        if (typeface == null)
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Nunito-Regular.ttf");
        // The query field inside the SearchView's own layout; if that id is absent the view keeps
        // its default font.
        TextView query = findViewById(androidx.appcompat.R.id.search_src_text);
        if (query != null) query.setTypeface(typeface);
    }
}
