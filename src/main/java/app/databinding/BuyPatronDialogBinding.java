/*
 * Maps the buy_patron_dialog layout to typed fields for its header, title and text, offers label,
 * recycler and loading overlay. inflate creates the tree and hands it to bind, which looks up each
 * child in order and stops with a NullPointerException naming the first one absent. The
 * loadingLayout child gets its own nested LinearLayoutBinding. The root field is the same
 * ConstraintLayout that getRoot returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class BuyPatronDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeDialogArrow;

  /**
   * Bound from the guideline1 id and required here, so a layout without that guideline makes bind
   * throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout headerWrapper;

  @NonNull
  public final KeyTextView hotOffers;

  /**
   * Nested binding over the loadingLayout view; its children are reached through this object
   * rather than through fields of this class.
   */
  @NonNull
  public final LinearLayoutBinding loadingLayout;

  @NonNull
  public final TextViewFontNunitoRegular patronDialogText;

  @NonNull
  public final TextViewFontNunitoBold patronDialogTitle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout wrapper;

  private BuyPatronDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeDialogArrow, @NonNull Guideline guideline,
      @NonNull ConstraintLayout headerWrapper, @NonNull KeyTextView hotOffers,
      @NonNull LinearLayoutBinding loadingLayout,
      @NonNull TextViewFontNunitoRegular patronDialogText,
      @NonNull TextViewFontNunitoBold patronDialogTitle, @NonNull RecyclerView recycler,
      @NonNull ConstraintLayout root, @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.closeDialogArrow = closeDialogArrow;
    this.guideline = guideline;
    this.headerWrapper = headerWrapper;
    this.hotOffers = hotOffers;
    this.loadingLayout = loadingLayout;
    this.patronDialogText = patronDialogText;
    this.patronDialogTitle = patronDialogTitle;
    this.recycler = recycler;
    this.root = root;
    this.wrapper = wrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyPatronDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching while still using parent for layout params;
    // attaching happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.buy_patron_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyPatronDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeDialogArrow;
      ImageView closeDialogArrow = ViewBindings.findChildViewById(rootView, R.id.closeDialogArrow);
      if (closeDialogArrow == null) {
        break missingId;
      }

      // The recorded id is guideline1, so a missing guideline is reported under that name rather
      // than as guideline.
      id = R.id.guideline1;
      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline1);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.headerWrapper;
      ConstraintLayout headerWrapper = ViewBindings.findChildViewById(rootView, R.id.headerWrapper);
      if (headerWrapper == null) {
        break missingId;
      }

      id = R.id.hotOffers;
      KeyTextView hotOffers = ViewBindings.findChildViewById(rootView, R.id.hotOffers);
      if (hotOffers == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, R.id.loadingLayout);
      if (loadingLayout == null) {
        break missingId;
      }
      // Bound only after the null check above, so LinearLayoutBinding.bind always receives the
      // overlay view itself.
      LinearLayoutBinding binding_loadingLayout = LinearLayoutBinding.bind(loadingLayout);

      id = R.id.patronDialogText;
      TextViewFontNunitoRegular patronDialogText = ViewBindings.findChildViewById(rootView, R.id.patronDialogText);
      if (patronDialogText == null) {
        break missingId;
      }

      id = R.id.patronDialogTitle;
      TextViewFontNunitoBold patronDialogTitle = ViewBindings.findChildViewById(rootView, R.id.patronDialogTitle);
      if (patronDialogTitle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      // The root cast happens before the wrapper check, so a root that is not a ConstraintLayout
      // throws ClassCastException whether or not wrapper exists.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, R.id.wrapper);
      if (wrapper == null) {
        break missingId;
      }

      return new BuyPatronDialogBinding((ConstraintLayout) rootView, closeDialogArrow, guideline,
          headerWrapper, hotOffers, binding_loadingLayout, patronDialogText, patronDialogTitle,
          recycler, root, wrapper);
    }
    // Reached only through break; id then holds the first required id whose lookup returned null,
    // and it is converted here to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
