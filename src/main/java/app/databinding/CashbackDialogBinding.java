/*
 * Gives typed access to the views of the cashback dialog layout. inflate builds
 * R.layout.dialog_cashback, attaches it to a parent if asked, and passes the root to bind. bind
 * finds nine required children, takes the root itself as container, and builds the binding only if
 * all are found; otherwise it throws a NullPointerException naming the first missing id. There is
 * no single-argument inflate, so callers always supply a parent argument, which may be null when
 * not attaching.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormField;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class CashbackDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GeneralFormField cashBackValue;

  @NonNull
  public final ImageView closeDialogArrow;

  @NonNull
  public final TextViewFontNunitoBold confirmButton;

  @NonNull
  public final TextViewFontNunitoRegular percentCashback;

  @NonNull
  public final KeyTextView remark1;

  @NonNull
  public final KeyTextView remark2;

  /**
   * Not a separate child: bind sets it to rootView itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextViewFontNunitoRegular subTitle;

  @NonNull
  public final TextViewFontNunitoBold title;

  @NonNull
  public final ConstraintLayout wrapper;

  private CashbackDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull GeneralFormField cashBackValue, @NonNull ImageView closeDialogArrow,
      @NonNull TextViewFontNunitoBold confirmButton, @NonNull TextViewFontNunitoRegular percentCashback,
      @NonNull KeyTextView remark1, @NonNull KeyTextView remark2,
      @NonNull ConstraintLayout container, @NonNull TextViewFontNunitoRegular subTitle,
      @NonNull TextViewFontNunitoBold title, @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.cashBackValue = cashBackValue;
    this.closeDialogArrow = closeDialogArrow;
    this.confirmButton = confirmButton;
    this.percentCashback = percentCashback;
    this.remark1 = remark1;
    this.remark2 = remark2;
    this.container = container;
    this.subTitle = subTitle;
    this.title = title;
    this.wrapper = wrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. The view
   * is added before bind runs, so a bind failure leaves it attached.
   */
  @NonNull
  public static CashbackDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_cashback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in the order shown and returns a binding only if all are present and the root
   * is a ConstraintLayout. The first absent id is the one named in the thrown
   * NullPointerException.
   */
  @NonNull
  public static CashbackDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cashBackValue;
      GeneralFormField cashBackValue = ViewBindings.findChildViewById(rootView, id);
      if (cashBackValue == null) {
        break missingId;
      }

      id = R.id.closeDialogArrow;
      ImageView closeDialogArrow = ViewBindings.findChildViewById(rootView, id);
      if (closeDialogArrow == null) {
        break missingId;
      }

      // The confirmButton field is filled from R.id.confirm. The layout must declare that id,
      // whatever the field is named.
      id = R.id.confirm;
      TextViewFontNunitoBold confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.percentCashback;
      TextViewFontNunitoRegular percentCashback = ViewBindings.findChildViewById(rootView, id);
      if (percentCashback == null) {
        break missingId;
      }

      id = R.id.remark1;
      KeyTextView remark1 = ViewBindings.findChildViewById(rootView, id);
      if (remark1 == null) {
        break missingId;
      }

      id = R.id.remark2;
      KeyTextView remark2 = ViewBindings.findChildViewById(rootView, id);
      if (remark2 == null) {
        break missingId;
      }

      // Cast rather than looked up, so no id check applies. A root that is not a ConstraintLayout
      // throws ClassCastException here, after six lookups have already succeeded.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.subTitle;
      TextViewFontNunitoRegular subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.title;
      TextViewFontNunitoBold title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new CashbackDialogBinding((ConstraintLayout) rootView, cashBackValue, closeDialogArrow,
          confirmButton, percentCashback, remark1, remark2, container, subTitle, title, wrapper);
    }
    // id holds the failed lookup's value. getResourceName resolves it to a package:type/entry
    // string for the message, or throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
