/*
 * Binds the general_form_field_v2 layout, whose root is a LinearLayout, to a holder of twelve
 * child views that make up one form field. inflate builds the tree without attaching it, adds it
 * to the parent only when asked, and delegates to bind. bind looks each child up by id in
 * alphabetical order of field name. It either returns a complete binding or throws with the name
 * of the first missing id. There is no single-argument inflate, so callers must always pass a
 * parent argument and an attach flag.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.CounterEditText;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import com.galvivan.live.customviews.TextViewFontNunitoLightItalic;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;

import androidx.viewbinding.ViewBindings;

/**
 * Every public field is final and non-null once bind returns, so callers need no null checks on
 * them.
 */
public final class GeneralFormFieldBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextViewFontAwesomeSolid clearText;

  @NonNull
  public final CounterEditText counterEditText;

  @NonNull
  public final ImageView extraIcon;

  @NonNull
  public final TextViewFontNunitoRegular fieldFilled;

  @NonNull
  public final TextViewFontAwesomeSolid fieldIcon;

  @NonNull
  public final TextView fieldIconEnd;

  @NonNull
  public final TextViewFontNunitoLightItalic fieldUnFilled;

  @NonNull
  public final TextViewFontNunitoRegular textEndView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextViewFontAwesomeSolid xClear;

  private GeneralFormFieldBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull TextViewFontAwesomeSolid clearText, @NonNull CounterEditText counterEditText,
      @NonNull ImageView extraIcon, @NonNull TextViewFontNunitoRegular fieldFilled,
      @NonNull TextViewFontAwesomeSolid fieldIcon, @NonNull TextView fieldIconEnd,
      @NonNull TextViewFontNunitoLightItalic fieldUnFilled,
      @NonNull TextViewFontNunitoRegular textEndView, @NonNull TextView tvError,
      @NonNull TextView tvExplanation, @NonNull TextViewFontAwesomeSolid xClear) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clearText = clearText;
    this.counterEditText = counterEditText;
    this.extraIcon = extraIcon;
    this.fieldFilled = fieldFilled;
    this.fieldIcon = fieldIcon;
    this.fieldIconEnd = fieldIconEnd;
    this.fieldUnFilled = fieldUnFilled;
    this.textEndView = textEndView;
    this.tvError = tvError;
    this.tvExplanation = tvExplanation;
    this.xClear = xClear;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralFormFieldBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater returns the field's root
    // rather than the parent. When attachToParent is true the root is added with addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.general_form_field_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralFormFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is recorded before its lookup so the failure path can report which view was
      // absent.
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clearText;
      TextViewFontAwesomeSolid clearText = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.counterEditText;
      // The cast runs before the null check, so a view under this id that is not a CounterEditText
      // throws ClassCastException rather than the missing-view error.
      CounterEditText counterEditText = (CounterEditText) ViewBindings.findChildViewById(rootView, id);
      if (counterEditText == null) {
        break missingId;
      }

      id = R.id.extraIcon;
      ImageView extraIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (extraIcon == null) {
        break missingId;
      }

      id = R.id.fieldFilled;
      TextViewFontNunitoRegular fieldFilled = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (fieldFilled == null) {
        break missingId;
      }

      id = R.id.fieldIcon;
      TextViewFontAwesomeSolid fieldIcon = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (fieldIcon == null) {
        break missingId;
      }

      id = R.id.fieldIconEnd;
      TextView fieldIconEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fieldIconEnd == null) {
        break missingId;
      }

      // fieldFilled and fieldUnFilled are separate views under separate ids, and both must exist
      // for binding to succeed.
      id = R.id.fieldUnFilled;
      TextViewFontNunitoLightItalic fieldUnFilled = (TextViewFontNunitoLightItalic) ViewBindings.findChildViewById(rootView, id);
      if (fieldUnFilled == null) {
        break missingId;
      }

      id = R.id.textEndView;
      TextViewFontNunitoRegular textEndView = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (textEndView == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvExplanation;
      TextView tvExplanation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }

      // The id is x_clear while the field is xClear. This is the last lookup, so the constructor
      // is reached only after all twelve succeed.
      id = R.id.x_clear;
      TextViewFontAwesomeSolid xClear = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (xClear == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of another layout type fails with
      // ClassCastException.
      return new GeneralFormFieldBinding((LinearLayout) rootView, cardView, clearText,
          counterEditText, extraIcon, fieldFilled, fieldIcon, fieldIconEnd, fieldUnFilled,
          textEndView, tvError, tvExplanation, xClear);
    }
    // For example, if cardView and clearText resolve but counterEditText does not, id equals
    // R.id.counterEditText and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
