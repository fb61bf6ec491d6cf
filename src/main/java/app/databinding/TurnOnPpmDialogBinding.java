/*
 * Holds typed references to the views of the dialog_turn_on_ppm layout. The single inflate
 * overload inflates without attaching, optionally adds the root to the given parent, and hands the
 * root to bind. bind finds each child by id and throws if one is absent. dialogLayout is the root
 * itself rather than a child, so it and getRoot refer to the same view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormFieldV2;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import androidx.viewbinding.ViewBindings;

public final class TurnOnPpmDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialogArrow;

  @NonNull
  public final TextViewFontNunitoBold confirm;

  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextViewFontNunitoRegular subTitle;

  @NonNull
  public final TextViewFontNunitoBold title;

  @NonNull
  public final GeneralFormFieldV2 trufflesValue;

  @NonNull
  public final ConstraintLayout wrapper;

  private TurnOnPpmDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialogArrow, @NonNull TextViewFontNunitoBold confirm,
      @NonNull ConstraintLayout dialogLayout, @NonNull TextViewFontNunitoRegular subTitle,
      @NonNull TextViewFontNunitoBold title, @NonNull GeneralFormFieldV2 trufflesValue,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.closeDialogArrow = closeDialogArrow;
    this.confirm = confirm;
    this.dialogLayout = dialogLayout;
    this.subTitle = subTitle;
    this.title = title;
    this.trufflesValue = trufflesValue;
    this.wrapper = wrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here. parent may be null only when attachToParent is false,
   * since otherwise addView would be called on null.
   */
  @NonNull
  public static TurnOnPpmDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_turn_on_ppm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TurnOnPpmDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // id is set before each search, so after a break it names the first absent view. With
    // closeDialogArrow present and confirm absent, the message names confirm, and later ids are
    // not searched.
    missingId: {
      id = R.id.closeDialogArrow;
      ImageView closeDialogArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogArrow == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextViewFontNunitoBold confirm =
          (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // There is no lookup and no null check here: the root is cast directly. Once the first two
      // views are found, a root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      id = R.id.subTitle;
      TextViewFontNunitoRegular subTitle =
          (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.title;
      TextViewFontNunitoBold title =
          (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trufflesValue;
      GeneralFormFieldV2 trufflesValue =
          (GeneralFormFieldV2) ViewBindings.findChildViewById(rootView, id);
      if (trufflesValue == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new TurnOnPpmDialogBinding((ConstraintLayout) rootView, closeDialogArrow, confirm,
          dialogLayout, subTitle, title, trufflesValue, wrapper);
    }
    // Only a break reaches this point. The full resource name of the id held in id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
