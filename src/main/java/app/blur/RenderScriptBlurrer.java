/*
 * Blurs bitmaps in place with RenderScript's intrinsic blur script. The constructor creates the
 * RenderScript context and the script once. Each blur copies the bitmap into a fresh input
 * allocation, runs the script into a cached output allocation, and writes the result back over the
 * same bitmap. destroy releases the script, the context and any output allocation.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import androidx.annotation.NonNull;

public final class RenderScriptBlurrer implements BlurAlgorithm {

	private final RenderScript renderScript;
	private final ScriptIntrinsicBlur blurScript;
	private Allocation outputAllocation;
	/**
	 * Minus one never equals a real bitmap size, so the first blur always creates the output
	 * allocation.
	 */
	private int lastWidth = -1;
	private int lastHeight = -1;

	public RenderScriptBlurrer(Context context) {
		this.renderScript = RenderScript.create(context);
		this.blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
	}

	@NonNull
	@Override
	public Bitmap.Config getConfig() {
		// ARGB_8888 stores four bytes per pixel, matching the U8_4 element the script was created
		// with.
		return Bitmap.Config.ARGB_8888;
	}

	private boolean matchesSize(Bitmap bitmap) {
		return bitmap.getHeight() == lastHeight && bitmap.getWidth() == lastWidth;
	}

	@Override
	public boolean canModifyBitmap() {
		return true;
	}

	@Override
	public final Bitmap blur(Bitmap bitmap, float blurRadius) {
		Allocation inA = Allocation.createFromBitmap(renderScript, bitmap);

		// The output allocation is reused until the bitmap size changes.
		if (!matchesSize(bitmap)) {
			if (outputAllocation != null) {
				outputAllocation.destroy();
			}

			outputAllocation = Allocation.createTyped(renderScript, inA.getType());

			lastWidth = bitmap.getWidth();
			lastHeight = bitmap.getHeight();
		}

		blurScript.setRadius(blurRadius);
		blurScript.setInput(inA);
		blurScript.forEach(outputAllocation);
		// The result overwrites the caller's bitmap, which is why canModifyBitmap returns true.
		outputAllocation.copyTo(bitmap);

		inA.destroy();

		return bitmap;
	}

	@Override
	public final void destroy() {
		blurScript.destroy();
		renderScript.destroy();
		if (outputAllocation != null) {
			outputAllocation.destroy();
		}
	}
}
