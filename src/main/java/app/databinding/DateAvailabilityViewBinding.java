/*
 * Holds typed references to the children of the date availability layout: a card, a text field
 * with a clear button and plus icon, and three number pickers inside a container. inflate builds
 * the tree and passes its root to bind. bind looks up ten children in a fixed order and constructs
 * the holder only when all are found. Callers therefore get either a fully populated instance or
 * an exception. getRoot returns rootView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import com.galvivan.live.live_elements.customviews.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class DateAvailabilityViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextViewFontAwesomeSolid clearButton;

  @NonNull
  public final NumberPicker daysPicker;

  @NonNull
  public final View editBackground;

  @NonNull
  public final LinearLayout field;

  @NonNull
  public final FontTextView fieldText;

  @NonNull
  public final NumberPicker fromPicker;

  @NonNull
  public final LinearLayoutCompat pickersContainer;

  @NonNull
  public final TextViewFontAwesomeSolid plusIcon;

  @NonNull
  public final NumberPicker toPicker;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private DateAvailabilityViewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull TextViewFontAwesomeSolid clearButton, @NonNull NumberPicker daysPicker,
      @NonNull View editBackground, @NonNull LinearLayout field, @NonNull FontTextView fieldText,
      @NonNull NumberPicker fromPicker, @NonNull LinearLayoutCompat pickersContainer,
      @NonNull TextViewFontAwesomeSolid plusIcon, @NonNull NumberPicker toPicker) {
    this.rootView = rootView;
    this.card = card;
    this.clearButton = clearButton;
    this.daysPicker = daysPicker;
    this.editBackground = editBackground;
    this.field = field;
    this.fieldText = fieldText;
    this.fromPicker = fromPicker;
    this.pickersContainer = pickersContainer;
    this.plusIcon = plusIcon;
    this.toPicker = toPicker;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateAvailabilityViewBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only supplies layout params here. Attaching is left to the branch
    // below, so it happens at most once.
    View root = inflater.inflate(R.layout.date_availability_view, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this dereference throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateAvailabilityViewBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // Lookups run in declaration order and stop at the first absent child. For example, if
    // cardView is found but clearText is not, id still holds clearText at the break, so the
    // message names it and later ids are never tried.
    missingId: {
      id = R.id.cardView;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.clearText;
      TextViewFontAwesomeSolid clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.daysPicker;
      NumberPicker daysPicker = ViewBindings.findChildViewById(rootView, id);
      if (daysPicker == null) {
        break missingId;
      }

      id = R.id.editBg;
      // editBackground is requested as a plain View, so any view type carrying the editBg id
      // satisfies it.
      View editBackground = ViewBindings.findChildViewById(rootView, id);
      if (editBackground == null) {
        break missingId;
      }

      id = R.id.field;
      LinearLayout field = ViewBindings.findChildViewById(rootView, id);
      if (field == null) {
        break missingId;
      }

      id = R.id.fieldText;
      FontTextView fieldText = ViewBindings.findChildViewById(rootView, id);
      if (fieldText == null) {
        break missingId;
      }

      id = R.id.fromPicker;
      NumberPicker fromPicker = ViewBindings.findChildViewById(rootView, id);
      if (fromPicker == null) {
        break missingId;
      }

      id = R.id.pickersContainer;
      LinearLayoutCompat pickersContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickersContainer == null) {
        break missingId;
      }

      id = R.id.plusIcon;
      TextViewFontAwesomeSolid plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.toPicker;
      NumberPicker toPicker = ViewBindings.findChildViewById(rootView, id);
      if (toPicker == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a root that is not a ConstraintLayout throws
      // ClassCastException here even after all ten children were found.
      return new DateAvailabilityViewBinding((ConstraintLayout) rootView, card, clearButton,
          daysPicker, editBackground, field, fieldText, fromPicker, pickersContainer, plusIcon,
          toPicker);
    }
    // This is evaluated only after a break, and it turns the last assigned id into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
