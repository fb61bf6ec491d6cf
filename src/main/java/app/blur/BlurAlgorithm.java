/*
 * A way of blurring a bitmap, as RenderScriptBlurrer implements it and BlurConfigurator takes it:
 * blur returns the blurred bitmap (the same one when canModifyBitmap is true), getConfig is the
 * bitmap format it works on, and destroy frees what it holds.
 */
package app.blur;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public interface BlurAlgorithm {

	Bitmap blur(Bitmap bitmap, float blurRadius);

	void destroy();

	boolean canModifyBitmap();

	@NonNull
	Bitmap.Config getConfig();
}
