/*
 * Gives typed access to the views of the dialog_purchase_content_package layout, whose children
 * include a SlidingUpPanelLayout, text views, images and a nested container binding. inflate
 * builds the layout detached and then optionally adds it to a parent. bind looks up each required
 * child by ID in a fixed order, stops at the first one absent and throws a NullPointerException
 * naming its resource. The hamburger view is wrapped in its own ContainerLayoutBinding, and
 * rootLayout is taken from the root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.WaveLoader;

import androidx.viewbinding.ViewBindings;

public final class DialogPurchaseContentPackageBinding {
  /**
   * Returned by getRoot; the same object is also exposed as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextViewFontNunitoRegular cancelBtn;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final TextViewFontNunitoRegular contentPackTitle;

  @NonNull
  public final ConstraintLayout dataWrapper;

  @NonNull
  public final TextViewFontNunitoRegular doneButton;

  @NonNull
  public final View dummy;

  @NonNull
  public final Guideline guideline;

  /**
   * Holds a nested binding rather than a view; the hamburger view's contents are reached through
   * it.
   */
  @NonNull
  public final ContainerLayoutBinding hamburger;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final FrameLayout imageNumberContainer;

  @NonNull
  public final TextViewFontNunitoRegular imagesNumber;

  @NonNull
  public final TextViewFontNunitoRegular motto;

  @NonNull
  public final PorterShapeImageView packageImage;

  @NonNull
  public final TextViewFontNunitoBold packageName;

  @NonNull
  public final TextViewFontNunitoRegular packagePrice;

  @NonNull
  public final WaveLoader progressBar;

  /**
   * Set from the root view in bind, so it is always the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout slidingContent;

  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  @NonNull
  public final TextViewFontNunitoRegular talentName;

  @NonNull
  public final FrameLayout videoNumberContainer;

  @NonNull
  public final TextViewFontNunitoRegular videosNumber;

  /**
   * Private, so instances exist only after bind has found every view; every field is required.
   */
  private DialogPurchaseContentPackageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull TextViewFontNunitoRegular cancelBtn,
      @NonNull ImageView coinIcon, @NonNull TextViewFontNunitoRegular contentPackTitle,
      @NonNull ConstraintLayout dataWrapper, @NonNull TextViewFontNunitoRegular doneButton,
      @NonNull View dummy, @NonNull Guideline guideline, @NonNull ContainerLayoutBinding hamburger,
      @NonNull ConstraintLayout header, @NonNull FrameLayout imageNumberContainer,
      @NonNull TextViewFontNunitoRegular imagesNumber, @NonNull TextViewFontNunitoRegular motto,
      @NonNull PorterShapeImageView packageImage, @NonNull TextViewFontNunitoBold packageName,
      @NonNull TextViewFontNunitoRegular packagePrice, @NonNull WaveLoader progressBar,
      @NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout slidingContent,
      @NonNull SlidingUpPanelLayout slidingPanel, @NonNull TextViewFontNunitoRegular talentName,
      @NonNull FrameLayout videoNumberContainer, @NonNull TextViewFontNunitoRegular videosNumber) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.cancelBtn = cancelBtn;
    this.coinIcon = coinIcon;
    this.contentPackTitle = contentPackTitle;
    this.dataWrapper = dataWrapper;
    this.doneButton = doneButton;
    this.dummy = dummy;
    this.guideline = guideline;
    this.hamburger = hamburger;
    this.header = header;
    this.imageNumberContainer = imageNumberContainer;
    this.imagesNumber = imagesNumber;
    this.motto = motto;
    this.packageImage = packageImage;
    this.packageName = packageName;
    this.packagePrice = packagePrice;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.slidingContent = slidingContent;
    this.slidingPanel = slidingPanel;
    this.talentName = talentName;
    this.videoNumberContainer = videoNumberContainer;
    this.videosNumber = videosNumber;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here; pass a null parent with attachToParent false to
   * inflate the layout on its own.
   */
  @NonNull
  public static DialogPurchaseContentPackageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching stays false so the inflater returns
    // the inflated root, which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.dialog_purchase_content_package, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchaseContentPackageBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error path after the block knows which view was
    // absent.
    int id;
    // Every break leaves this block, skipping the return and reaching the exception below.
    missingId: {
      // Lookups run in a fixed order and stop at the first absence, so only the earliest missing
      // view is ever reported and later ones are never checked.
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      // If the view with this ID has another type, the cast throws ClassCastException instead of
      // the missing-ID error; the same holds for every cast lookup below.
      TextViewFontNunitoRegular cancelBtn = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.coinIcon;
      ImageView coinIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.contentPackTitle;
      TextViewFontNunitoRegular contentPackTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (contentPackTitle == null) {
        break missingId;
      }

      id = R.id.dataWrapper;
      ConstraintLayout dataWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dataWrapper == null) {
        break missingId;
      }

      id = R.id.doneButton;
      TextViewFontNunitoRegular doneButton = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.dummy;
      View dummy = ViewBindings.findChildViewById(rootView, id);
      if (dummy == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.hamburger;
      // Found as a plain View first, so that its absence reports through missingId like the
      // others.
      View hamburger = ViewBindings.findChildViewById(rootView, id);
      if (hamburger == null) {
        break missingId;
      }
      // Wraps the found view in a ContainerLayoutBinding, which is what the constructor stores;
      // anything that call throws escapes this method directly, not through the missing-ID path.
      ContainerLayoutBinding binding_hamburger = ContainerLayoutBinding.bind(hamburger);

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageNumberContainer;
      FrameLayout imageNumberContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageNumberContainer == null) {
        break missingId;
      }

      id = R.id.imagesNumber;
      TextViewFontNunitoRegular imagesNumber = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (imagesNumber == null) {
        break missingId;
      }

      id = R.id.motto;
      TextViewFontNunitoRegular motto = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (motto == null) {
        break missingId;
      }

      id = R.id.packageImage;
      PorterShapeImageView packageImage = (PorterShapeImageView) ViewBindings.findChildViewById(rootView, id);
      if (packageImage == null) {
        break missingId;
      }

      id = R.id.packageName;
      TextViewFontNunitoBold packageName = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.packagePrice;
      TextViewFontNunitoRegular packagePrice = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (packagePrice == null) {
        break missingId;
      }

      id = R.id.progressBar;
      WaveLoader progressBar = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Not a lookup: the root is cast directly, so this step never takes the missing-ID path. It
      // throws ClassCastException if the root isn't a ConstraintLayout, before the remaining views
      // are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.slidingContent;
      ConstraintLayout slidingContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (slidingContent == null) {
        break missingId;
      }

      id = R.id.slidingPanel;
      SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) ViewBindings.findChildViewById(rootView, id);
      if (slidingPanel == null) {
        break missingId;
      }

      id = R.id.talentName;
      TextViewFontNunitoRegular talentName = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (talentName == null) {
        break missingId;
      }

      id = R.id.videoNumberContainer;
      FrameLayout videoNumberContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoNumberContainer == null) {
        break missingId;
      }

      id = R.id.videosNumber;
      TextViewFontNunitoRegular videosNumber = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (videosNumber == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and rootLayout end up as the same object.
      return new DialogPurchaseContentPackageBinding((ConstraintLayout) rootView, backgroundView,
          cancelBtn, coinIcon, contentPackTitle, dataWrapper, doneButton, dummy, guideline,
          binding_hamburger, header, imageNumberContainer, imagesNumber, motto, packageImage,
          packageName, packagePrice, progressBar, rootLayout, slidingContent, slidingPanel,
          talentName, videoNumberContainer, videosNumber);
    }
    // Converts the numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers aren't forced to handle a layout that lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
