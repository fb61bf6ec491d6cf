/*
 * Wraps the included hamburger layout, the drag handle of the sliding dialogs, whose root must be a
 * LinearLayout; it has no child fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class HamburgerBinding {
  @NonNull
  private final LinearLayout rootView;

  private HamburgerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HamburgerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HamburgerBinding((LinearLayout) rootView);
  }
}
