/*
 * Wraps the included loader layout, a full-size LinearLayout overlay that holds the wave loader;
 * callers show, hide and intercept touches on its root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LoaderBinding {
  @NonNull
  private final LinearLayout rootView;

  private LoaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LoaderBinding((LinearLayout) rootView);
  }
}
