/*
 * Gives typed access to the views of the activity_ugc_filtering layout. inflate builds the layout
 * and passes its root to bind, which looks up each required child by ID in turn and stores it in a
 * final field. The first child not found stops the lookup and raises a NullPointerException naming
 * that ID's resource. The root must be a ConstraintLayout and each child must match its field's
 * type, otherwise a ClassCastException is thrown instead.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import androidx.viewbinding.ViewBindings;

public final class UgcFilteringBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final View divider;

  @NonNull
  public final View header;

  @NonNull
  public final KeyTextView headerTitle;

  @NonNull
  public final View topGradient;

  @NonNull
  public final KeyTextView ugcFilteringDescription;

  @NonNull
  public final SwitchCompat ugcFilteringSwitch;

  /**
   * Private, so that instances come only from bind, after every view has been found.
   */
  private UgcFilteringBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull View divider, @NonNull View header, @NonNull KeyTextView headerTitle,
      @NonNull View topGradient, @NonNull KeyTextView ugcFilteringDescription,
      @NonNull SwitchCompat ugcFilteringSwitch) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.divider = divider;
    this.header = header;
    this.headerTitle = headerTitle;
    this.topGradient = topGradient;
    this.ugcFilteringDescription = ugcFilteringDescription;
    this.ugcFilteringSwitch = ugcFilteringSwitch;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UgcFilteringBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UgcFilteringBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters from it. Attaching
    // stays false so the call returns the inflated root itself, which bind needs, rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_ugc_filtering, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UgcFilteringBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the code after the block can report which view
    // was missing.
    int id;
    // Each break skips the return and falls through to the error path below.
    missingId: {
      id = R.id.backButton;
      // A view with this ID but of another type fails this cast with ClassCastException and never
      // reaches the missing-ID path.
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      KeyTextView headerTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.ugcFilteringDescription;
      KeyTextView ugcFilteringDescription = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (ugcFilteringDescription == null) {
        break missingId;
      }

      id = R.id.ugcFilteringSwitch;
      SwitchCompat ugcFilteringSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (ugcFilteringSwitch == null) {
        break missingId;
      }

      return new UgcFilteringBinding((ConstraintLayout) rootView, backButton, divider, header,
          headerTitle, topGradient, ugcFilteringDescription, ugcFilteringSwitch);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
