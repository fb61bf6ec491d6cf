/*
 * Holds typed references to every view with an id in the R.layout.fragment_pre_broadcast_2 layout,
 * so callers can reach them without repeated findViewById calls. inflate builds the layout and
 * hands its root to bind, and bind can also be called directly on a root that was inflated
 * elsewhere. bind looks up each required id in a fixed order. It then either passes all forty-one
 * views to the private constructor or throws a NullPointerException naming the first id it could
 * not find. Every field is final and set once, and getRoot always returns the same
 * ConstraintLayout that bind received.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.fenriro.sdk.core.ui.widget.RoundedImageView;
import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.FontTextView;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import com.galvivan.live.live_elements.customviews.WaveLoader;

/**
 * Instances come only from bind, or from inflate, which calls it, because the constructor is
 * private.
 */
public final class PreBroadcastBinding {
  /**
   * Kept private so callers reach the root only through getRoot. Its type is ConstraintLayout
   * because bind casts the root view to that class before constructing the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public final fields give direct access without further lookups. Each is non-null because
   * bind never constructs the object when one of its lookups returned null.
   */
  @NonNull
  public final CardView arBtn;

  @NonNull
  public final ImageView arBtnImage;

  @NonNull
  public final TextView arBtnOn;

  @NonNull
  public final CardView botBtn;

  @NonNull
  public final ImageView botBtnImage;

  @NonNull
  public final TextView botBtnOn;

  @NonNull
  public final TextView camStills;

  @NonNull
  public final TextView closePreStream;

  @NonNull
  public final LinearLayout controlsWrapper;

  @NonNull
  public final ConstraintLayout goLiveBtn;

  @NonNull
  public final ImageView goLiveImg;

  @NonNull
  public final KeyTextView goLiveText;

  @NonNull
  public final CardView goalBtn;

  @NonNull
  public final ImageView goalBtnImage;

  @NonNull
  public final ConstraintLayout goalBtnWrapper;

  @NonNull
  public final TextView goalOn;

  /**
   * Guideline views exist only to anchor ConstraintLayout constraints and draw nothing. They are
   * still required here, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guide1;

  @NonNull
  public final Guideline guide2;

  @NonNull
  public final WaveLoader imageLoader;

  @NonNull
  public final ConstraintLayout inLiveCallLayout;

  @NonNull
  public final TextView inLiveCallPrice;

  @NonNull
  public final KeyTextView inLiveCallText;

  @NonNull
  public final CardView inLiveCallWrapper;

  @NonNull
  public final TextView inviteArrow;

  @NonNull
  public final LinearLayoutCompat inviteBtn;

  @NonNull
  public final AppCompatImageView inviteBtnImg;

  @NonNull
  public final KeyTextView inviteBtnText;

  @NonNull
  public final KeyTextView mandatoryFields;

  @NonNull
  public final ImageView oneOnOneCallImg;

  @NonNull
  public final RoundedImageView preStreamBroadcastImage;

  @NonNull
  public final CardView preStreamBroadcastImageCard;

  @NonNull
  public final TextView preStreamBroadcastImageMissing;

  @NonNull
  public final FontTextView preStreamCancel;

  @NonNull
  public final FontTextView preStreamCount;

  @NonNull
  public final ImageView preStreamFlipCamera;

  @NonNull
  public final FontTextView preStreamText1;

  @NonNull
  public final LinearLayout priceBtn;

  @NonNull
  public final TextView priceForImageText;

  @NonNull
  public final ImageView priceForLiveItem;

  /**
   * The field holds the container view itself; any fragment hosted inside it is a separate object
   * that this binding does not reference.
   */
  @NonNull
  public final FragmentContainerView tagsFragment;

  @NonNull
  public final FontTextView updateSettingsDone;

  /**
   * Called only from bind after every lookup succeeded, so the non-null annotations hold by
   * construction. The parameter order must match the argument list in bind exactly. Many
   * neighbours share a type, such as arBtnImage and botBtnImage, both ImageView, so a swapped pair
   * would still compile but bind the wrong views.
   */
  private PreBroadcastBinding(@NonNull ConstraintLayout rootView, @NonNull CardView arBtn,
      @NonNull ImageView arBtnImage, @NonNull TextView arBtnOn, @NonNull CardView botBtn,
      @NonNull ImageView botBtnImage, @NonNull TextView botBtnOn, @NonNull TextView camStills,
      @NonNull TextView closePreStream, @NonNull LinearLayout controlsWrapper,
      @NonNull ConstraintLayout goLiveBtn, @NonNull ImageView goLiveImg,
      @NonNull KeyTextView goLiveText, @NonNull CardView goalBtn, @NonNull ImageView goalBtnImage,
      @NonNull ConstraintLayout goalBtnWrapper, @NonNull TextView goalOn, @NonNull Guideline guide1,
      @NonNull Guideline guide2, @NonNull WaveLoader imageLoader,
      @NonNull ConstraintLayout inLiveCallLayout, @NonNull TextView inLiveCallPrice,
      @NonNull KeyTextView inLiveCallText, @NonNull CardView inLiveCallWrapper,
      @NonNull TextView inviteArrow, @NonNull LinearLayoutCompat inviteBtn,
      @NonNull AppCompatImageView inviteBtnImg, @NonNull KeyTextView inviteBtnText,
      @NonNull KeyTextView mandatoryFields, @NonNull ImageView oneOnOneCallImg,
      @NonNull RoundedImageView preStreamBroadcastImage,
      @NonNull CardView preStreamBroadcastImageCard,
      @NonNull TextView preStreamBroadcastImageMissing, @NonNull FontTextView preStreamCancel,
      @NonNull FontTextView preStreamCount, @NonNull ImageView preStreamFlipCamera,
      @NonNull FontTextView preStreamText1, @NonNull LinearLayout priceBtn,
      @NonNull TextView priceForImageText, @NonNull ImageView priceForLiveItem,
      @NonNull FragmentContainerView tagsFragment, @NonNull FontTextView updateSettingsDone) {
    // These are plain one-to-one assignments with no checks; nulls were already ruled out in bind.
    this.rootView = rootView;
    this.arBtn = arBtn;
    this.arBtnImage = arBtnImage;
    this.arBtnOn = arBtnOn;
    this.botBtn = botBtn;
    this.botBtnImage = botBtnImage;
    this.botBtnOn = botBtnOn;
    this.camStills = camStills;
    this.closePreStream = closePreStream;
    this.controlsWrapper = controlsWrapper;
    this.goLiveBtn = goLiveBtn;
    this.goLiveImg = goLiveImg;
    this.goLiveText = goLiveText;
    this.goalBtn = goalBtn;
    this.goalBtnImage = goalBtnImage;
    this.goalBtnWrapper = goalBtnWrapper;
    this.goalOn = goalOn;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.imageLoader = imageLoader;
    this.inLiveCallLayout = inLiveCallLayout;
    this.inLiveCallPrice = inLiveCallPrice;
    this.inLiveCallText = inLiveCallText;
    this.inLiveCallWrapper = inLiveCallWrapper;
    this.inviteArrow = inviteArrow;
    this.inviteBtn = inviteBtn;
    this.inviteBtnImg = inviteBtnImg;
    this.inviteBtnText = inviteBtnText;
    this.mandatoryFields = mandatoryFields;
    this.oneOnOneCallImg = oneOnOneCallImg;
    this.preStreamBroadcastImage = preStreamBroadcastImage;
    this.preStreamBroadcastImageCard = preStreamBroadcastImageCard;
    this.preStreamBroadcastImageMissing = preStreamBroadcastImageMissing;
    this.preStreamCancel = preStreamCancel;
    this.preStreamCount = preStreamCount;
    this.preStreamFlipCamera = preStreamFlipCamera;
    this.preStreamText1 = preStreamText1;
    this.priceBtn = priceBtn;
    this.priceForImageText = priceForImageText;
    this.priceForLiveItem = priceForLiveItem;
    this.tagsFragment = tagsFragment;
    this.updateSettingsDone = updateSettingsDone;
  }

  /**
   * Returns the same object on every call. When inflate attached the layout, this is the child
   * that was added to parent, not parent itself.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise addView is called on it
   * directly and throws NullPointerException.
   */
  @NonNull
  public static PreBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root instead of parent, which
    // bind needs; parent still supplies the layout params for that root. With true, the returned
    // view would be parent, and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_pre_broadcast_2, parent, false);
    // Adding the root afterwards attaches it just as inflating with attachToRoot true would, while
    // keeping the reference to the inflated root.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps root whether or not it was attached to parent.
    return bind(root);
  }

  /**
   * Accepts any already inflated root, not only one from inflate. The root must be a
   * ConstraintLayout and must contain all forty-one ids, or an exception is thrown and no binding
   * is returned.
   */
  @NonNull
  public static PreBroadcastBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The labelled block stands in for a deeply nested if chain. A failed lookup breaks to the
    // code after the block with id still holding the id that failed, and only a full pass reaches
    // the return inside.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names exactly the view that was
      // not found.
      id = R.id.arBtn;
      CardView arBtn = ViewBindings.findChildViewById(rootView, id);
      if (arBtn == null) {
        break missingId;
      }

      id = R.id.arBtnImage;
      ImageView arBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (arBtnImage == null) {
        break missingId;
      }

      id = R.id.arBtnOn;
      TextView arBtnOn = ViewBindings.findChildViewById(rootView, id);
      if (arBtnOn == null) {
        break missingId;
      }

      id = R.id.botBtn;
      CardView botBtn = ViewBindings.findChildViewById(rootView, id);
      if (botBtn == null) {
        break missingId;
      }

      id = R.id.botBtnImage;
      ImageView botBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (botBtnImage == null) {
        break missingId;
      }

      id = R.id.botBtnOn;
      TextView botBtnOn = ViewBindings.findChildViewById(rootView, id);
      if (botBtnOn == null) {
        break missingId;
      }

      id = R.id.camStills;
      TextView camStills = ViewBindings.findChildViewById(rootView, id);
      if (camStills == null) {
        break missingId;
      }

      id = R.id.closePreStream;
      TextView closePreStream = ViewBindings.findChildViewById(rootView, id);
      if (closePreStream == null) {
        break missingId;
      }

      id = R.id.controlsWrapper;
      LinearLayout controlsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (controlsWrapper == null) {
        break missingId;
      }

      id = R.id.goLiveBtn;
      ConstraintLayout goLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (goLiveBtn == null) {
        break missingId;
      }

      id = R.id.goLiveImg;
      ImageView goLiveImg = ViewBindings.findChildViewById(rootView, id);
      if (goLiveImg == null) {
        break missingId;
      }

      id = R.id.goLiveText;
      KeyTextView goLiveText = ViewBindings.findChildViewById(rootView, id);
      if (goLiveText == null) {
        break missingId;
      }

      id = R.id.goalBtn;
      CardView goalBtn = ViewBindings.findChildViewById(rootView, id);
      if (goalBtn == null) {
        break missingId;
      }

      id = R.id.goalBtnImage;
      ImageView goalBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (goalBtnImage == null) {
        break missingId;
      }

      id = R.id.goalBtnWrapper;
      ConstraintLayout goalBtnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (goalBtnWrapper == null) {
        break missingId;
      }

      id = R.id.goalOn;
      TextView goalOn = ViewBindings.findChildViewById(rootView, id);
      if (goalOn == null) {
        break missingId;
      }

      // Found by id like any other view, even though a Guideline has no visible content of its
      // own.
      id = R.id.guide1;
      Guideline guide1 = ViewBindings.findChildViewById(rootView, id);
      if (guide1 == null) {
        break missingId;
      }

      id = R.id.guide2;
      Guideline guide2 = ViewBindings.findChildViewById(rootView, id);
      if (guide2 == null) {
        break missingId;
      }

      id = R.id.imageLoader;
      WaveLoader imageLoader = ViewBindings.findChildViewById(rootView, id);
      if (imageLoader == null) {
        break missingId;
      }

      id = R.id.inLiveCallLayout;
      ConstraintLayout inLiveCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (inLiveCallLayout == null) {
        break missingId;
      }

      id = R.id.inLiveCallPrice;
      TextView inLiveCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (inLiveCallPrice == null) {
        break missingId;
      }

      id = R.id.inLiveCallText;
      KeyTextView inLiveCallText = ViewBindings.findChildViewById(rootView, id);
      if (inLiveCallText == null) {
        break missingId;
      }

      id = R.id.inLiveCallWrapper;
      CardView inLiveCallWrapper = ViewBindings.findChildViewById(rootView, id);
      if (inLiveCallWrapper == null) {
        break missingId;
      }

      id = R.id.inviteArrow;
      TextView inviteArrow = ViewBindings.findChildViewById(rootView, id);
      if (inviteArrow == null) {
        break missingId;
      }

      id = R.id.inviteBtn;
      LinearLayoutCompat inviteBtn = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtn == null) {
        break missingId;
      }

      id = R.id.inviteBtnImg;
      AppCompatImageView inviteBtnImg = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtnImg == null) {
        break missingId;
      }

      id = R.id.inviteBtnText;
      KeyTextView inviteBtnText = ViewBindings.findChildViewById(rootView, id);
      if (inviteBtnText == null) {
        break missingId;
      }

      id = R.id.mandatoryFields;
      KeyTextView mandatoryFields = ViewBindings.findChildViewById(rootView, id);
      if (mandatoryFields == null) {
        break missingId;
      }

      id = R.id.oneOnOneCallImg;
      ImageView oneOnOneCallImg = ViewBindings.findChildViewById(rootView, id);
      if (oneOnOneCallImg == null) {
        break missingId;
      }

      id = R.id.preStreamBroadcastImage;
      RoundedImageView preStreamBroadcastImage = ViewBindings.findChildViewById(rootView, id);
      if (preStreamBroadcastImage == null) {
        break missingId;
      }

      id = R.id.preStreamBroadcastImageCard;
      CardView preStreamBroadcastImageCard = ViewBindings.findChildViewById(rootView, id);
      if (preStreamBroadcastImageCard == null) {
        break missingId;
      }

      id = R.id.preStreamBroadcastImageMissing;
      TextView preStreamBroadcastImageMissing = ViewBindings.findChildViewById(rootView, id);
      if (preStreamBroadcastImageMissing == null) {
        break missingId;
      }

      id = R.id.preStreamCancel;
      FontTextView preStreamCancel = ViewBindings.findChildViewById(rootView, id);
      if (preStreamCancel == null) {
        break missingId;
      }

      id = R.id.preStreamCount;
      FontTextView preStreamCount = ViewBindings.findChildViewById(rootView, id);
      if (preStreamCount == null) {
        break missingId;
      }

      id = R.id.preStreamFlipCamera;
      ImageView preStreamFlipCamera = ViewBindings.findChildViewById(rootView, id);
      if (preStreamFlipCamera == null) {
        break missingId;
      }

      id = R.id.preStreamText1;
      FontTextView preStreamText1 = ViewBindings.findChildViewById(rootView, id);
      if (preStreamText1 == null) {
        break missingId;
      }

      id = R.id.priceBtn;
      LinearLayout priceBtn = ViewBindings.findChildViewById(rootView, id);
      if (priceBtn == null) {
        break missingId;
      }

      id = R.id.priceForImageText;
      TextView priceForImageText = ViewBindings.findChildViewById(rootView, id);
      if (priceForImageText == null) {
        break missingId;
      }

      id = R.id.priceForLiveItem;
      ImageView priceForLiveItem = ViewBindings.findChildViewById(rootView, id);
      if (priceForLiveItem == null) {
        break missingId;
      }

      // The lookup finds the container view by id; whether a fragment has been placed in it does
      // not affect the result.
      id = R.id.tagsFragment;
      FragmentContainerView tagsFragment = ViewBindings.findChildViewById(rootView, id);
      if (tagsFragment == null) {
        break missingId;
      }

      id = R.id.updateSettingsDone;
      FontTextView updateSettingsDone = ViewBindings.findChildViewById(rootView, id);
      if (updateSettingsDone == null) {
        break missingId;
      }

      // Reached only when all forty-one lookups succeeded. The cast runs after the lookups, so a
      // root of the wrong type that still contains every id throws ClassCastException here rather
      // than the missing-view error.
      return new PreBroadcastBinding((ConstraintLayout) rootView, arBtn, arBtnImage, arBtnOn,
          botBtn, botBtnImage, botBtnOn, camStills, closePreStream, controlsWrapper, goLiveBtn,
          goLiveImg, goLiveText, goalBtn, goalBtnImage, goalBtnWrapper, goalOn, guide1, guide2,
          imageLoader, inLiveCallLayout, inLiveCallPrice, inLiveCallText, inLiveCallWrapper,
          inviteArrow, inviteBtn, inviteBtnImg, inviteBtnText, mandatoryFields, oneOnOneCallImg,
          preStreamBroadcastImage, preStreamBroadcastImageCard, preStreamBroadcastImageMissing,
          preStreamCancel, preStreamCount, preStreamFlipCamera, preStreamText1, priceBtn,
          priceForImageText, priceForLiveItem, tagsFragment, updateSettingsDone);
    }
    // Converts the numeric id into its resource name for the message. Because lookups run in a
    // fixed order, only the first absent view is reported. For example, if both goalOn and guide1
    // are absent, the message names goalOn, since its lookup runs earlier.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
