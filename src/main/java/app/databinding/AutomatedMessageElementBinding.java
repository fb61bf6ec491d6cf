/*
 * Binds the automated_message_element layout, whose root is a CardView, into an object with typed
 * final fields for its eleven child views. inflate inflates the layout and hands the new root to
 * bind. bind looks up each child id in a fixed order and builds the object only when all of them
 * are found; otherwise it throws a NullPointerException that names the first missing id. Unlike
 * the other bindings here there is no single-argument inflate, so a parent and an attach flag are
 * always supplied.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import net.cachapa.expandablelayout.ExpandableLayout;
import androidx.viewbinding.ViewBindings;

public final class AutomatedMessageElementBinding {
  /**
   * Layout root, returned unchanged by getRoot; unlike the other bindings here, no public field
   * also refers to it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final KeyTextView addInvitationChoose;

  @NonNull
  public final KeyTextView addInvitationText;

  @NonNull
  public final TextView changeGroupArrow;

  @NonNull
  public final KeyTextView clearText;

  @NonNull
  public final EditText elementEditText;

  @NonNull
  public final ConstraintLayout elementEditable;

  @NonNull
  public final TextView elementIconTop;

  @NonNull
  public final TextView elementText;

  @NonNull
  public final KeyTextView elementTitle;

  @NonNull
  public final ExpandableLayout expandingLayout;

  @NonNull
  public final ConstraintLayout invitationContainer;

  /**
   * Only bind calls this, after checking each view for null; the body stores the arguments in the
   * matching fields.
   */
  private AutomatedMessageElementBinding(@NonNull CardView rootView,
      @NonNull KeyTextView addInvitationChoose, @NonNull KeyTextView addInvitationText,
      @NonNull TextView changeGroupArrow, @NonNull KeyTextView clearText,
      @NonNull EditText elementEditText, @NonNull ConstraintLayout elementEditable,
      @NonNull TextView elementIconTop, @NonNull TextView elementText,
      @NonNull KeyTextView elementTitle, @NonNull ExpandableLayout expandingLayout,
      @NonNull ConstraintLayout invitationContainer) {
    this.rootView = rootView;
    this.addInvitationChoose = addInvitationChoose;
    this.addInvitationText = addInvitationText;
    this.changeGroupArrow = changeGroupArrow;
    this.clearText = clearText;
    this.elementEditText = elementEditText;
    this.elementEditable = elementEditable;
    this.elementIconTop = elementIconTop;
    this.elementText = elementText;
    this.elementTitle = elementTitle;
    this.expandingLayout = expandingLayout;
    this.invitationContainer = invitationContainer;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because the root is added with
   * parent.addView. Passing false to the inflater makes it return the layout root itself, which is
   * the view bind needs.
   */
  @NonNull
  public static AutomatedMessageElementBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.automated_message_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to CardView and each child to its field type, so a layout with the same ids
   * but different view classes fails with ClassCastException rather than with the missing-id
   * exception.
   */
  @NonNull
  public static AutomatedMessageElementBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so that the failure path can name it.
    int id;
    missingId: {
      id = R.id.addInvitationChoose;
      // A null result from this call ends the block at once and the ids after it are not looked
      // up, so only the first absent view is reported.
      KeyTextView addInvitationChoose = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (addInvitationChoose == null) {
        break missingId;
      }

      id = R.id.addInvitationText;
      KeyTextView addInvitationText = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (addInvitationText == null) {
        break missingId;
      }

      id = R.id.changeGroupArrow;
      TextView changeGroupArrow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeGroupArrow == null) {
        break missingId;
      }

      id = R.id.clearText;
      KeyTextView clearText = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.elementEditText;
      EditText elementEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (elementEditText == null) {
        break missingId;
      }

      id = R.id.elementEditable;
      ConstraintLayout elementEditable = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (elementEditable == null) {
        break missingId;
      }

      id = R.id.elementIconTop;
      TextView elementIconTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (elementIconTop == null) {
        break missingId;
      }

      id = R.id.elementText;
      TextView elementText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (elementText == null) {
        break missingId;
      }

      id = R.id.elementTitle;
      KeyTextView elementTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (elementTitle == null) {
        break missingId;
      }

      id = R.id.expandingLayout;
      ExpandableLayout expandingLayout = (ExpandableLayout) ViewBindings.findChildViewById(rootView, id);
      if (expandingLayout == null) {
        break missingId;
      }

      id = R.id.invitationContainer;
      ConstraintLayout invitationContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (invitationContainer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new AutomatedMessageElementBinding((CardView) rootView, addInvitationChoose,
          addInvitationText, changeGroupArrow, clearText, elementEditText, elementEditable,
          elementIconTop, elementText, elementTitle, expandingLayout, invitationContainer);
    }
    // getResourceName gives the full name, for example one ending in id/clearText if that view was
    // absent, and itself throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
