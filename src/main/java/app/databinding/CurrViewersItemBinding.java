/*
 * Binds the curr_viewers_item layout, a row with a coin icon, credit-spent text, name, separator
 * and a viewer level shown as both text and image. There is only the three-argument inflate, so
 * callers pass the parent explicitly, and attachToParent decides whether the row is added to it at
 * once. bind resolves six required children in order and throws on the first null one, naming its
 * resource.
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

import com.galvivan.live.R;

import androidx.viewbinding.ViewBindings;

public final class CurrViewersItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coin;

  @NonNull
  public final TextView creditSpentOn;

  @NonNull
  public final TextView name;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView viewerLevel;

  @NonNull
  public final ImageView viewerLevelImg;

  private CurrViewersItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coin,
      @NonNull TextView creditSpentOn, @NonNull TextView name, @NonNull View separator,
      @NonNull TextView viewerLevel, @NonNull ImageView viewerLevelImg) {
    this.rootView = rootView;
    this.coin = coin;
    this.creditSpentOn = creditSpentOn;
    this.name = name;
    this.separator = separator;
    this.viewerLevel = viewerLevel;
    this.viewerLevelImg = viewerLevelImg;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrViewersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root from it, while attach
    // stays false so bind gets the row root rather than the parent.
    View root = inflater.inflate(R.layout.curr_viewers_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CurrViewersItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.coin;
      ImageView coin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.creditSpentOn;
      TextView creditSpentOn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (creditSpentOn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is kept as a plain View, so no cast can fail for it; only its absence triggers
      // the exception.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.viewerLevel;
      TextView viewerLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewerLevel == null) {
        break missingId;
      }

      id = R.id.viewerLevelImg;
      ImageView viewerLevelImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewerLevelImg == null) {
        break missingId;
      }

      // The root cast is unchecked: a row whose root is not a ConstraintLayout throws a
      // ClassCastException here, even after all six children were found.
      return new CurrViewersItemBinding((ConstraintLayout) rootView, coin, creditSpentOn, name,
          separator, viewerLevel, viewerLevelImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
