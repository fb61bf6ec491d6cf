/*
 * Binds the activity_monetize layout: a nested header binding, four option cards, a subheader text
 * and a top gradient view. The one-argument inflate delegates with no parent and no attachment,
 * the three-argument one inflates and optionally adds the root, and both end in bind. bind checks
 * children in declaration order and throws on the first missing one, so a successful result always
 * has every field set. getRoot returns the ConstraintLayout that bind cast the passed view to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewWithKey;

import androidx.viewbinding.ViewBindings;

public final class MonetizeActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderWithCloseBinding headerContainer;

  @NonNull
  public final CardView option1;

  @NonNull
  public final CardView option2;

  @NonNull
  public final CardView option3;

  @NonNull
  public final CardView option4;

  @NonNull
  public final TextViewWithKey subHeader;

  @NonNull
  public final View topGradient;

  private MonetizeActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderWithCloseBinding headerContainer, @NonNull CardView option1,
      @NonNull CardView option2, @NonNull CardView option3, @NonNull CardView option4,
      @NonNull TextViewWithKey subHeader, @NonNull View topGradient) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.subHeader = subHeader;
    this.topGradient = topGradient;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonetizeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated stand-alone, and because attachToParent is false,
    // parent.addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonetizeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_monetize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonetizeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.headerContainer;
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // The header child is only checked for presence here; its own children are resolved by
      // HeaderWithCloseBinding.bind, and the headerContainer field holds the returned binding
      // rather than the raw view.
      HeaderWithCloseBinding binding_headerContainer = HeaderWithCloseBinding.bind(headerContainer);

      id = R.id.option1;
      CardView option1 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option2;
      CardView option2 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.option3;
      CardView option3 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }

      id = R.id.option4;
      CardView option4 = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (option4 == null) {
        break missingId;
      }

      id = R.id.subHeader;
      TextViewWithKey subHeader = (TextViewWithKey) ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      // The cast assumes the passed view is a ConstraintLayout; binding any other view type fails
      // here with a ClassCastException, after all children were already found.
      return new MonetizeActivityBinding((ConstraintLayout) rootView, binding_headerContainer,
          option1, option2, option3, option4, subHeader, topGradient);
    }
    // id still holds the last value assigned, which is the one whose lookup returned null; for
    // example, if option3 is missing, the sequence stops at option3 and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
