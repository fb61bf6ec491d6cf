/*
 * Binds a wish-timer layout whose root is a ConstraintLayout, resolving eleven child views by
 * resource id into public final fields. bind is the only way to build an instance. It looks each
 * view up in turn and returns a fully populated binding when all are present. Otherwise it throws
 * an exception naming the first id that was not found. Nothing is inflated here, so the caller
 * must supply a view tree that already holds these ids.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.FontTextView;
import com.galvivan.live.live_elements.customviews.OutlineTextViewFontAwesomeSolid;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;

import androidx.viewbinding.ViewBindings;

/**
 * Instances cannot change once built, and every field is non-null because bind never constructs
 * one with a view missing.
 */
public final class WishTimerBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OutlineTextViewFontAwesomeSolid addTimeClose;

  @NonNull
  public final FontTextView addTimeText;

  @NonNull
  public final ConstraintLayout addTimeWrapper;

  @NonNull
  public final ConstraintLayout alreadyPaidWrapper;

  /**
   * Typed as plain View, so no cast is applied and any view class with this id is accepted.
   */
  @NonNull
  public final View diamond;

  @NonNull
  public final FontTextView sendInfoText;

  @NonNull
  public final FontTextView sendMoreText;

  @NonNull
  public final ConstraintLayout wishCounter;

  @NonNull
  public final OutlineTextViewFontAwesomeSolid wishInfo;

  @NonNull
  public final TextViewFontAwesomeSolid wishStop;

  @NonNull
  public final FontTextView wishTime;

  private WishTimerBinding(@NonNull ConstraintLayout rootView,
      @NonNull OutlineTextViewFontAwesomeSolid addTimeClose, @NonNull FontTextView addTimeText,
      @NonNull ConstraintLayout addTimeWrapper, @NonNull ConstraintLayout alreadyPaidWrapper,
      @NonNull View diamond, @NonNull FontTextView sendInfoText,
      @NonNull FontTextView sendMoreText, @NonNull ConstraintLayout wishCounter,
      @NonNull OutlineTextViewFontAwesomeSolid wishInfo,
      @NonNull TextViewFontAwesomeSolid wishStop, @NonNull FontTextView wishTime) {
    this.rootView = rootView;
    this.addTimeClose = addTimeClose;
    this.addTimeText = addTimeText;
    this.addTimeWrapper = addTimeWrapper;
    this.alreadyPaidWrapper = alreadyPaidWrapper;
    this.diamond = diamond;
    this.sendInfoText = sendInfoText;
    this.sendMoreText = sendMoreText;
    this.wishCounter = wishCounter;
    this.wishInfo = wishInfo;
    this.wishStop = wishStop;
    this.wishTime = wishTime;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, and id is updated before each one so that, on failure, it still
   * holds the id being searched.
   */
  @NonNull
  public static WishTimerBinding bind(@NonNull View root) {
    int id;
    // Leaving the labelled block with break skips the return and falls through to the error path.
    // For example, if addTimeClose and addTimeText are found but addTimeWrapper is not, id equals
    // R.id.addTimeWrapper when the message is built.
    missingId: {
      id = R.id.addTimeClose;
      OutlineTextViewFontAwesomeSolid addTimeClose = (OutlineTextViewFontAwesomeSolid) ViewBindings.findChildViewById(root, id);
      if (addTimeClose == null) {
        break missingId;
      }

      id = R.id.addTimeText;
      FontTextView addTimeText = (FontTextView) ViewBindings.findChildViewById(root, id);
      if (addTimeText == null) {
        break missingId;
      }

      id = R.id.addTimeWrapper;
      ConstraintLayout addTimeWrapper = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (addTimeWrapper == null) {
        break missingId;
      }

      id = R.id.alreadyPaidWrapper;
      ConstraintLayout alreadyPaidWrapper = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (alreadyPaidWrapper == null) {
        break missingId;
      }

      id = R.id.diamond;
      View diamond = ViewBindings.findChildViewById(root, id);
      if (diamond == null) {
        break missingId;
      }

      id = R.id.sendInfoText;
      FontTextView sendInfoText = (FontTextView) ViewBindings.findChildViewById(root, id);
      if (sendInfoText == null) {
        break missingId;
      }

      id = R.id.sendMoreText;
      FontTextView sendMoreText = (FontTextView) ViewBindings.findChildViewById(root, id);
      if (sendMoreText == null) {
        break missingId;
      }

      // The resource id is named wish_counter while the field is wishCounter.
      id = R.id.wish_counter;
      ConstraintLayout wishCounter = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (wishCounter == null) {
        break missingId;
      }

      id = R.id.wishInfo;
      OutlineTextViewFontAwesomeSolid wishInfo = (OutlineTextViewFontAwesomeSolid) ViewBindings.findChildViewById(root, id);
      if (wishInfo == null) {
        break missingId;
      }

      id = R.id.wishStop;
      TextViewFontAwesomeSolid wishStop = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(root, id);
      if (wishStop == null) {
        break missingId;
      }

      id = R.id.wishTime;
      FontTextView wishTime = (FontTextView) ViewBindings.findChildViewById(root, id);
      if (wishTime == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a root of another type fails here with
      // ClassCastException even after all children were found.
      return new WishTimerBinding((ConstraintLayout) root, addTimeClose, addTimeText,
          addTimeWrapper, alreadyPaidWrapper, diamond, sendInfoText, sendMoreText, wishCounter,
          wishInfo, wishStop, wishTime);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
