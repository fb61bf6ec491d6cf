/*
 * Collects the six required children of an existing empty-state view tree into typed fields. There
 * is no inflate method, so the tree must already exist, and bind is the only way to build an
 * instance. Any absent child stops binding with an exception that names it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class EmptyStateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KeyTextView emptyBody;

  @NonNull
  public final LinearLayoutCompat emptyButton;

  @NonNull
  public final TextView emptyIcon;

  /**
   * Filled from the view whose id is emptyTtl, so a missing-view error for this field reports
   * emptyTtl rather than emptyTitle.
   */
  @NonNull
  public final KeyTextView emptyTitle;

  @NonNull
  public final AppCompatImageView filterButton;

  @NonNull
  public final KeyTextView textButton;

  private EmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull KeyTextView emptyBody,
      @NonNull LinearLayoutCompat emptyButton, @NonNull TextView emptyIcon,
      @NonNull KeyTextView emptyTitle, @NonNull AppCompatImageView filterButton,
      @NonNull KeyTextView textButton) {
    this.rootView = rootView;
    this.emptyBody = emptyBody;
    this.emptyButton = emptyButton;
    this.emptyIcon = emptyIcon;
    this.emptyTitle = emptyTitle;
    this.filterButton = filterButton;
    this.textButton = textButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is assigned before each one, so the break leaves the
    // first missing id for the message below.
    missingId: {
      id = R.id.emptyBody;
      KeyTextView emptyBody = ViewBindings.findChildViewById(rootView, R.id.emptyBody);
      if (emptyBody == null) {
        break missingId;
      }

      id = R.id.emptyButton;
      LinearLayoutCompat emptyButton = ViewBindings.findChildViewById(rootView, R.id.emptyButton);
      if (emptyButton == null) {
        break missingId;
      }

      id = R.id.emptyIcon;
      TextView emptyIcon = ViewBindings.findChildViewById(rootView, R.id.emptyIcon);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.emptyTtl;
      KeyTextView emptyTitle = ViewBindings.findChildViewById(rootView, R.id.emptyTtl);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.filterButton;
      AppCompatImageView filterButton = ViewBindings.findChildViewById(rootView, R.id.filterButton);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.textButton;
      KeyTextView textButton = ViewBindings.findChildViewById(rootView, R.id.textButton);
      if (textButton == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the root cast throws ClassCastException
      // if the given view is not a ConstraintLayout.
      return new EmptyStateBinding((ConstraintLayout) rootView, emptyBody, emptyButton, emptyIcon,
          emptyTitle, filterButton, textButton);
    }
    // getResourceName converts the int id to its readable resource name, which is joined onto the
    // NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
