/*
 * Wraps a view whose root must be a LinearLayout in a binding object that has no child fields, no
 * inflate method and no getter for the stored root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public final class ContainerLayoutBinding {
  @NonNull
  private final LinearLayout rootView;

  private ContainerLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ContainerLayoutBinding bind(@NonNull View view) {
    // Checked by hand despite the NonNull annotation, so a null view fails here with the message
    // "rootView" rather than later.
    if (view == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a LinearLayout fails this cast with a ClassCastException.
    return new ContainerLayoutBinding((LinearLayout) view);
  }
}
