/*
 * Declares the blur options a view exposes: radius, overlay colour, algorithm, a drawable for
 * clearing each frame, and switches for blurring and automatic updates.
 */
package app.blur;

import android.graphics.drawable.Drawable;

/**
 * Chainable settings for a blurred view; every setter returns the configurator.
 */
public interface BlurConfigurator {

	BlurConfigurator setOverlayColor(int overlayColor);

	BlurConfigurator setBlurEnabled(boolean enabled);

	/**
	 * @param algorithm {@link BlurAlgorithm} used for the blur
	 */
	BlurConfigurator setBlurAlgorithm(BlurAlgorithm algorithm);

	BlurConfigurator setBlurAutoUpdate(boolean autoUpdate);

	BlurConfigurator setFrameClearDrawable(Drawable frameClearDrawable);

	/**
	 * @param radius blur radius
	 */
	BlurConfigurator setBlurRadius(float radius);
}
