/*
 * Binds a language-list row layout: a check image, a label for the device default and the language
 * name. inflate creates the row and passes its root to bind. bind checks each child by ID and
 * creates the binding only when all three are found. Otherwise it throws with the missing view's
 * resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

/**
 * Fields are final and set once, so a binding should be kept with the row view it was made from.
 */
public final class PreferredLanguageElementBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkBox;

  /**
   * A KeyTextView, a project view type, so text set through it follows that class rather than
   * plain TextView behaviour.
   */
  @NonNull
  public final KeyTextView deviceDefault;

  @NonNull
  public final TextView languageName;

  private PreferredLanguageElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkBox, @NonNull KeyTextView deviceDefault,
      @NonNull TextView languageName) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.deviceDefault = deviceDefault;
    this.languageName = languageName;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferredLanguageElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the row; when attachToParent is true, parent must be non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.preferred_language_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferredLanguageElementBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one leaves the block and reports its ID.
    int id;
    missingId: {
      // A view with this ID that is not an ImageView fails with a ClassCastException here rather
      // than with the missing-ID error.
      id = R.id.checkBox;
      ImageView checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.deviceDefault;
      KeyTextView deviceDefault = ViewBindings.findChildViewById(rootView, id);
      if (deviceDefault == null) {
        break missingId;
      }

      id = R.id.languageName;
      TextView languageName = ViewBindings.findChildViewById(rootView, id);
      if (languageName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a row with another root type fails only
      // after its three children are found.
      return new PreferredLanguageElementBinding((ConstraintLayout) rootView, checkBox,
          deviceDefault, languageName);
    }
    // id holds the ID of the lookup that broke out, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
