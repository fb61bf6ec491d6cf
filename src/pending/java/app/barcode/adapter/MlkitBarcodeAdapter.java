/*
 * Adapts a BarcodeParcel to ScanResult by forwarding text, format, rotation and corners, and
 * derives an axis-aligned bounding box from the corner points.
 */
package app.barcode.adapter;

import android.graphics.Point;
import android.graphics.Rect;

import scan.ScanResult;

import parcels.BarcodeParcel;

public final class MlkitBarcodeAdapter implements ScanResult {
    private final BarcodeParcel barcode;

    public MlkitBarcodeAdapter(BarcodeParcel barcode) {
        this.barcode = barcode;
    }

    @Override
    public final Rect getBounds() {
        Point[] points = barcode.getCornerPoints();
        // Without corner points there are no bounds, so callers get null rather than an empty
        // Rect.
        if (points == null) return null;
        // The first point always resets all four edges. For example, corners
        // (10,5),(30,8),(28,40),(9,37) give Rect(9,5,30,40). An empty non-null array leaves the
        // starting extremes in place.
        int left = Integer.MAX_VALUE, right = Integer.MIN_VALUE;
        int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
        for (Point p : points) {
            left = Math.min(left, p.x);
            right = Math.max(right, p.x);
            top = Math.min(top, p.y);
            bottom = Math.max(bottom, p.y);
        }
        return new Rect(left, top, right, bottom);
    }

    @Override
    public final int getRotation() {
        return barcode.getRotation();
    }

    @Override
    public final String getText() {
        return barcode.getText();
    }

    @Override
    public final int getFormat() {
        return barcode.getFormat();
    }

    @Override
    public final Point[] getCorners() {
        return barcode.getCornerPoints();
    }
}
