/*
 * Binds the in-live call button layout and exposes its action text, inner key text, phone button
 * container with its image, and price tag as typed fields. inflate creates the tree from
 * fragment_in_live_call_button and delegates to bind. bind checks the five children in order and
 * throws naming the first one missing. getRoot returns the same root that bind received.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import androidx.viewbinding.ViewBindings;

public final class InLiveCallButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final KeyTextView innerText;

  /**
   * This container is a child found by the phoneBtn id, so it is a separate view from the one
   * getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout phoneButton;

  @NonNull
  public final ImageView phoneButtonImage;

  @NonNull
  public final TextView priceTag;

  private InLiveCallButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionButton, @NonNull KeyTextView innerText,
      @NonNull ConstraintLayout phoneButton, @NonNull ImageView phoneButtonImage,
      @NonNull TextView priceTag) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.innerText = innerText;
    this.phoneButton = phoneButton;
    this.phoneButtonImage = phoneButtonImage;
    this.priceTag = priceTag;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InLiveCallButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_in_live_call_button, parent, false);
    // parent is dereferenced only in this branch, so a null parent is acceptable only when
    // attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InLiveCallButtonBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // Each id assignment comes before its lookup, so after a break the id left in place is the
    // missing one. For example, it holds phoneBtnImg if the image view is absent while phoneBtn
    // exists.
    missingId: {
      id = R.id.actionBtn;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.innerText;
      KeyTextView innerText = ViewBindings.findChildViewById(rootView, id);
      if (innerText == null) {
        break missingId;
      }

      id = R.id.phoneBtn;
      ConstraintLayout phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.phoneBtnImg;
      ImageView phoneButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneButtonImage == null) {
        break missingId;
      }

      id = R.id.priceTag;
      TextView priceTag = ViewBindings.findChildViewById(rootView, id);
      if (priceTag == null) {
        break missingId;
      }

      // This runs only when all five lookups returned non-null, so the constructor never receives
      // a null argument.
      return new InLiveCallButtonBinding((ConstraintLayout) rootView, actionButton, innerText,
          phoneButton, phoneButtonImage, priceTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
