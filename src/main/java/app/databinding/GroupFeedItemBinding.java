/*
 * Binds one group feed item card, exposing its name, tags, images, chat, coin and people counters,
 * premium badge, more button, and a hidden-content overlay with eye icon, two lines and undo. Only
 * one inflate overload exists, taking an explicit parent and attach flag; it routes through bind
 * like direct callers do. bind walks twenty ids in field order and stops at the first absent one
 * with a NullPointerException naming it. Only after all twenty are found does it build the
 * instance, so every field is set on any returned object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class GroupFeedItemBinding {
  /**
   * The card itself; bind casts the supplied root to CardView, so a root of another type throws
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView chatImg;

  @NonNull
  public final TextView chatTxt;

  @NonNull
  public final TextView coinsImg;

  @NonNull
  public final TextView coinsTxt;

  /**
   * contentLayer and hiddenContentLayer are both required, so a layout that drops either one fails
   * to bind.
   */
  @NonNull
  public final ConstraintLayout contentLayer;

  @NonNull
  public final View gradient;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView groupTags;

  @NonNull
  public final AppCompatImageView hiddenContentEye;

  @NonNull
  public final ConstraintLayout hiddenContentLayer;

  @NonNull
  public final KeyTextView hiddenContentLine1;

  @NonNull
  public final KeyTextView hiddenContentLine2;

  @NonNull
  public final KeyTextView hiddenContentUndo;

  @NonNull
  public final TextView moreBtn;

  @NonNull
  public final RoundedImageView ownerImage;

  @NonNull
  public final TextView peopleImg;

  @NonNull
  public final TextView peopleTxt;

  @NonNull
  public final CardView premium;

  /**
   * Private; the only caller is bind, which supplies the twenty children in the order it looks
   * them up.
   */
  private GroupFeedItemBinding(@NonNull CardView rootView, @NonNull TextView chatImg,
      @NonNull TextView chatTxt, @NonNull TextView coinsImg, @NonNull TextView coinsTxt,
      @NonNull ConstraintLayout contentLayer, @NonNull View gradient,
      @NonNull ImageView groupImage, @NonNull TextView groupName, @NonNull TextView groupTags,
      @NonNull AppCompatImageView hiddenContentEye,
      @NonNull ConstraintLayout hiddenContentLayer, @NonNull KeyTextView hiddenContentLine1,
      @NonNull KeyTextView hiddenContentLine2, @NonNull KeyTextView hiddenContentUndo,
      @NonNull TextView moreBtn, @NonNull RoundedImageView ownerImage,
      @NonNull TextView peopleImg, @NonNull TextView peopleTxt, @NonNull CardView premium) {
    this.rootView = rootView;
    this.chatImg = chatImg;
    this.chatTxt = chatTxt;
    this.coinsImg = coinsImg;
    this.coinsTxt = coinsTxt;
    this.contentLayer = contentLayer;
    this.gradient = gradient;
    this.groupImage = groupImage;
    this.groupName = groupName;
    this.groupTags = groupTags;
    this.hiddenContentEye = hiddenContentEye;
    this.hiddenContentLayer = hiddenContentLayer;
    this.hiddenContentLine1 = hiddenContentLine1;
    this.hiddenContentLine2 = hiddenContentLine2;
    this.hiddenContentUndo = hiddenContentUndo;
    this.moreBtn = moreBtn;
    this.ownerImage = ownerImage;
    this.peopleImg = peopleImg;
    this.peopleTxt = peopleTxt;
    this.premium = premium;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No single-argument inflate is offered, so callers always choose a parent and attach flag. With
   * attachToParent true the parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static GroupFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so adding to the parent happens in one place below and bind
    // sees the same root either way.
    View root = inflater.inflate(R.layout.group_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupFeedItemBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Every lookup assigns id first, so a break leaves id at the failing entry. For example, if
    // chatImg and chatTxt are found but coinsImg is not, id is R.id.coinsImg.
    missingId: {
      id = R.id.chatImg;
      TextView chatImg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatImg == null) {
        break missingId;
      }

      id = R.id.chatTxt;
      TextView chatTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatTxt == null) {
        break missingId;
      }

      id = R.id.coinsImg;
      TextView coinsImg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coinsImg == null) {
        break missingId;
      }

      id = R.id.coinsTxt;
      TextView coinsTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (coinsTxt == null) {
        break missingId;
      }

      id = R.id.contentLayer;
      ConstraintLayout contentLayer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayer == null) {
        break missingId;
      }

      id = R.id.gradient;
      // No cast is applied, so any view type with this id passes the check.
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.groupImage;
      ImageView groupImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupTags;
      TextView groupTags = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupTags == null) {
        break missingId;
      }

      id = R.id.hiddenContentEye;
      // The cast needs an AppCompatImageView or subclass; a view of another type under this id
      // throws ClassCastException rather than reaching the missing-id message.
      AppCompatImageView hiddenContentEye = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (hiddenContentEye == null) {
        break missingId;
      }

      id = R.id.hiddenContentLayer;
      ConstraintLayout hiddenContentLayer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (hiddenContentLayer == null) {
        break missingId;
      }

      id = R.id.hiddenContentLine1;
      // The three hidden-content lines share the KeyTextView type but are checked separately, so
      // the message names the first absent one.
      KeyTextView hiddenContentLine1 = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (hiddenContentLine1 == null) {
        break missingId;
      }

      id = R.id.hiddenContentLine2;
      KeyTextView hiddenContentLine2 = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (hiddenContentLine2 == null) {
        break missingId;
      }

      id = R.id.hiddenContentUndo;
      KeyTextView hiddenContentUndo = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (hiddenContentUndo == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      TextView moreBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.ownerImage;
      RoundedImageView ownerImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (ownerImage == null) {
        break missingId;
      }

      id = R.id.peopleImg;
      TextView peopleImg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (peopleImg == null) {
        break missingId;
      }

      id = R.id.peopleTxt;
      TextView peopleTxt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (peopleTxt == null) {
        break missingId;
      }

      id = R.id.premium;
      CardView premium = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (premium == null) {
        break missingId;
      }

      // Reached only after all twenty checks pass; the root is cast again here for the
      // constructor.
      return new GroupFeedItemBinding((CardView) rootView, chatImg, chatTxt, coinsImg, coinsTxt,
          contentLayer, gradient, groupImage, groupName, groupTags, hiddenContentEye,
          hiddenContentLayer, hiddenContentLine1, hiddenContentLine2, hiddenContentUndo, moreBtn,
          ownerImage, peopleImg, peopleTxt, premium);
    }
    // The resource name is fetched only on failure, so successful binds never call Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
