/*
 * Gives the special-agent referrer dialog typed access to its description, edit text, empty-state
 * wrapper, error text, cancel and ok views, title and wrapper layout. Both inflate overloads build
 * the view tree and pass its root to bind. bind checks each child by id in field order and calls
 * the private constructor only when all are found; a missing id ends in NullPointerException
 * naming it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.EditTextFontNunitoRegular;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;

public final class MireToReferrerDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewFontNunitoRegular agentAsTalentDesc;

  @NonNull
  public final EditTextFontNunitoRegular agentAsTalentEditText;

  @NonNull
  public final LinearLayout agentAsTalentEmptyWrapper;

  @NonNull
  public final TextViewFontNunitoBold cancel;

  @NonNull
  public final TextViewFontNunitoRegular err;

  @NonNull
  public final TextViewFontNunitoBold ok;

  /**
   * Holds the same object as rootView, because bind assigns the cast root to both, so root and
   * getRoot() always return one view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextViewFontNunitoBold title;

  @NonNull
  public final ConstraintLayout wrapper;

  private MireToReferrerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewFontNunitoRegular agentAsTalentDesc,
      @NonNull EditTextFontNunitoRegular agentAsTalentEditText,
      @NonNull LinearLayout agentAsTalentEmptyWrapper, @NonNull TextViewFontNunitoBold cancel,
      @NonNull TextViewFontNunitoRegular err, @NonNull TextViewFontNunitoBold ok,
      @NonNull ConstraintLayout root, @NonNull TextViewFontNunitoBold title,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.agentAsTalentDesc = agentAsTalentDesc;
    this.agentAsTalentEditText = agentAsTalentEditText;
    this.agentAsTalentEmptyWrapper = agentAsTalentEmptyWrapper;
    this.cancel = cancel;
    this.err = err;
    this.ok = ok;
    this.root = root;
    this.title = title;
    this.wrapper = wrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MireToReferrerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MireToReferrerDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; attaching happens separately below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_special_agent_referrer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MireToReferrerDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.agentAsTalentDesc;
      TextViewFontNunitoRegular agentAsTalentDesc = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (agentAsTalentDesc == null) {
        break missingId;
      }

      id = R.id.agentAsTalentEditText;
      EditTextFontNunitoRegular agentAsTalentEditText = (EditTextFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (agentAsTalentEditText == null) {
        break missingId;
      }

      id = R.id.agentAsTalentEmptyWrapper;
      LinearLayout agentAsTalentEmptyWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (agentAsTalentEmptyWrapper == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextViewFontNunitoBold cancel = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.err;
      TextViewFontNunitoRegular err = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (err == null) {
        break missingId;
      }

      id = R.id.ok;
      TextViewFontNunitoBold ok = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it can never trigger the missing-view
      // exception. The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Unlike the other ids, this constant comes from another library's R class; the failure
      // message is built from whatever name the resources give for that id.
      id = com.galvivan.live.R.id.title;
      TextViewFontNunitoBold title = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // rootView is cast a second time here and is the same ConstraintLayout already stored in
      // root.
      return new MireToReferrerDialogBinding((ConstraintLayout) rootView, agentAsTalentDesc,
          agentAsTalentEditText, agentAsTalentEmptyWrapper, cancel, err, ok, root, title, wrapper);
    }
    // id still holds the last value set before the break, so the name reported is the failing
    // view's. For example, it is R.id.ok if the ok view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
