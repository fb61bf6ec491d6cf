/*
 * Binds the views of the dialog_top_call layout to typed fields: answer and end buttons, call
 * icon, price, calling label and name. inflate creates the tree, attaches it when asked, and
 * passes it to bind. bind resolves each id in order and returns a holder only when all six are
 * found. Otherwise the first failing id is reported by resource name in a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import androidx.viewbinding.ViewBindings;

public final class TopCallDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * answerBtn and endBtn are exposed as AppCompatImageView, so bind casts those ids to that class
   * and throws ClassCastException if the layout uses another type.
   */
  @NonNull
  public final AppCompatImageView answerBtn;

  @NonNull
  public final AppCompatImageView callIcon;

  @NonNull
  public final TextView callPrice;

  @NonNull
  public final KeyTextView calling;

  @NonNull
  public final AppCompatImageView endBtn;

  @NonNull
  public final TextView name;

  private TopCallDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView answerBtn, @NonNull AppCompatImageView callIcon,
      @NonNull TextView callPrice, @NonNull KeyTextView calling, @NonNull AppCompatImageView endBtn,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.answerBtn = answerBtn;
    this.callIcon = callIcon;
    this.callPrice = callPrice;
    this.calling = calling;
    this.endBtn = endBtn;
    this.name = name;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching the view while still letting it derive
    // layout params from parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_top_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopCallDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id pointing at the lookup that returned null. If endBtn is missing, the four
    // earlier views were found, but the message names endBtn and name is never looked up.
    missingId: {
      id = R.id.answerBtn;
      AppCompatImageView answerBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (answerBtn == null) {
        break missingId;
      }

      id = R.id.callIcon;
      AppCompatImageView callIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.callPrice;
      TextView callPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (callPrice == null) {
        break missingId;
      }

      id = R.id.calling;
      KeyTextView calling = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (calling == null) {
        break missingId;
      }

      id = R.id.endBtn;
      AppCompatImageView endBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (endBtn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, so a root of another
      // class throws ClassCastException here.
      return new TopCallDialogBinding((ConstraintLayout) rootView, answerBtn, callIcon, callPrice,
          calling, endBtn, name);
    }
    // Turns the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
