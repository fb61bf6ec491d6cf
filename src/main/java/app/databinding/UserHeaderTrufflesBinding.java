/*
 * Binds the three views with ids in R.layout.user_header_truffles_counter, namely coinIcon,
 * coinSpecialOffer and trufflesEarned, to final fields under a RelativeLayout root. inflate builds
 * the layout and passes its root to bind. bind looks up the three ids in order and either
 * constructs the binding or throws a NullPointerException naming the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;

public final class UserHeaderTrufflesBinding {
  /**
   * Typed RelativeLayout because bind casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextViewFontNunitoRegular coinSpecialOffer;

  @NonNull
  public final TextViewFontNunitoRegular trufflesEarned;

  /**
   * Called only from bind once all three views were found. coinSpecialOffer and trufflesEarned
   * share a type, so swapping them in the call would compile but bind the wrong views.
   */
  private UserHeaderTrufflesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coinIcon,
      @NonNull TextViewFontNunitoRegular coinSpecialOffer,
      @NonNull TextViewFontNunitoRegular trufflesEarned) {
    this.rootView = rootView;
    this.coinIcon = coinIcon;
    this.coinSpecialOffer = coinSpecialOffer;
    this.trufflesEarned = trufflesEarned;
  }

  /**
   * parent must be non-null when attachToParent is true. Inflating with false keeps the layout's
   * own root as the value passed to bind.
   */
  @NonNull
  public static UserHeaderTrufflesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_header_truffles_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserHeaderTrufflesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // id keeps the last attempted id, so the code after the block can name the view that failed.
    missingId: {
      id = R.id.coinIcon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.coinSpecialOffer;
      TextViewFontNunitoRegular coinSpecialOffer = ViewBindings.findChildViewById(rootView, id);
      if (coinSpecialOffer == null) {
        break missingId;
      }

      id = R.id.trufflesEarned;
      TextViewFontNunitoRegular trufflesEarned = ViewBindings.findChildViewById(rootView, id);
      if (trufflesEarned == null) {
        break missingId;
      }

      // The cast runs after the lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new UserHeaderTrufflesBinding((RelativeLayout) rootView, coinIcon, coinSpecialOffer,
          trufflesEarned);
    }
    // The message names the first missing id in lookup order; for example, if coinIcon is absent,
    // the later two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
