/*
 * Wraps an inflated fragment_recorded_broadcast layout and holds a typed reference to each named
 * view, plus the root ConstraintLayout. Callers either pass an already inflated view to bind, or
 * call inflate, which inflates the layout, optionally attaches it, then hands it to bind. bind
 * looks up forty-four ids in a fixed sequence and builds an instance only when all of them
 * resolve, so a constructed binding never holds a null view. Any absent id stops the whole bind
 * with a NullPointerException naming that id. Nothing is cached, so every call does a fresh set of
 * lookups and returns a new object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.galvivan.live.R;
import com.galvivan.live.customviews.ContentPackView;
import com.galvivan.live.live_elements.customviews.FollowButtonInVideo;
import com.galvivan.live.live_elements.customviews.FontTextView;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import com.galvivan.live.live_elements.customviews.WaveLoader;

import eightbitlab.com.blurview.BlurView;

/**
 * Every field is final and is set once by the private constructor, so instances come only from
 * bind or inflate and stay tied to the view tree they were found in. If the layout is inflated
 * again, a new binding is needed, because an old one keeps referring to the views it was built
 * from.
 */
public final class FragmentRecordedBroadcastBinding {
  /**
   * The view handed to bind, stored already cast to ConstraintLayout; getRoot returns it, and
   * rootContainer refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view whose id is addContentPackage, not contentPack, so search the layout for
   * that id when changing this view.
   */
  @NonNull
  public final ContentPackView contentPack;

  @NonNull
  public final BlurView blurLayer;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final ImageView centerShell;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final LinearLayoutCompat coinsContainer;

  @NonNull
  public final FontTextView coinsTxt;

  @NonNull
  public final LinearLayoutCompat commentsBtn;

  @NonNull
  public final TextView commentsBtnImage;

  @NonNull
  public final TextView commentsNum;

  @NonNull
  public final FragmentContainerView downloadVideoProgressChecker;

  @NonNull
  public final View dummyTabsSeparator;

  @NonNull
  public final ImageView eye;

  @NonNull
  public final TextView eyeShrinked;

  @NonNull
  public final FontTextView eyeShrinkedTxt;

  @NonNull
  public final FontTextView eyeTxt;

  @NonNull
  public final AppCompatImageView filter;

  @NonNull
  public final ImageView fire;

  @NonNull
  public final LinearLayoutCompat fireBtn;

  @NonNull
  public final TextView fireTxt;

  @NonNull
  public final FollowButtonInVideo followElement;

  @NonNull
  public final LinearLayoutCompat footer;

  @NonNull
  public final WaveLoader footerLoader;

  @NonNull
  public final View footerTbsHider;

  @NonNull
  public final KeyTextView footerText;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final FragmentContainerView giftsHorizontal;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final AppCompatImageView moreOptions;

  @NonNull
  public final WaveLoader playerProgress;

  /**
   * Looked up by the id player_view, so the field name and the layout id are spelled differently.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final LinearLayoutCompat rightButtonsWrapper;

  /**
   * Never searched for by id: bind fills it with the same object as rootView, so rootContainer and
   * getRoot() always give one and the same view.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextView shrink;

  @NonNull
  public final RotateLayout surfaceWrapper;

  @NonNull
  public final TextView tagBack;

  @NonNull
  public final TextView tagsTextView;

  @NonNull
  public final View topGradient;

  @NonNull
  public final LinearLayout uncoverCenter;

  @NonNull
  public final KeyTextView uncoverCenterText;

  @NonNull
  public final KeyTextView uncoverCenterTextPrice;

  @NonNull
  public final FontTextView userName;

  @NonNull
  public final FrameLayout videoSurfaceContainer;

  /**
   * Private so that bind is the single place that can create an instance, which is what guarantees
   * every argument has already been checked for null. Arguments follow the field order, so adding
   * a view means changing the field list, this signature, the assignments and the call at the end
   * of bind together.
   */
  private FragmentRecordedBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentPackView contentPack, @NonNull BlurView blurLayer,
      @NonNull View bottomGradient, @NonNull ImageView centerShell, @NonNull TextView close,
      @NonNull ImageView coins, @NonNull LinearLayoutCompat coinsContainer,
      @NonNull FontTextView coinsTxt, @NonNull LinearLayoutCompat commentsBtn,
      @NonNull TextView commentsBtnImage, @NonNull TextView commentsNum,
      @NonNull FragmentContainerView downloadVideoProgressChecker, @NonNull View dummyTabsSeparator,
      @NonNull ImageView eye, @NonNull TextView eyeShrinked, @NonNull FontTextView eyeShrinkedTxt,
      @NonNull FontTextView eyeTxt, @NonNull AppCompatImageView filter, @NonNull ImageView fire,
      @NonNull LinearLayoutCompat fireBtn, @NonNull TextView fireTxt,
      @NonNull FollowButtonInVideo followElement, @NonNull LinearLayoutCompat footer,
      @NonNull WaveLoader footerLoader, @NonNull View footerTbsHider, @NonNull KeyTextView footerText,
      @NonNull ImageView giftImg, @NonNull FragmentContainerView giftsHorizontal,
      @NonNull ImageView img2, @NonNull AppCompatImageView moreOptions,
      @NonNull WaveLoader playerProgress, @NonNull PlayerView playerView,
      @NonNull LinearLayoutCompat rightButtonsWrapper, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView share, @NonNull TextView shrink, @NonNull RotateLayout surfaceWrapper,
      @NonNull TextView tagBack, @NonNull TextView tagsTextView, @NonNull View topGradient,
      @NonNull LinearLayout uncoverCenter, @NonNull KeyTextView uncoverCenterText,
      @NonNull KeyTextView uncoverCenterTextPrice, @NonNull FontTextView userName,
      @NonNull FrameLayout videoSurfaceContainer) {
    this.rootView = rootView;
    this.contentPack = contentPack;
    this.blurLayer = blurLayer;
    this.bottomGradient = bottomGradient;
    this.centerShell = centerShell;
    this.close = close;
    this.coins = coins;
    this.coinsContainer = coinsContainer;
    this.coinsTxt = coinsTxt;
    this.commentsBtn = commentsBtn;
    this.commentsBtnImage = commentsBtnImage;
    this.commentsNum = commentsNum;
    this.downloadVideoProgressChecker = downloadVideoProgressChecker;
    this.dummyTabsSeparator = dummyTabsSeparator;
    this.eye = eye;
    this.eyeShrinked = eyeShrinked;
    this.eyeShrinkedTxt = eyeShrinkedTxt;
    this.eyeTxt = eyeTxt;
    this.filter = filter;
    this.fire = fire;
    this.fireBtn = fireBtn;
    this.fireTxt = fireTxt;
    this.followElement = followElement;
    this.footer = footer;
    this.footerLoader = footerLoader;
    this.footerTbsHider = footerTbsHider;
    this.footerText = footerText;
    this.giftImg = giftImg;
    this.giftsHorizontal = giftsHorizontal;
    this.img2 = img2;
    this.moreOptions = moreOptions;
    this.playerProgress = playerProgress;
    this.playerView = playerView;
    this.rightButtonsWrapper = rightButtonsWrapper;
    this.rootContainer = rootContainer;
    this.share = share;
    this.shrink = shrink;
    this.surfaceWrapper = surfaceWrapper;
    this.tagBack = tagBack;
    this.tagsTextView = tagsTextView;
    this.topGradient = topGradient;
    this.uncoverCenter = uncoverCenter;
    this.uncoverCenterText = uncoverCenterText;
    this.uncoverCenterTextPrice = uncoverCenterTextPrice;
    this.userName = userName;
    this.videoSurfaceContainer = videoSurfaceContainer;
  }

  /**
   * Returns the exact view bind was given, the same object on every call.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the true case calls
   * parent.addView with no check. Returns the binding for the freshly inflated root whether or not
   * it was attached.
   */
  @NonNull
  public static FragmentRecordedBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false lets LayoutInflater build the root's layout
    // params from the parent. It also makes inflate return the layout's own root rather than the
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.fragment_recorded_broadcast, parent, false);
    // Attaching here instead of in the inflate call keeps root pointing at the inflated layout,
    // while still using the layout params produced above.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing the exception is thrown
    // with root already added to parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants carry every id below, because it is cast
   * to that type and searched for each one. Lookups run one at a time in the written order and
   * stop at the first miss, so only the first absent view is reported even if several are missing.
   */
  @NonNull
  public static FragmentRecordedBroadcastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block takes the place of forty-four nested ifs. Every failed lookup breaks to
    // the code after the block, where id still holds the value set just before the failed search.
    // The success path returns from inside the block, so the throw below runs only on a miss.
    missingId: {
      // Each step stores the id first and searches after, so the error message names the right
      // view; swapping the two lines would report the previous id instead.
      id = R.id.addContentPackage;
      ContentPackView contentPack = ViewBindings.findChildViewById(rootView, id);
      if (contentPack == null) {
        break missingId;
      }

      id = R.id.blurLayer;
      BlurView blurLayer = ViewBindings.findChildViewById(rootView, id);
      if (blurLayer == null) {
        break missingId;
      }

      id = R.id.bottomGradient;
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.centerShell;
      ImageView centerShell = ViewBindings.findChildViewById(rootView, id);
      if (centerShell == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coins;
      ImageView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.coinsContainer;
      LinearLayoutCompat coinsContainer = ViewBindings.findChildViewById(rootView, id);
      if (coinsContainer == null) {
        break missingId;
      }

      id = R.id.coinsTxt;
      FontTextView coinsTxt = ViewBindings.findChildViewById(rootView, id);
      if (coinsTxt == null) {
        break missingId;
      }

      id = R.id.commentsBtn;
      LinearLayoutCompat commentsBtn = ViewBindings.findChildViewById(rootView, id);
      if (commentsBtn == null) {
        break missingId;
      }

      id = R.id.commentsBtnImage;
      TextView commentsBtnImage = ViewBindings.findChildViewById(rootView, id);
      if (commentsBtnImage == null) {
        break missingId;
      }

      id = R.id.commentsNum;
      TextView commentsNum = ViewBindings.findChildViewById(rootView, id);
      if (commentsNum == null) {
        break missingId;
      }

      id = R.id.downloadVideoProgressChecker;
      FragmentContainerView downloadVideoProgressChecker = ViewBindings.findChildViewById(rootView, id);
      if (downloadVideoProgressChecker == null) {
        break missingId;
      }

      id = R.id.dummyTabsSeparator;
      View dummyTabsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dummyTabsSeparator == null) {
        break missingId;
      }

      id = R.id.eye;
      ImageView eye = ViewBindings.findChildViewById(rootView, id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.eyeShrinked;
      TextView eyeShrinked = ViewBindings.findChildViewById(rootView, id);
      if (eyeShrinked == null) {
        break missingId;
      }

      id = R.id.eyeShrinkedTxt;
      FontTextView eyeShrinkedTxt = ViewBindings.findChildViewById(rootView, id);
      if (eyeShrinkedTxt == null) {
        break missingId;
      }

      id = R.id.eyeTxt;
      FontTextView eyeTxt = ViewBindings.findChildViewById(rootView, id);
      if (eyeTxt == null) {
        break missingId;
      }

      id = R.id.filter;
      AppCompatImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.fire;
      ImageView fire = ViewBindings.findChildViewById(rootView, id);
      if (fire == null) {
        break missingId;
      }

      id = R.id.fireBtn;
      LinearLayoutCompat fireBtn = ViewBindings.findChildViewById(rootView, id);
      if (fireBtn == null) {
        break missingId;
      }

      id = R.id.fireTxt;
      TextView fireTxt = ViewBindings.findChildViewById(rootView, id);
      if (fireTxt == null) {
        break missingId;
      }

      id = R.id.followElement;
      FollowButtonInVideo followElement = ViewBindings.findChildViewById(rootView, id);
      if (followElement == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayoutCompat footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footerLoader;
      WaveLoader footerLoader = ViewBindings.findChildViewById(rootView, id);
      if (footerLoader == null) {
        break missingId;
      }

      id = R.id.footerTbsHider;
      View footerTbsHider = ViewBindings.findChildViewById(rootView, id);
      if (footerTbsHider == null) {
        break missingId;
      }

      id = R.id.footerText;
      KeyTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.giftImg;
      ImageView giftImg = ViewBindings.findChildViewById(rootView, id);
      if (giftImg == null) {
        break missingId;
      }

      id = R.id.giftsHorizontal;
      FragmentContainerView giftsHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (giftsHorizontal == null) {
        break missingId;
      }

      id = R.id.img2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.moreOptions;
      AppCompatImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.playerProgress;
      WaveLoader playerProgress = ViewBindings.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.rightButtonsWrapper;
      LinearLayoutCompat rightButtonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonsWrapper == null) {
        break missingId;
      }

      // The root is taken by a cast rather than an id lookup. Because the cast sits in the middle
      // of the sequence, a root that is not a ConstraintLayout throws ClassCastException here only
      // if the thirty-three lookups above all succeeded; an earlier miss still ends in the
      // missing-view exception.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shrink;
      TextView shrink = ViewBindings.findChildViewById(rootView, id);
      if (shrink == null) {
        break missingId;
      }

      id = R.id.surfaceWrapper;
      RotateLayout surfaceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (surfaceWrapper == null) {
        break missingId;
      }

      id = R.id.tagBack;
      TextView tagBack = ViewBindings.findChildViewById(rootView, id);
      if (tagBack == null) {
        break missingId;
      }

      id = R.id.tagsTextView;
      TextView tagsTextView = ViewBindings.findChildViewById(rootView, id);
      if (tagsTextView == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.uncoverCenter;
      LinearLayout uncoverCenter = ViewBindings.findChildViewById(rootView, id);
      if (uncoverCenter == null) {
        break missingId;
      }

      id = R.id.uncoverCenterText;
      KeyTextView uncoverCenterText = ViewBindings.findChildViewById(rootView, id);
      if (uncoverCenterText == null) {
        break missingId;
      }

      id = R.id.uncoverCenterTextPrice;
      KeyTextView uncoverCenterTextPrice = ViewBindings.findChildViewById(rootView, id);
      if (uncoverCenterTextPrice == null) {
        break missingId;
      }

      id = R.id.userName;
      FontTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.videoSurfaceContainer;
      FrameLayout videoSurfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoSurfaceContainer == null) {
        break missingId;
      }

      // Reached only when all forty-four lookups returned non-null. rootView is cast again for the
      // root field, so rootView and rootContainer end up as the same object.
      return new FragmentRecordedBroadcastBinding((ConstraintLayout) rootView, contentPack,
          blurLayer, bottomGradient, centerShell, close, coins, coinsContainer, coinsTxt,
          commentsBtn, commentsBtnImage, commentsNum, downloadVideoProgressChecker,
          dummyTabsSeparator, eye, eyeShrinked, eyeShrinkedTxt, eyeTxt, filter, fire, fireBtn,
          fireTxt, followElement, footer, footerLoader, footerTbsHider, footerText, giftImg,
          giftsHorizontal, img2, moreOptions, playerProgress, playerView, rightButtonsWrapper,
          rootContainer, share, shrink, surfaceWrapper, tagBack, tagsTextView, topGradient,
          uncoverCenter, uncoverCenterText, uncoverCenterTextPrice, userName, videoSurfaceContainer);
    }
    // getResourceName gives the full package:type/entry form of the id. For example, if every view
    // up to surfaceWrapper exists but tagBack does not, id is R.id.tagBack at the break, and the
    // message ends in <package>:id/tagBack.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException fits the @NonNull contract of the fields; callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
