/*
 * Orders sizes by pixel area, multiplying in long so that 50000x50000 (2.5e9) cannot overflow int;
 * signum reduces the difference to -1, 0 or 1.
 */
package camera;

import android.util.Size;

import androidx.annotation.NonNull;

import java.util.Comparator;

public final class SizeComparator implements Comparator<Size> {
    @Override
    public int compare(@NonNull final Size lhs, @NonNull final Size rhs) {
        return Long.signum((long) lhs.getWidth() * (long) lhs.getHeight() - (long) rhs.getWidth() * (long) rhs.getHeight());
    }
}
