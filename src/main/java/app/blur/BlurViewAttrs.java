/*
 * Index constants into the BlurView attribute array, used to read each styled attribute by its
 * position there.
 */
package app.blur;

public final class BlurViewAttrs {
  public static final int BlurView_blurOverlayColor = 0;
  public static final int BlurView_blur_radius = 1;
  public static final int BlurView_downsample_factor = 2;
  public static final int BlurView_overlay_color = 3;
  public static final int[] BlurView = { 2130968744, 2130968745, 2130969198, 2130969926 };
}
