/*
 * Adapts a LegacyBarcodeParcel to ScanResult by reading the parcel's public fields directly, and
 * computes bounds from its corner points the same way MlkitBarcodeAdapter does.
 */
package app.barcode.adapter;

import android.graphics.Point;
import android.graphics.Rect;

import scan.ScanResult;

import parcels.LegacyBarcodeParcel;

public final class LegacyBarcodeAdapter implements ScanResult {
    private final LegacyBarcodeParcel barcode;

    public LegacyBarcodeAdapter(LegacyBarcodeParcel barcode) {
        this.barcode = barcode;
    }


    @Override
    public final Rect getBounds() {
        // Null corner points give null bounds.
        if (barcode.cornerPoints == null) return null;
        int left = Integer.MAX_VALUE, right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
        // Takes the min and max of x and y over all points. For example, points (4,2) and (12,20)
        // give Rect(4,2,12,20). An empty array yields the untouched starting extremes.
        for (int i = 0; i < barcode.cornerPoints.length; i++) {
            Point p = barcode.cornerPoints[i];
            left = Math.min(left, p.x);
            right = Math.max(right, p.x);
            top = Math.min(top, p.y);
            bottom = Math.max(bottom, p.y);
        }
        return new Rect(left, top, right, bottom);
    }

    @Override
    public final String getText() {
        return barcode.text;
    }

    @Override
    public final int getRotation() {
        return barcode.rotation;
    }

    @Override
    public final Point[] getCorners() {
        // Returns the parcel's own array, so a caller that changes its points changes later
        // getBounds results.
        return barcode.cornerPoints;
    }

    @Override
    public final int getFormat() {
        return barcode.format;
    }
}
