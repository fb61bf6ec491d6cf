/*
 * Binds the create-content-pack layout into one object whose public final fields give typed access
 * to 27 child views, plus rootLayout, which is the root itself. Callers either call inflate, which
 * inflates R.layout.activity_create_content_pack and passes the new root to bind, or call bind on
 * a root that is already inflated. bind looks up every required child by id in a fixed order and
 * builds the object only when all of them are present. The first absent id aborts the whole bind
 * with a NullPointerException that names that id. All fields are final, so the references never
 * change after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormFieldV2;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.customviews.TextViewWithKey;
import com.galvivan.live.live_elements.customviews.WaveLoader;
import androidx.viewbinding.ViewBindings;

public final class CreateContentPackBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; it is the same object
   * as the public rootLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addImageCam;

  @NonNull
  public final TextViewFontNunitoRegular cancelBtn;

  @NonNull
  public final TextViewWithKey contentAttached;

  @NonNull
  public final CardView createProfileAddPhotoLayout;

  @NonNull
  public final FrameLayout deletePackBtn;

  @NonNull
  public final GeneralFormFieldV2 descriptionEditText;

  @NonNull
  public final TextViewWithKey descriptionText;

  @NonNull
  public final TextViewFontNunitoRegular doneButton;

  @NonNull
  public final TextView editMediaItems;

  @NonNull
  public final FrameLayout gradient;

  @NonNull
  public final FrameLayout gradientTop;

  @NonNull
  public final TextViewWithKey headerText;

  @NonNull
  public final TextViewFontNunitoRegular imageText;

  @NonNull
  public final RoundedImageView ivUserImage;

  @NonNull
  public final LinearLayout loadingLayer;

  @NonNull
  public final RoundedImageView mediaItem1;

  @NonNull
  public final RoundedImageView mediaItem2;

  @NonNull
  public final RoundedImageView mediaItem3;

  @NonNull
  public final CardView mediaItemsCard;

  @NonNull
  public final TextView mediaItemsMoreNum;

  @NonNull
  public final GeneralFormFieldV2 nameEditText;

  @NonNull
  public final GeneralFormFieldV2 priceEditText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WaveLoader progressBar2;

  /**
   * Not filled by a child lookup: bind fills it with the root view cast to RelativeLayout, so it
   * always refers to the same object as rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Typed as plain View because bind assigns it without a cast, so any view class under this id is
   * accepted.
   */
  @NonNull
  public final View topGradient;

  @NonNull
  public final TextViewWithKey truffleToDollar;

  @NonNull
  public final TextViewFontNunitoRegular userNameTextPhoto;

  /**
   * Private, so instances come only from bind, which makes sure every argument is non-null before
   * calling it; the body just stores each argument in its same-named field.
   */
  private CreateContentPackBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addImageCam,
      @NonNull TextViewFontNunitoRegular cancelBtn, @NonNull TextViewWithKey contentAttached,
      @NonNull CardView createProfileAddPhotoLayout, @NonNull FrameLayout deletePackBtn,
      @NonNull GeneralFormFieldV2 descriptionEditText, @NonNull TextViewWithKey descriptionText,
      @NonNull TextViewFontNunitoRegular doneButton, @NonNull TextView editMediaItems,
      @NonNull FrameLayout gradient, @NonNull FrameLayout gradientTop,
      @NonNull TextViewWithKey headerText, @NonNull TextViewFontNunitoRegular imageText,
      @NonNull RoundedImageView ivUserImage, @NonNull LinearLayout loadingLayer,
      @NonNull RoundedImageView mediaItem1, @NonNull RoundedImageView mediaItem2,
      @NonNull RoundedImageView mediaItem3, @NonNull CardView mediaItemsCard,
      @NonNull TextView mediaItemsMoreNum, @NonNull GeneralFormFieldV2 nameEditText,
      @NonNull GeneralFormFieldV2 priceEditText, @NonNull ProgressBar progressBar,
      @NonNull WaveLoader progressBar2, @NonNull RelativeLayout rootLayout, @NonNull View topGradient,
      @NonNull TextViewWithKey truffleToDollar, @NonNull TextViewFontNunitoRegular userNameTextPhoto) {
    this.rootView = rootView;
    this.addImageCam = addImageCam;
    this.cancelBtn = cancelBtn;
    this.contentAttached = contentAttached;
    this.createProfileAddPhotoLayout = createProfileAddPhotoLayout;
    this.deletePackBtn = deletePackBtn;
    this.descriptionEditText = descriptionEditText;
    this.descriptionText = descriptionText;
    this.doneButton = doneButton;
    this.editMediaItems = editMediaItems;
    this.gradient = gradient;
    this.gradientTop = gradientTop;
    this.headerText = headerText;
    this.imageText = imageText;
    this.ivUserImage = ivUserImage;
    this.loadingLayer = loadingLayer;
    this.mediaItem1 = mediaItem1;
    this.mediaItem2 = mediaItem2;
    this.mediaItem3 = mediaItem3;
    this.mediaItemsCard = mediaItemsCard;
    this.mediaItemsMoreNum = mediaItemsMoreNum;
    this.nameEditText = nameEditText;
    this.priceEditText = priceEditText;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.rootLayout = rootLayout;
    this.topGradient = topGradient;
    this.truffleToDollar = truffleToDollar;
    this.userNameTextPhoto = userNameTextPhoto;
  }

  /**
   * Returns the exact view that was passed to bind, which is the root of the layout.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the layout is inflated without a parent and left
   * detached.
   */
  @NonNull
  public static CreateContentPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView; when it is false, parent may be null and is only handed to the inflater.
   */
  @NonNull
  public static CreateContentPackBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the inflated layout root
    // itself rather than parent; bind must receive that root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_create_content_pack, parent, false);
    // Adding the root after inflation attaches it just as attaching during inflation would, but
    // root keeps pointing at the new layout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView is cast to RelativeLayout and each child that is found is cast to its field type, so
   * a view of another class under an expected id throws ClassCastException instead of the
   * NullPointerException used for absent ids.
   */
  @NonNull
  public static CreateContentPackBinding bind(@NonNull View rootView) {
    // Always holds the id of the last lookup attempted, so after a break it names exactly the view
    // that was missing.
    int id;
    // Any break out of this labeled block skips the constructor call and falls through to the
    // error path below, so the method has one success exit and one failure exit.
    missingId: {
      id = R.id.addImageCam;
      // Each lookup passes the root and one id; a null result ends the bind at once, so later ids
      // are never checked. Example: if both cancelBtn and gradient are missing, the error names
      // only cancelBtn.
      ImageView addImageCam = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addImageCam == null) {
        break missingId;
      }

      id = R.id.cancelBtn;
      TextViewFontNunitoRegular cancelBtn = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contentAttached;
      TextViewWithKey contentAttached = (TextViewWithKey) ViewBindings.findChildViewById(rootView, id);
      if (contentAttached == null) {
        break missingId;
      }

      id = R.id.create_profile_add_photo_layout;
      CardView createProfileAddPhotoLayout = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (createProfileAddPhotoLayout == null) {
        break missingId;
      }

      id = R.id.deletePackBtn;
      FrameLayout deletePackBtn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deletePackBtn == null) {
        break missingId;
      }

      id = R.id.descriptionEditText;
      GeneralFormFieldV2 descriptionEditText = (GeneralFormFieldV2) ViewBindings.findChildViewById(rootView, id);
      if (descriptionEditText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextViewWithKey descriptionText = (TextViewWithKey) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.doneButton;
      TextViewFontNunitoRegular doneButton = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.editMediaItems;
      TextView editMediaItems = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editMediaItems == null) {
        break missingId;
      }

      id = R.id.gradient;
      FrameLayout gradient = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.gradientTop;
      FrameLayout gradientTop = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (gradientTop == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextViewWithKey headerText = (TextViewWithKey) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.imageText;
      TextViewFontNunitoRegular imageText = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.ivUserImage;
      RoundedImageView ivUserImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.loadingLayer;
      LinearLayout loadingLayer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingLayer == null) {
        break missingId;
      }

      id = R.id.mediaItem1;
      RoundedImageView mediaItem1 = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (mediaItem1 == null) {
        break missingId;
      }

      id = R.id.mediaItem2;
      RoundedImageView mediaItem2 = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (mediaItem2 == null) {
        break missingId;
      }

      id = R.id.mediaItem3;
      RoundedImageView mediaItem3 = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (mediaItem3 == null) {
        break missingId;
      }

      id = R.id.mediaItemsCard;
      CardView mediaItemsCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (mediaItemsCard == null) {
        break missingId;
      }

      id = R.id.mediaItemsMoreNum;
      TextView mediaItemsMoreNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mediaItemsMoreNum == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      GeneralFormFieldV2 nameEditText = (GeneralFormFieldV2) ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.priceEditText;
      GeneralFormFieldV2 priceEditText = (GeneralFormFieldV2) ViewBindings.findChildViewById(rootView, id);
      if (priceEditText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      WaveLoader progressBar2 = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // The root itself is used here instead of a lookup, so there is no null check; id keeps
      // progressBar2's value, which never matters because it is reset before the next break.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // No cast is applied, so any View subclass satisfies this field.
      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.truffleToDollar;
      TextViewWithKey truffleToDollar = (TextViewWithKey) ViewBindings.findChildViewById(rootView, id);
      if (truffleToDollar == null) {
        break missingId;
      }

      id = R.id.userNameTextPhoto;
      TextViewFontNunitoRegular userNameTextPhoto = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (userNameTextPhoto == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; rootView and rootLayout receive
      // the same object.
      return new CreateContentPackBinding((RelativeLayout) rootView, addImageCam, cancelBtn,
          contentAttached, createProfileAddPhotoLayout, deletePackBtn, descriptionEditText,
          descriptionText, doneButton, editMediaItems, gradient, gradientTop, headerText,
          imageText, ivUserImage, loadingLayer, mediaItem1, mediaItem2, mediaItem3, mediaItemsCard,
          mediaItemsMoreNum, nameEditText, priceEditText, progressBar, progressBar2, rootLayout,
          topGradient, truffleToDollar, userNameTextPhoto);
    }
    // Turns the numeric id into its full resource name of the form package:id/entry, for example
    // one ending in id/doneButton when doneButton was absent; getResourceName itself throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull return of bind true on every path
    // that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
