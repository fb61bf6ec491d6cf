/*
 * Binds dialog_patron_active. inflate inflates the layout without attaching it, optionally adds it
 * to parent, then passes the root to bind. bind resolves closeDialogArrow, crown1, crown2, text,
 * title and wrapper under the root and uses the root itself as rootContainer. It throws with the
 * name of the first id that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class DialogPatronActiveBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialogArrow;

  @NonNull
  public final ImageView crown1;

  @NonNull
  public final ImageView crown2;

  /**
   * The same object as the root returned by getRoot; it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final KeyTextView text;

  @NonNull
  public final KeyTextView title;

  /**
   * A ConstraintLayout found under the root by the id wrapper, separate from rootContainer.
   */
  @NonNull
  public final ConstraintLayout wrapper;

  private DialogPatronActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialogArrow, @NonNull ImageView crown1, @NonNull ImageView crown2,
      @NonNull ConstraintLayout rootContainer, @NonNull KeyTextView text,
      @NonNull KeyTextView title, @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.closeDialogArrow = closeDialogArrow;
    this.crown1 = crown1;
    this.crown2 = crown2;
    this.rootContainer = rootContainer;
    this.text = text;
    this.title = title;
    this.wrapper = wrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only if attachToParent is false, because the true case calls parent.addView
   * without a check.
   */
  @NonNull
  public static DialogPatronActiveBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_patron_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPatronActiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.closeDialogArrow;
      ImageView closeDialogArrow = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogArrow == null) {
        break missingId;
      }

      id = R.id.crown1;
      ImageView crown1 = ViewBindings.findChildViewById(rootView, id);
      if (crown1 == null) {
        break missingId;
      }

      id = R.id.crown2;
      ImageView crown2 = ViewBindings.findChildViewById(rootView, id);
      if (crown2 == null) {
        break missingId;
      }

      // The cast sits between the crown2 and text lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only once the first three views were found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // text and title are looked up with id constants from a library's R class, not the app's R,
      // so the dialog's views must carry exactly those ids.
      id = com.galvivan.live.R.id.text;
      KeyTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.title;
      KeyTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new DialogPatronActiveBinding((ConstraintLayout) rootView, closeDialogArrow, crown1,
          crown2, rootContainer, text, title, wrapper);
    }
    // For example, a layout lacking wrapper passes the first five checks and leaves id at
    // R.id.wrapper, giving a message that ends in :id/wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
