/*
 * Wraps an already inflated LinearLayout that has no child views to look up, and exposes it only
 * through getRoot.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class LinearLayoutBinding2 {
  @NonNull
  private final LinearLayout rootView;

  private LinearLayoutBinding2(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static LinearLayoutBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a LinearLayout.
    return new LinearLayoutBinding2((LinearLayout) rootView);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
