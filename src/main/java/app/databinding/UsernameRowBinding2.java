/*
 * Exposes the children of the go_live_username_row layout as typed, final fields, so callers can
 * reach them without looking each one up again. inflate builds the view tree without attaching it,
 * adds it to the parent only if asked, and then passes it to bind. bind finds each required child
 * by id and casts it to its expected class. It then either builds an instance holding all of them
 * or throws, naming the first id it could not find. getRoot returns the top ConstraintLayout that
 * all the fields hang from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormField;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import androidx.viewbinding.ViewBindings;
import eightbitlab.com.blurview.BlurView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class UsernameRowBinding2 {
  /**
   * The top view of the inflated layout. bind casts the given view to ConstraintLayout, so the
   * layout must keep that root type or binding fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KeyTextView bigAmpersand;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final View colorView;

  @NonNull
  public final TextViewFontAwesomeSolid dropDownArrow;

  @NonNull
  public final ExpandableLayout textWrapper;

  @NonNull
  public final KeyTextView uniqueNameHeader;

  @NonNull
  public final KeyTextView uniqueNameText;

  @NonNull
  public final TextViewFontNunitoRegular uniqueNameUnavailable;

  @NonNull
  public final ConstraintLayout uniqueUsernameWrapper;

  @NonNull
  public final GeneralFormField userNameField;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking it
   * is non-null.
   */
  private UsernameRowBinding2(@NonNull ConstraintLayout rootView,
      @NonNull KeyTextView bigAmpersand, @NonNull BlurView blurView, @NonNull View colorView,
      @NonNull TextViewFontAwesomeSolid dropDownArrow, @NonNull ExpandableLayout textWrapper,
      @NonNull KeyTextView uniqueNameHeader, @NonNull KeyTextView uniqueNameText,
      @NonNull TextViewFontNunitoRegular uniqueNameUnavailable,
      @NonNull ConstraintLayout uniqueUsernameWrapper, @NonNull GeneralFormField userNameField) {
    this.rootView = rootView;
    this.bigAmpersand = bigAmpersand;
    this.blurView = blurView;
    this.colorView = colorView;
    this.dropDownArrow = dropDownArrow;
    this.textWrapper = textWrapper;
    this.uniqueNameHeader = uniqueNameHeader;
    this.uniqueNameText = uniqueNameText;
    this.uniqueNameUnavailable = uniqueNameUnavailable;
    this.uniqueUsernameWrapper = uniqueUsernameWrapper;
    this.userNameField = userNameField;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsernameRowBinding2 inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent while still saying not to attach lets the inflater compute layout params
    // from the parent. parent may be null only when attachToParent is false, because the addView
    // call below would otherwise throw.
    View root = inflater.inflate(R.layout.go_live_username_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsernameRowBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labelled block lets every failed lookup jump past the return to the error path, with id
    // still set to the failing resource. For example, if dropDownArrow is absent, id holds
    // R.id.dropDownArrow when the break happens.
    missingId: {
      id = R.id.bigAmpersand;
      // A child that has the right id but a different class throws ClassCastException here instead
      // of the missing-view error.
      KeyTextView bigAmpersand = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (bigAmpersand == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.colorView;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.dropDownArrow;
      TextViewFontAwesomeSolid dropDownArrow =
          (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (dropDownArrow == null) {
        break missingId;
      }

      id = R.id.textWrapper;
      ExpandableLayout textWrapper = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (textWrapper == null) {
        break missingId;
      }

      id = R.id.uniqueNameHeader;
      KeyTextView uniqueNameHeader = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (uniqueNameHeader == null) {
        break missingId;
      }

      id = R.id.uniqueNameText;
      KeyTextView uniqueNameText = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (uniqueNameText == null) {
        break missingId;
      }

      id = R.id.uniqueNameUnavailable;
      TextViewFontNunitoRegular uniqueNameUnavailable =
          (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (uniqueNameUnavailable == null) {
        break missingId;
      }

      id = R.id.uniqueUsernameWrapper;
      ConstraintLayout uniqueUsernameWrapper =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (uniqueUsernameWrapper == null) {
        break missingId;
      }

      id = R.id.userNameField;
      GeneralFormField userNameField = (GeneralFormField) ViewBindings.findChildViewById(rootView, id);
      if (userNameField == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded, so every field of the new binding is
      // non-null.
      return new UsernameRowBinding2((ConstraintLayout) rootView, bigAmpersand, blurView, colorView,
          dropDownArrow, textWrapper, uniqueNameHeader, uniqueNameText, uniqueNameUnavailable,
          uniqueUsernameWrapper, userNameField);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    // It throws if the id has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
