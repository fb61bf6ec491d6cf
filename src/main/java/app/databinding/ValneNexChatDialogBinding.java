/*
 * Binds the dialog_pay_per_call_chat layout, whose root is a ConstraintLayout, to a holder of its
 * views. inflate builds the tree detached, optionally adds it to a parent, and passes it to bind.
 * bind resolves five children by id and reuses the root as contentRoot. A missing child throws an
 * exception naming its resource, so no partial binding is returned.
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
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;

import androidx.viewbinding.ViewBindings;

public final class ValneNexChatDialogBinding {
  /**
   * Holds the same object as the public contentRoot field, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialogArrow;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final TextViewFontNunitoRegular subTitle;

  @NonNull
  public final TextViewFontNunitoRegular switchText;

  @NonNull
  public final TextViewFontNunitoBold title;

  @NonNull
  public final SwitchCompat turnCallsSwitch;

  @NonNull
  public final ConstraintLayout wrapper;

  private ValneNexChatDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialogArrow, @NonNull ConstraintLayout contentRoot,
      @NonNull TextViewFontNunitoRegular subTitle, @NonNull TextViewFontNunitoRegular switchText,
      @NonNull TextViewFontNunitoBold title, @NonNull SwitchCompat turnCallsSwitch,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.closeDialogArrow = closeDialogArrow;
    this.contentRoot = contentRoot;
    this.subTitle = subTitle;
    this.switchText = switchText;
    this.title = title;
    this.turnCallsSwitch = turnCallsSwitch;
    this.wrapper = wrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValneNexChatDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root. addView below attaches it
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pay_per_call_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValneNexChatDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeDialogArrow;
      ImageView closeDialogArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeDialogArrow == null) {
        break missingId;
      }

      // contentRoot needs no lookup or null check because it is the root itself, cast to
      // ConstraintLayout; a root of another type fails here with ClassCastException.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.subTitle;
      TextViewFontNunitoRegular subTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.switchText;
      TextViewFontNunitoRegular switchText = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.title;
      TextViewFontNunitoBold title = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.turnCallsSwitch;
      SwitchCompat turnCallsSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (turnCallsSwitch == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new ValneNexChatDialogBinding((ConstraintLayout) rootView, closeDialogArrow,
          contentRoot, subTitle, switchText, title, turnCallsSwitch, wrapper);
    }
    // id still holds the last id assigned before the break. For example, when closeDialogArrow and
    // subTitle are found but switchText is not, the message names switchText's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
