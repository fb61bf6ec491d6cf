/*
 * Shares one selection across the gallery screens through static fields, so every subclass reads
 * and writes the same map, keyed by media path in insertion order.
 */
package com.galvivan.live.gui.activities.multiselectgallery;

import android.os.Bundle;

import com.galvivan.live.gui.activities.BaseActivity;
import com.galvivan.live.models.MediaObject;

import java.util.LinkedHashMap;

/**
 * Base activity for the multi-select gallery flow. Holds the shared
 * static selection state ({@link #selectedMedia}).
 */
public class GallerySelectBaseActivity extends BaseActivity {
    public static LinkedHashMap<String, MediaObject> selectedMedia = new LinkedHashMap<>();
    public static int selectedIndex = -1;
    public static boolean isPending = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
