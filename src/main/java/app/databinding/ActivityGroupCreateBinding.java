/*
 * Holds typed references to every view of the activity_group_create layout, so callers reach them
 * without repeated id lookups. Callers either call inflate, which builds the layout and hands its
 * new root to bind, or call bind directly on a root that was inflated elsewhere. bind looks up
 * each view by id under that root and throws at the first one not found. When every view is found,
 * bind passes them all to the private constructor, which only stores them. Every field is final
 * and set once, so a binding always reflects the single view tree it was bound to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormFieldV2;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import com.galvivan.live.customviews.TextViewFontNunitoItalic;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.WaveLoader;

import org.droidparts.widget.ClearableEditText;

import androidx.viewbinding.ViewBindings;

/**
 * Instances are created only through bind, since the constructor is private; both inflate
 * overloads also end in bind.
 */
public final class ActivityGroupCreateBinding {
  /**
   * The root passed to bind, cast to RelativeLayout and exposed through getRoot; bind passes the
   * same object as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addImageCam;

  /**
   * Found under the id create_profile_add_photo_layout, not an id matching this field's name, so
   * search the layout for that id when changing this view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final GeneralFormFieldV2 etGroupName;

  @NonNull
  public final ClearableEditText etTagDescription;

  /**
   * A nested binding rather than a view: bind finds the header's root by id and wraps it with
   * HeaderContainerBinding.bind, so the header's children are reached through this object.
   */
  @NonNull
  public final HeaderContainerBinding headerContainer;

  @NonNull
  public final RadioButton historyInvisible;

  @NonNull
  public final RadioButton historyVisible;

  @NonNull
  public final LinearLayout historyWrapper;

  @NonNull
  public final TextViewFontNunitoItalic imageMandatory;

  @NonNull
  public final View imageOverlay;

  @NonNull
  public final TextViewFontNunitoRegular imageText;

  @NonNull
  public final SwitchCompat isApprovalRequiredSwitch;

  @NonNull
  public final TextViewFontNunitoRegular isApprovalRequiredTitle;

  @NonNull
  public final ConstraintLayout isApprovalRequiredWrapper;

  @NonNull
  public final RoundedImageView ivGroupImage;

  @NonNull
  public final View line3;

  @NonNull
  public final TextViewFontAwesomeSolid premiumEdit;

  @NonNull
  public final ConstraintLayout premiumGroupSectionWrapper;

  @NonNull
  public final View premiumGroupSeparator;

  @NonNull
  public final TextViewFontNunitoRegular premiumGroupTitle;

  @NonNull
  public final ImageView premiumIcon;

  @NonNull
  public final SwitchCompat premiumSwitch;

  @NonNull
  public final RadioButton privateButton;

  @NonNull
  public final TextViewFontNunitoRegular privateSub;

  @NonNull
  public final WaveLoader progressBar;

  @NonNull
  public final RadioButton publicButton;

  @NonNull
  public final RelativeLayout publicGroupExtra;

  @NonNull
  public final View publicGroupSeparator;

  @NonNull
  public final RadioGroup publicPrivateRadioGroup;

  @NonNull
  public final TextViewFontNunitoRegular publicSub;

  /**
   * Not looked up by id: bind passes the root itself here, so this field and getRoot() return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final View separator2;

  @NonNull
  public final RelativeLayout tagDescriptionContainer;

  @NonNull
  public final TextViewFontNunitoRegular tvSubCategoryCharactersCount;

  @NonNull
  public final TextViewFontNunitoRegular tvTitle;

  /**
   * Only stores its arguments; bind has already null-checked every one. The argument order must
   * match the call in bind, because many parameters share a type (several View and
   * TextViewFontNunitoRegular ones, for example) and a swap would still compile yet wire the wrong
   * view to a field.
   */
  private ActivityGroupCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addImageCam, @NonNull ConstraintLayout contentLayout,
      @NonNull GeneralFormFieldV2 etGroupName, @NonNull ClearableEditText etTagDescription,
      @NonNull HeaderContainerBinding headerContainer, @NonNull RadioButton historyInvisible,
      @NonNull RadioButton historyVisible, @NonNull LinearLayout historyWrapper,
      @NonNull TextViewFontNunitoItalic imageMandatory, @NonNull View imageOverlay,
      @NonNull TextViewFontNunitoRegular imageText, @NonNull SwitchCompat isApprovalRequiredSwitch,
      @NonNull TextViewFontNunitoRegular isApprovalRequiredTitle,
      @NonNull ConstraintLayout isApprovalRequiredWrapper, @NonNull RoundedImageView ivGroupImage,
      @NonNull View line3, @NonNull TextViewFontAwesomeSolid premiumEdit,
      @NonNull ConstraintLayout premiumGroupSectionWrapper,
      @NonNull View premiumGroupSeparator, @NonNull TextViewFontNunitoRegular premiumGroupTitle,
      @NonNull ImageView premiumIcon, @NonNull SwitchCompat premiumSwitch,
      @NonNull RadioButton privateButton, @NonNull TextViewFontNunitoRegular privateSub,
      @NonNull WaveLoader progressBar, @NonNull RadioButton publicButton,
      @NonNull RelativeLayout publicGroupExtra, @NonNull View publicGroupSeparator,
      @NonNull RadioGroup publicPrivateRadioGroup, @NonNull TextViewFontNunitoRegular publicSub,
      @NonNull RelativeLayout rootLayout,
      @NonNull View separator2, @NonNull RelativeLayout tagDescriptionContainer,
      @NonNull TextViewFontNunitoRegular tvSubCategoryCharactersCount,
      @NonNull TextViewFontNunitoRegular tvTitle) {
    // rootView and rootLayout, assigned further down, receive the same object from bind.
    this.rootView = rootView;
    this.addImageCam = addImageCam;
    this.contentLayout = contentLayout;
    this.etGroupName = etGroupName;
    this.etTagDescription = etTagDescription;
    this.headerContainer = headerContainer;
    this.historyInvisible = historyInvisible;
    this.historyVisible = historyVisible;
    this.historyWrapper = historyWrapper;
    this.imageMandatory = imageMandatory;
    this.imageOverlay = imageOverlay;
    this.imageText = imageText;
    this.isApprovalRequiredSwitch = isApprovalRequiredSwitch;
    this.isApprovalRequiredTitle = isApprovalRequiredTitle;
    this.isApprovalRequiredWrapper = isApprovalRequiredWrapper;
    this.ivGroupImage = ivGroupImage;
    this.line3 = line3;
    this.premiumEdit = premiumEdit;
    this.premiumGroupSectionWrapper = premiumGroupSectionWrapper;
    this.premiumGroupSeparator = premiumGroupSeparator;
    this.premiumGroupTitle = premiumGroupTitle;
    this.premiumIcon = premiumIcon;
    this.premiumSwitch = premiumSwitch;
    this.privateButton = privateButton;
    this.privateSub = privateSub;
    this.progressBar = progressBar;
    this.publicButton = publicButton;
    this.publicGroupExtra = publicGroupExtra;
    this.publicGroupSeparator = publicGroupSeparator;
    this.publicPrivateRadioGroup = publicPrivateRadioGroup;
    this.publicSub = publicSub;
    this.rootLayout = rootLayout;
    this.separator2 = separator2;
    this.tagDescriptionContainer = tagDescriptionContainer;
    this.tvSubCategoryCharactersCount = tvSubCategoryCharactersCount;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root of the bound tree, the same view that was given to bind.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; with a null parent the inflater has no parent to
   * build layout params for the root from its layout_ attributes, so whoever adds the view later
   * must supply them.
   */
  @NonNull
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupCreateBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; attaching is done by hand below. A non-null parent still supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.activity_group_create, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives only the inflated root, never parent, so lookups are confined to this layout's
    // tree whether or not it was attached.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all the required ids, whether it came from inflate or
   * was inflated elsewhere.
   */
  @NonNull
  public static ActivityGroupCreateBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a failed check it still names the missing
    // view, which the code after the labeled block turns into the error message.
    int id;
    // Every lookup sits in this labeled block, so a single break jumps to the shared throw below;
    // reaching the return inside the block means every view was found. Checks run in order and
    // stop at the first missing view, so only that one is reported even when several are absent.
    missingId: {
      id = R.id.addImageCam;
      // A view that exists under this id but has another type makes the cast throw
      // ClassCastException instead of the missing-view error.
      ImageView addImageCam = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addImageCam == null) {
        break missingId;
      }

      id = R.id.create_profile_add_photo_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.etGroupName;
      GeneralFormFieldV2 etGroupName = (GeneralFormFieldV2) ViewBindings.findChildViewById(rootView, id);
      if (etGroupName == null) {
        break missingId;
      }

      id = R.id.etTagDescription;
      ClearableEditText etTagDescription = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (etTagDescription == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      // Kept as a plain View because it is only used as the root for the nested binding built
      // next.
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // Nothing here catches exceptions, so anything thrown by the nested bind propagates out of
      // this method before the remaining views are checked.
      HeaderContainerBinding headerContainerBinding = HeaderContainerBinding.bind(headerContainer);

      id = R.id.historyInvisible;
      RadioButton historyInvisible = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (historyInvisible == null) {
        break missingId;
      }

      id = R.id.historyVisible;
      RadioButton historyVisible = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (historyVisible == null) {
        break missingId;
      }

      id = R.id.historyWrapper;
      LinearLayout historyWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (historyWrapper == null) {
        break missingId;
      }

      id = R.id.imageMandatory;
      TextViewFontNunitoItalic imageMandatory = (TextViewFontNunitoItalic) ViewBindings.findChildViewById(rootView, id);
      if (imageMandatory == null) {
        break missingId;
      }

      id = R.id.imageOverlay;
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.imageText;
      TextViewFontNunitoRegular imageText = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (imageText == null) {
        break missingId;
      }

      id = R.id.isApprovalRequiredSwitch;
      SwitchCompat isApprovalRequiredSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (isApprovalRequiredSwitch == null) {
        break missingId;
      }

      id = R.id.isApprovalRequiredTitle;
      TextViewFontNunitoRegular isApprovalRequiredTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (isApprovalRequiredTitle == null) {
        break missingId;
      }

      id = R.id.isApprovalRequiredWrapper;
      ConstraintLayout isApprovalRequiredWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (isApprovalRequiredWrapper == null) {
        break missingId;
      }

      id = R.id.ivGroupImage;
      RoundedImageView ivGroupImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGroupImage == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.premiumEdit;
      TextViewFontAwesomeSolid premiumEdit = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (premiumEdit == null) {
        break missingId;
      }

      id = R.id.premiumGroupSectionWrapper;
      ConstraintLayout premiumGroupSectionWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (premiumGroupSectionWrapper == null) {
        break missingId;
      }

      id = R.id.premiumGroupSeparator;
      View premiumGroupSeparator = ViewBindings.findChildViewById(rootView, id);
      if (premiumGroupSeparator == null) {
        break missingId;
      }

      id = R.id.premiumGroupTitle;
      TextViewFontNunitoRegular premiumGroupTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (premiumGroupTitle == null) {
        break missingId;
      }

      id = R.id.premiumIcon;
      ImageView premiumIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (premiumIcon == null) {
        break missingId;
      }

      id = R.id.premiumSwitch;
      SwitchCompat premiumSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (premiumSwitch == null) {
        break missingId;
      }

      id = R.id.privateButton;
      RadioButton privateButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (privateButton == null) {
        break missingId;
      }

      id = R.id.privateSub;
      TextViewFontNunitoRegular privateSub = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (privateSub == null) {
        break missingId;
      }

      id = R.id.progressBar;
      WaveLoader progressBar = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.publicButton;
      RadioButton publicButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (publicButton == null) {
        break missingId;
      }

      id = R.id.publicGroupExtra;
      RelativeLayout publicGroupExtra = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (publicGroupExtra == null) {
        break missingId;
      }

      id = R.id.publicGroupSeparator;
      View publicGroupSeparator = ViewBindings.findChildViewById(rootView, id);
      if (publicGroupSeparator == null) {
        break missingId;
      }

      id = R.id.publicPrivateRadioGroup;
      RadioGroup publicPrivateRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (publicPrivateRadioGroup == null) {
        break missingId;
      }

      id = R.id.publicSub;
      TextViewFontNunitoRegular publicSub = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (publicSub == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for; a root that is not a RelativeLayout
      // throws ClassCastException here, but only after every earlier lookup has succeeded.
      RelativeLayout relativeLayout = (RelativeLayout) rootView;

      // Lookups resume after the root cast with the same check-and-break pattern, so a missing
      // separator2 is reported only if all views above were found.
      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.tagDescriptionContainer;
      RelativeLayout tagDescriptionContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.tvSubCategoryCharactersCount;
      TextViewFontNunitoRegular tvSubCategoryCharactersCount = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvSubCategoryCharactersCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewFontNunitoRegular tvTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // relativeLayout is passed twice, once as rootView and once as rootLayout, so both fields
      // point to the same view.
      return new ActivityGroupCreateBinding(relativeLayout, addImageCam, contentLayout,
          etGroupName, etTagDescription, headerContainerBinding, historyInvisible, historyVisible,
          historyWrapper, imageMandatory, imageOverlay, imageText, isApprovalRequiredSwitch,
          isApprovalRequiredTitle, isApprovalRequiredWrapper, ivGroupImage, line3, premiumEdit,
          premiumGroupSectionWrapper, premiumGroupSeparator, premiumGroupTitle, premiumIcon,
          premiumSwitch, privateButton, privateSub, progressBar, publicButton, publicGroupExtra,
          publicGroupSeparator, publicPrivateRadioGroup, publicSub, relativeLayout, separator2,
          tagDescriptionContainer, tvSubCategoryCharactersCount, tvTitle);
    }
    // Converts the numeric id into its resource name, in package:type/entry form, for the message.
    // For example, if only tvTitle is absent, id is R.id.tvTitle at the break and the message ends
    // in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so a layout lacking a required view fails at bind time,
    // instead of leaving a null in a field marked @NonNull for later code to trip over.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
