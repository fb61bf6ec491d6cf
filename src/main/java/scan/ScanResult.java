/*
 * Read-only result of a scan: text, corner points, bounds, format and rotation.
 */
package scan;

import android.graphics.Point;
import android.graphics.Rect;

public interface ScanResult {
    String getText();
    Point[] getCorners();
    Rect getBounds();
    int getFormat();
    int getRotation();
}
