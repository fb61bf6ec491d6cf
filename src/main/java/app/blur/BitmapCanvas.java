/*
 * A Canvas that draws into the given bitmap, which is passed straight to Canvas's constructor.
 */
package app.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

public class BitmapCanvas extends Canvas {

	public BitmapCanvas(@NonNull Bitmap bitmap) {
		super(bitmap);
	}
}
