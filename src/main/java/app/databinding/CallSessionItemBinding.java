/*
 * Binds a selectable list-item layout that has a check area, a check mark and three bold text
 * fields. inflate creates the views and passes the root to bind. bind finds each child by ID,
 * takes the root itself as rootContainer, and builds the binding only when every lookup succeeds.
 * Otherwise it throws with the resource name of the first missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoBold;

public final class CallSessionItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout checkBox;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextViewFontNunitoBold discount;

  /**
   * Same instance as the root view: it is cast from the root rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextViewFontNunitoBold periodValue;

  @NonNull
  public final TextViewFontNunitoBold trufNumText;

  private CallSessionItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout checkBox,
      @NonNull ImageView checkMark, @NonNull TextViewFontNunitoBold discount,
      @NonNull ConstraintLayout rootContainer, @NonNull TextViewFontNunitoBold periodValue,
      @NonNull TextViewFontNunitoBold trufNumText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkMark = checkMark;
    this.discount = discount;
    this.rootContainer = rootContainer;
    this.periodValue = periodValue;
    this.trufNumText = trufNumText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallSessionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached by the inflater; addView below does it when requested, and it
    // needs a non-null parent then.
    View root = inflater.inflate(R.layout.call_session_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallSessionItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one leaves the block and reports its ID.
    int id;
    missingId: {
      // Typed as a LinearLayout despite its name, so it acts as a container rather than a
      // checkable widget in this binding.
      id = R.id.checkBox;
      LinearLayout checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.discount;
      TextViewFontNunitoBold discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout; this happens before
      // periodValue and trufNumText are looked up.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.periodValue;
      TextViewFontNunitoBold periodValue = ViewBindings.findChildViewById(rootView, id);
      if (periodValue == null) {
        break missingId;
      }

      id = R.id.trufNumText;
      TextViewFontNunitoBold trufNumText = ViewBindings.findChildViewById(rootView, id);
      if (trufNumText == null) {
        break missingId;
      }

      // rootView and rootContainer are passed the same object, cast twice.
      return new CallSessionItemBinding((ConstraintLayout) rootView, checkBox, checkMark, discount,
          rootContainer, periodValue, trufNumText);
    }
    // Reports the first missing view in lookup order, checkBox through trufNumText, since id is
    // left at the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
