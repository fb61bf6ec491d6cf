/*
 * Binds the stripe, title and value children of a ConstraintLayout row; only bind creates
 * instances, and it fails on the first absent child.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class StatRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View stripe;

  @NonNull
  public final TextView title;

  @NonNull
  public final KeyTextView value;

  private StatRowBinding(@NonNull ConstraintLayout rootView, @NonNull View stripe,
      @NonNull TextView title, @NonNull KeyTextView value) {
    this.rootView = rootView;
    this.stripe = stripe;
    this.title = title;
    this.value = value;
  }

  @NonNull
  public static StatRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stripe;
      View stripe = ViewBindings.findChildViewById(rootView, R.id.stripe);
      if (stripe == null) {
        break missingId;
      }

      // The title id is taken from another package's R class, so the row layout must use that id
      // for its title view or binding throws here.
      id = com.galvivan.live.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, com.galvivan.live.R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      KeyTextView value = ViewBindings.findChildViewById(rootView, R.id.value);
      if (value == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException after
      // all three children were found.
      return new StatRowBinding((ConstraintLayout) rootView, stripe, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
