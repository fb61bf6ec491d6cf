/*
 * Exposes the pay_per_video_dialog views: title and body text, a price input with a max-price
 * label, apply, cancel and define-free buttons, and a scroll container. inflate creates the tree,
 * and bind checks all eight children in order, throwing with the name of the first absent one; the
 * constructor only stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.FontEditText;
import com.galvivan.live.live_elements.customviews.FontTextView;

public final class PayPerVideoDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView applyButton;

  @NonNull
  public final FontTextView cancelButton;

  @NonNull
  public final FontTextView defineFreeButton;

  @NonNull
  public final FontTextView maxPrice;

  /**
   * The only editable view in this binding; the others are FontTextView labels or buttons plus the
   * ScrollView.
   */
  @NonNull
  public final FontEditText priceEdit;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FontTextView textView;

  @NonNull
  public final FontTextView titleView;

  private PayPerVideoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView applyButton, @NonNull FontTextView cancelButton,
      @NonNull FontTextView defineFreeButton, @NonNull FontTextView maxPrice,
      @NonNull FontEditText priceEdit, @NonNull ScrollView scrollView,
      @NonNull FontTextView textView, @NonNull FontTextView titleView) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.cancelButton = cancelButton;
    this.defineFreeButton = defineFreeButton;
    this.maxPrice = maxPrice;
    this.priceEdit = priceEdit;
    this.scrollView = scrollView;
    this.textView = textView;
    this.titleView = titleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayPerVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pay_per_video_dialog, parent, false);
    // Attaching is manual: inflation always passes false, and addView runs only when requested,
    // which requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayPerVideoDialogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction; the id assigned just before the failing
    // lookup identifies the missing view.
    missingId: {
      id = R.id.applyButton;
      FontTextView applyButton = ViewBindings.findChildViewById(rootView, R.id.applyButton);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      FontTextView cancelButton = ViewBindings.findChildViewById(rootView, R.id.cancelButton);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.defineFreeButton;
      FontTextView defineFreeButton = ViewBindings.findChildViewById(rootView, R.id.defineFreeButton);
      if (defineFreeButton == null) {
        break missingId;
      }

      id = R.id.maxPrice;
      FontTextView maxPrice = ViewBindings.findChildViewById(rootView, R.id.maxPrice);
      if (maxPrice == null) {
        break missingId;
      }

      id = R.id.priceEdit;
      FontEditText priceEdit = ViewBindings.findChildViewById(rootView, R.id.priceEdit);
      if (priceEdit == null) {
        break missingId;
      }

      // The scrollView id comes from another package's R class, so the dialog layout must give its
      // ScrollView that id or binding stops here.
      id = com.galvivan.live.R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, com.galvivan.live.R.id.scrollView);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView;
      FontTextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleView;
      FontTextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
      if (titleView == null) {
        break missingId;
      }

      // Every required child was found; the cast requires the layout root to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new PayPerVideoDialogBinding((ConstraintLayout) rootView, applyButton, cancelButton,
          defineFreeButton, maxPrice, priceEdit, scrollView, textView, titleView);
    }
    // Converts the stored int id into its resource name so the NullPointerException message
    // identifies the view, for example priceEdit if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
