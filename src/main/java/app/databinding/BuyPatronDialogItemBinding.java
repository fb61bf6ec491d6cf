/*
 * Holds typed references to the views of the buy_patron_dialog_item layout, built either by
 * inflating that layout under a parent or by binding a root that was already inflated. bind looks
 * up each required view by id and throws at the first one missing. Only then does it cast the root
 * to ConstraintLayout and hand everything to the private constructor, which stores the references
 * in final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import androidx.viewbinding.ViewBindings;

public final class BuyPatronDialogItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView crown;

  /**
   * Looked up under the id guideline1, not an id matching this field's name.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextViewFontNunitoSemiBold itemTitle;

  @NonNull
  public final KeyTextView mostPopular;

  @NonNull
  public final TextViewFontNunitoRegular period;

  @NonNull
  public final TextViewFontNunitoSemiBold price;

  @NonNull
  public final TextViewFontNunitoBold subBottom;

  @NonNull
  public final TextViewFontNunitoRegular subName;

  @NonNull
  public final RelativeLayout subNameWrapper;

  @NonNull
  public final View wrapper;

  /**
   * Only assigns its arguments; bind has already checked each of them for null.
   */
  private BuyPatronDialogItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView crown,
      @NonNull Guideline guideline, @NonNull TextViewFontNunitoSemiBold itemTitle,
      @NonNull KeyTextView mostPopular, @NonNull TextViewFontNunitoRegular period,
      @NonNull TextViewFontNunitoSemiBold price, @NonNull TextViewFontNunitoBold subBottom,
      @NonNull TextViewFontNunitoRegular subName, @NonNull RelativeLayout subNameWrapper,
      @NonNull View wrapper) {
    this.rootView = rootView;
    this.crown = crown;
    this.guideline = guideline;
    this.itemTitle = itemTitle;
    this.mostPopular = mostPopular;
    this.period = period;
    this.price = price;
    this.subBottom = subBottom;
    this.subName = subName;
    this.subNameWrapper = subNameWrapper;
    this.wrapper = wrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent, so callers always choose parent and attachToParent;
   * passing true with a null parent throws at addView.
   */
  @NonNull
  public static BuyPatronDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for binding; a non-null
    // parent still supplies layout params, and attaching happens separately just below.
    View root = inflater.inflate(R.layout.buy_patron_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyPatronDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block with id still set to the missing view,
    // skipping the return and reaching the throw.
    missingId: {
      id = R.id.crown;
      ImageView crown = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.itemTitle;
      TextViewFontNunitoSemiBold itemTitle = (TextViewFontNunitoSemiBold) ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.mostPopular;
      KeyTextView mostPopular = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (mostPopular == null) {
        break missingId;
      }

      id = R.id.period;
      TextViewFontNunitoRegular period = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.price;
      TextViewFontNunitoSemiBold price = (TextViewFontNunitoSemiBold) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.subBottom;
      TextViewFontNunitoBold subBottom = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (subBottom == null) {
        break missingId;
      }

      id = R.id.subName;
      TextViewFontNunitoRegular subName = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (subName == null) {
        break missingId;
      }

      id = R.id.subNameWrapper;
      RelativeLayout subNameWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (subNameWrapper == null) {
        break missingId;
      }

      id = R.id.wrapper;
      // wrapper is kept as a plain View, so whatever view type sits under this id is accepted
      // without a cast.
      View wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups have passed, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new BuyPatronDialogItemBinding((ConstraintLayout) rootView, crown, guideline,
          itemTitle, mostPopular, period, price, subBottom, subName, subNameWrapper, wrapper);
    }
    // Same error path as in ActivityGroupCreateBinding: if the price view is missing, for example,
    // id is R.id.price at the break and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
