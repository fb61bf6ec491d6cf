/*
 * Holds typed references to the progress bar, promo form field and validate button of the
 * promo_code_field layout. inflate builds the view tree, optionally attaches it, then hands it to
 * bind. bind resolves each child by id in a fixed order and stops at the first one that comes back
 * null, throwing with that id's resource name. The constructor is private, so bind is the only way
 * to get an instance, and every public field of a returned instance is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormFieldV2;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;

import androidx.viewbinding.ViewBindings;

public final class PromoCodeFieldBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar circularProgressBar;

  @NonNull
  public final GeneralFormFieldV2 promoField;

  @NonNull
  public final TextViewFontNunitoRegular validateBtn;

  private PromoCodeFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar circularProgressBar, @NonNull GeneralFormFieldV2 promoField,
      @NonNull TextViewFontNunitoRegular validateBtn) {
    this.rootView = rootView;
    this.circularProgressBar = circularProgressBar;
    this.promoField = promoField;
    this.validateBtn = validateBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromoCodeFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // receives the view whose children it looks up; attaching is then done by hand.
    View root = inflater.inflate(R.layout.promo_code_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.circularProgressBar;
      ProgressBar circularProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (circularProgressBar == null) {
        break missingId;
      }

      id = R.id.promoField;
      GeneralFormFieldV2 promoField = (GeneralFormFieldV2) ViewBindings.findChildViewById(rootView, id);
      if (promoField == null) {
        break missingId;
      }

      id = R.id.validateBtn;
      TextViewFontNunitoRegular validateBtn = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (validateBtn == null) {
        break missingId;
      }

      return new PromoCodeFieldBinding((ConstraintLayout) rootView, circularProgressBar, promoField,
          validateBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
