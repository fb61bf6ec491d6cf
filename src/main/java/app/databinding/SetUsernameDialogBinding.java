/*
 * Wraps the inflated username dialog layout so callers reach its children through typed final
 * fields instead of repeated lookups. inflate builds the view tree and hands its root to bind.
 * bind resolves each required child by id and throws if any is absent. Only then does it build the
 * holder through the private constructor, so every field is non-null once an instance exists. The
 * root must be a ConstraintLayout, because bind casts it and also reuses it as the layout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.customviews.SetUsernameField;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.customviews.TextViewWithKey;

import androidx.viewbinding.ViewBindings;

public final class SetUsernameDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewFontNunitoBold header;

  @NonNull
  public final TextViewFontNunitoRegular revshareDetails;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextViewFontNunitoBold setUserNameButton;

  @NonNull
  public final TextViewWithKey subHeader;

  @NonNull
  public final SetUsernameField userNameField;

  @NonNull
  public final ConstraintLayout wrapper;

  /**
   * Only bind calls this, and only after it has checked every child, which is what lets the fields
   * carry NonNull.
   */
  private SetUsernameDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewFontNunitoBold header, @NonNull TextViewFontNunitoRegular revshareDetails,
      @NonNull ConstraintLayout layout, @NonNull TextViewFontNunitoBold setUserNameButton,
      @NonNull TextViewWithKey subHeader, @NonNull SetUsernameField userNameField,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.header = header;
    this.revshareDetails = revshareDetails;
    this.layout = layout;
    this.setUserNameButton = setUserNameButton;
    this.subHeader = subHeader;
    this.userNameField = userNameField;
    this.wrapper = wrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetUsernameDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // without adding the view, so the single addView below is the only attach.
    View root = inflater.inflate(R.layout.set_username_dialog, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, so parent must be non-null in that case or
      // this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetUsernameDialogBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      // The id is written before each lookup so that, after a break, it names the child that was
      // missing. The header field is bound to the header1 id.
      id = R.id.header1;
      TextViewFontNunitoBold header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.revshareDetails;
      TextViewFontNunitoRegular revshareDetails = ViewBindings.findChildViewById(rootView, id);
      if (revshareDetails == null) {
        break missingId;
      }

      // The root itself becomes layout, not a child, so layout and getRoot() return the same
      // object. This cast throws ClassCastException if the root is some other view type.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.setUserNameBtn;
      TextViewFontNunitoBold setUserNameButton = ViewBindings.findChildViewById(rootView, id);
      if (setUserNameButton == null) {
        break missingId;
      }

      id = R.id.subHeader;
      TextViewWithKey subHeader = ViewBindings.findChildViewById(rootView, id);
      if (subHeader == null) {
        break missingId;
      }

      id = R.id.userNameField;
      SetUsernameField userNameField = ViewBindings.findChildViewById(rootView, id);
      if (userNameField == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new SetUsernameDialogBinding((ConstraintLayout) rootView, header, revshareDetails,
          layout, setUserNameButton, subHeader, userNameField, wrapper);
    }
    // getResourceName turns the int id into its package-qualified resource name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
