/*
 * Binds the views of the activity_version_lock layout to typed fields. inflate builds the view
 * tree, optionally attaches it to a parent, and then hands it to bind. bind looks up the logo,
 * subtitle, title and update button by id in a fixed order. It returns a holder only when all four
 * lookups succeed; otherwise it throws a NullPointerException that names the first id it could not
 * find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import androidx.viewbinding.ViewBindings;

public final class VersionLockBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView logo;

  @NonNull
  public final KeyTextView subTitle;

  @NonNull
  public final KeyTextView title;

  @NonNull
  public final KeyTextView updateButton;

  private VersionLockBinding(@NonNull ConstraintLayout rootView, @NonNull ImageFilterView logo,
      @NonNull KeyTextView subTitle, @NonNull KeyTextView title, @NonNull KeyTextView updateButton) {
    this.rootView = rootView;
    this.logo = logo;
    this.subTitle = subTitle;
    this.title = title;
    this.updateButton = updateButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionLockBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching the view. Attaching happens on the next lines, before bind runs, so a call with
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_version_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this block while id still holds the failing id. For example,
    // if logo resolves but subTitle does not, the message names subTitle and the title and
    // updateButton lookups never run.
    missingId: {
      id = R.id.logo;
      ImageFilterView logo = (ImageFilterView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.subTitle;
      KeyTextView subTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.title;
      KeyTextView title = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.updateButton;
      KeyTextView updateButton = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException. Each
      // typed cast above fails the same way if a view of another class carries that id.
      return new VersionLockBinding((ConstraintLayout) rootView, logo, subTitle, title,
          updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
