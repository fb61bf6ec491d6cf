/*
 * Binds the username row layout, whose root must be a ConstraintLayout, to typed fields for its
 * two child views. inflate inflates R.layout.username_row and passes the root to bind. bind checks
 * bigAmpersand and then userNameField, and throws a NullPointerException naming the first id that
 * yields null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormFieldV2;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import androidx.viewbinding.ViewBindings;

public final class UsernameRowBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final KeyTextView bigAmpersand;

  @NonNull
  public final GeneralFormFieldV2 userNameField;

  private UsernameRowBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull KeyTextView bigAmpersand, @NonNull GeneralFormFieldV2 userNameField) {
    this.rootLayout = rootLayout;
    this.bigAmpersand = bigAmpersand;
    this.userNameField = userNameField;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static UsernameRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // No parent-less overload exists here, so callers always pass parent and attachToParent; a
    // null parent only works with attachToParent false.
    View root = inflater.inflate(R.layout.username_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsernameRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.bigAmpersand;
      KeyTextView bigAmpersand = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (bigAmpersand == null) {
        break missingId;
      }

      id = R.id.userNameField;
      GeneralFormFieldV2 userNameField = (GeneralFormFieldV2) ViewBindings.findChildViewById(rootView, id);
      if (userNameField == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException only after both children were found.
      return new UsernameRowBinding((ConstraintLayout) rootView, bigAmpersand, userNameField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
