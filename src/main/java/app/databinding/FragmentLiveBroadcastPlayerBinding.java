/*
 * Holds typed references to every child view of the fragment_live_broadcast_player layout so
 * callers can reach them without their own id lookups. An instance comes only from bind, either
 * directly on an existing view tree or through inflate, which first builds the tree from the
 * layout resource and then calls bind. bind looks up each required id in a fixed order and stops
 * at the first one it cannot find, throwing with that view's resource name. Otherwise it passes
 * every found view to the private constructor, which stores them in final fields that never change
 * afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.galvivan.live.R;
import com.galvivan.live.customviews.ContentPackView;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import com.galvivan.live.live_elements.customviews.FollowButtonInVideo;
import com.galvivan.live.live_elements.customviews.FontTextView;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import com.galvivan.live.live_elements.customviews.WaveLoader;

public final class FragmentLiveBroadcastPlayerBinding {
  /**
   * The view bind was given; getRoot returns it, and it is the same object as the public root
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and is set once by the constructor, so it keeps pointing at the
   * same view for the life of this object even if the view is later removed from the tree.
   */
  @NonNull
  public final ContentPackView addContentPackage;

  @NonNull
  public final ImageView blurredImage;

  /**
   * Fields typed as plain View expose only View methods; a more specific type needs a cast by the
   * caller.
   */
  @NonNull
  public final View blurredImageTop;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final TextView chatBtn;

  @NonNull
  public final FragmentContainerView chatFragment;

  @NonNull
  public final LinearLayout chatFragmentWrapper;

  @NonNull
  public final TextView close;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final LinearLayoutCompat coinsContainer;

  @NonNull
  public final FontTextView coinsTxt;

  @NonNull
  public final View dummyTabsSeparator;

  @NonNull
  public final LinearLayout endBroadcastContainer;

  @NonNull
  public final ImageView eye;

  @NonNull
  public final TextViewFontAwesomeSolid eyeShrinked;

  @NonNull
  public final FontTextView eyeShrinkedTxt;

  @NonNull
  public final FontTextView eyeTxt;

  @NonNull
  public final AppCompatImageView filter;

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
  public final AppCompatImageView frameImageContainer;

  @NonNull
  public final ImageView giftImg;

  @NonNull
  public final FragmentContainerView giftsHorizontal;

  @NonNull
  public final LottieAnimationView glow;

  @NonNull
  public final FragmentContainerView goalFragment;

  @NonNull
  public final View gradient;

  @NonNull
  public final TextView heart;

  @NonNull
  public final LinearLayoutCompat heartBtn;

  @NonNull
  public final TextView heartTxt;

  @NonNull
  public final LinearLayoutCompat inCallFragmentContainer;

  /**
   * Not looked up by id: bind fills it by casting the bound root itself, so it is always the same
   * object as getRoot() and rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView liveIndicator;

  @NonNull
  public final AppCompatImageView moreOptions;

  @NonNull
  public final FragmentContainerView oneOnOneCallFragment;

  @NonNull
  public final WaveLoader playerProgress;

  /**
   * Bound from the id player_view; the field name does not match the id, so a search for the id
   * will not find this field.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FontTextView preStreamEnded;

  @NonNull
  public final ConstraintLayout preStreamWrapper;

  @NonNull
  public final LinearLayoutCompat rightButtonsWrapper;

  @NonNull
  public final TextView share;

  @NonNull
  public final TextViewFontAwesomeSolid shrink;

  @NonNull
  public final FontTextView streamDuration;

  /**
   * Written with the full package name, but it is the same RoundedImageView class that is imported
   * above.
   */
  @NonNull
  public final com.makeramen.roundedimageview.RoundedImageView streamImagePre;

  @NonNull
  public final RotateLayout surfaceRotate;

  @NonNull
  public final RelativeLayout surfaceWrapper;

  @NonNull
  public final TextView tagBack;

  @NonNull
  public final View topGradient;

  @NonNull
  public final FontTextView userName;

  /**
   * A nested binding rather than a view: its root is the view with id wishLayout, and its own
   * fields give access to that view's children.
   */
  @NonNull
  public final WishTimerBinding wishLayout;

  /**
   * Private, so bind is the only way to build an instance; every argument has already been checked
   * for null there. Many parameters share a type such as View or TextView, so putting an argument
   * in the wrong position still compiles but stores the wrong view in a field. Adding a view means
   * adding a field, a parameter, an assignment and an argument, all at matching positions.
   */
  private FragmentLiveBroadcastPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentPackView addContentPackage, @NonNull ImageView blurredImage,
      @NonNull View blurredImageTop, @NonNull View bottomGradient, @NonNull TextView chatBtn,
      @NonNull FragmentContainerView chatFragment, @NonNull LinearLayout chatFragmentWrapper,
      @NonNull TextView close, @NonNull ImageView coins,
      @NonNull LinearLayoutCompat coinsContainer, @NonNull FontTextView coinsTxt,
      @NonNull View dummyTabsSeparator, @NonNull LinearLayout endBroadcastContainer,
      @NonNull ImageView eye, @NonNull TextViewFontAwesomeSolid eyeShrinked,
      @NonNull FontTextView eyeShrinkedTxt, @NonNull FontTextView eyeTxt,
      @NonNull AppCompatImageView filter, @NonNull FollowButtonInVideo followElement,
      @NonNull LinearLayoutCompat footer, @NonNull WaveLoader footerLoader,
      @NonNull View footerTbsHider, @NonNull KeyTextView footerText,
      @NonNull AppCompatImageView frameImageContainer, @NonNull ImageView giftImg,
      @NonNull FragmentContainerView giftsHorizontal, @NonNull LottieAnimationView glow,
      @NonNull FragmentContainerView goalFragment, @NonNull View gradient, @NonNull TextView heart,
      @NonNull LinearLayoutCompat heartBtn, @NonNull TextView heartTxt,
      @NonNull LinearLayoutCompat inCallFragmentContainer, @NonNull ConstraintLayout root,
      @NonNull ImageView liveIndicator, @NonNull AppCompatImageView moreOptions,
      @NonNull FragmentContainerView oneOnOneCallFragment, @NonNull WaveLoader playerProgress,
      @NonNull PlayerView playerView, @NonNull FontTextView preStreamEnded,
      @NonNull ConstraintLayout preStreamWrapper,
      @NonNull LinearLayoutCompat rightButtonsWrapper, @NonNull TextView share,
      @NonNull TextViewFontAwesomeSolid shrink, @NonNull FontTextView streamDuration,
      @NonNull com.makeramen.roundedimageview.RoundedImageView streamImagePre,
      @NonNull RotateLayout surfaceRotate, @NonNull RelativeLayout surfaceWrapper,
      @NonNull TextView tagBack, @NonNull View topGradient, @NonNull FontTextView userName,
      @NonNull WishTimerBinding wishLayout) {
    // Every final field must be assigned exactly once here, otherwise the class does not compile.
    this.rootView = rootView;
    this.addContentPackage = addContentPackage;
    this.blurredImage = blurredImage;
    this.blurredImageTop = blurredImageTop;
    this.bottomGradient = bottomGradient;
    this.chatBtn = chatBtn;
    this.chatFragment = chatFragment;
    this.chatFragmentWrapper = chatFragmentWrapper;
    this.close = close;
    this.coins = coins;
    this.coinsContainer = coinsContainer;
    this.coinsTxt = coinsTxt;
    this.dummyTabsSeparator = dummyTabsSeparator;
    this.endBroadcastContainer = endBroadcastContainer;
    this.eye = eye;
    this.eyeShrinked = eyeShrinked;
    this.eyeShrinkedTxt = eyeShrinkedTxt;
    this.eyeTxt = eyeTxt;
    this.filter = filter;
    this.followElement = followElement;
    this.footer = footer;
    this.footerLoader = footerLoader;
    this.footerTbsHider = footerTbsHider;
    this.footerText = footerText;
    this.frameImageContainer = frameImageContainer;
    this.giftImg = giftImg;
    this.giftsHorizontal = giftsHorizontal;
    this.glow = glow;
    this.goalFragment = goalFragment;
    this.gradient = gradient;
    this.heart = heart;
    this.heartBtn = heartBtn;
    this.heartTxt = heartTxt;
    this.inCallFragmentContainer = inCallFragmentContainer;
    this.root = root;
    this.liveIndicator = liveIndicator;
    this.moreOptions = moreOptions;
    this.oneOnOneCallFragment = oneOnOneCallFragment;
    this.playerProgress = playerProgress;
    this.playerView = playerView;
    this.preStreamEnded = preStreamEnded;
    this.preStreamWrapper = preStreamWrapper;
    this.rightButtonsWrapper = rightButtonsWrapper;
    this.share = share;
    this.shrink = shrink;
    this.streamDuration = streamDuration;
    this.streamImagePre = streamImagePre;
    this.surfaceRotate = surfaceRotate;
    this.surfaceWrapper = surfaceWrapper;
    this.tagBack = tagBack;
    this.topGradient = topGradient;
    this.userName = userName;
    this.wishLayout = wishLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind; after inflate this is the top view of the inflated layout,
    // not the parent.
    return rootView;
  }

  @NonNull
  public static FragmentLiveBroadcastPlayerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because inflating with attach true would return
    // the parent rather than the layout's own top view, and bind needs that top view. A non-null
    // parent is still passed so the inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.fragment_live_broadcast_player, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The view is added
    // before bind runs, so if a required child is missing the exception is thrown while the new
    // view is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Uses the same lookups and checks as a direct call to bind, so inflate and bind fail in the
    // same way.
    return bind(root);
  }

  @NonNull
  public static FragmentLiveBroadcastPlayerBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // throw at the end. Because id is set just before each lookup, it still holds the id that
    // failed when the jump happens.
    missingId: {
      // Lookups run in this fixed order, not in layout order, so when several views are missing
      // only the first one checked here is reported. For example, if chatBtn and userName are both
      // absent, the message names chatBtn.
      id = R.id.addContentPackage;
      // findChildViewById returns null when no view with this id is found under rootView, which
      // triggers the jump below. The result is assigned to the declared type without a check, so a
      // view with the right id but a different class fails with a cast error, not the missing-view
      // message.
      ContentPackView addContentPackage = ViewBindings.findChildViewById(rootView, id);
      if (addContentPackage == null) {
        break missingId;
      }

      id = R.id.blurredImage;
      ImageView blurredImage = ViewBindings.findChildViewById(rootView, id);
      if (blurredImage == null) {
        break missingId;
      }

      id = R.id.blurredImageTop;
      View blurredImageTop = ViewBindings.findChildViewById(rootView, id);
      if (blurredImageTop == null) {
        break missingId;
      }

      id = R.id.bottomGradient;
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.chatBtn;
      TextView chatBtn = ViewBindings.findChildViewById(rootView, id);
      if (chatBtn == null) {
        break missingId;
      }

      id = R.id.chatFragment;
      FragmentContainerView chatFragment = ViewBindings.findChildViewById(rootView, id);
      if (chatFragment == null) {
        break missingId;
      }

      id = R.id.chatFragmentWrapper;
      LinearLayout chatFragmentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (chatFragmentWrapper == null) {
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

      id = R.id.dummyTabsSeparator;
      View dummyTabsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (dummyTabsSeparator == null) {
        break missingId;
      }

      id = R.id.endBroadcastContainer;
      LinearLayout endBroadcastContainer = ViewBindings.findChildViewById(rootView, id);
      if (endBroadcastContainer == null) {
        break missingId;
      }

      id = R.id.eye;
      ImageView eye = ViewBindings.findChildViewById(rootView, id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.eyeShrinked;
      TextViewFontAwesomeSolid eyeShrinked = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.frameImageContainer;
      AppCompatImageView frameImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameImageContainer == null) {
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

      id = R.id.glow;
      LottieAnimationView glow = ViewBindings.findChildViewById(rootView, id);
      if (glow == null) {
        break missingId;
      }

      id = R.id.goalFragment;
      FragmentContainerView goalFragment = ViewBindings.findChildViewById(rootView, id);
      if (goalFragment == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.heart;
      TextView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.heartBtn;
      LinearLayoutCompat heartBtn = ViewBindings.findChildViewById(rootView, id);
      if (heartBtn == null) {
        break missingId;
      }

      id = R.id.heartTxt;
      TextView heartTxt = ViewBindings.findChildViewById(rootView, id);
      if (heartTxt == null) {
        break missingId;
      }

      id = R.id.inCallFragmentContainer;
      LinearLayoutCompat inCallFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (inCallFragmentContainer == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout. Otherwise this cast throws ClassCastException
      // here, after the earlier lookups have all passed and before the later ones run.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.liveIndicator;
      ImageView liveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (liveIndicator == null) {
        break missingId;
      }

      id = R.id.moreOptions;
      AppCompatImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.oneOnOneCallFragment;
      FragmentContainerView oneOnOneCallFragment = ViewBindings.findChildViewById(rootView, id);
      if (oneOnOneCallFragment == null) {
        break missingId;
      }

      id = R.id.playerProgress;
      WaveLoader playerProgress = ViewBindings.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      // The resource id here is player_view, unlike the field name playerView; renaming the id in
      // the layout means changing it only on this line.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.preStreamEnded;
      FontTextView preStreamEnded = ViewBindings.findChildViewById(rootView, id);
      if (preStreamEnded == null) {
        break missingId;
      }

      id = R.id.preStreamWrapper;
      ConstraintLayout preStreamWrapper = ViewBindings.findChildViewById(rootView, id);
      if (preStreamWrapper == null) {
        break missingId;
      }

      id = R.id.rightButtonsWrapper;
      LinearLayoutCompat rightButtonsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonsWrapper == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shrink;
      TextViewFontAwesomeSolid shrink = ViewBindings.findChildViewById(rootView, id);
      if (shrink == null) {
        break missingId;
      }

      id = R.id.streamDuration;
      FontTextView streamDuration = ViewBindings.findChildViewById(rootView, id);
      if (streamDuration == null) {
        break missingId;
      }

      id = R.id.streamImagePre;
      // The full class name here only matches the field declaration and has no other effect.
      com.makeramen.roundedimageview.RoundedImageView streamImagePre = ViewBindings.findChildViewById(rootView, id);
      if (streamImagePre == null) {
        break missingId;
      }

      id = R.id.surfaceRotate;
      RotateLayout surfaceRotate = ViewBindings.findChildViewById(rootView, id);
      if (surfaceRotate == null) {
        break missingId;
      }

      id = R.id.surfaceWrapper;
      RelativeLayout surfaceWrapper = ViewBindings.findChildViewById(rootView, id);
      if (surfaceWrapper == null) {
        break missingId;
      }

      id = R.id.tagBack;
      TextView tagBack = ViewBindings.findChildViewById(rootView, id);
      if (tagBack == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.userName;
      FontTextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Looked up as a plain View, because what it holds is checked by WishTimerBinding.bind on
      // the next step rather than here.
      id = R.id.wishLayout;
      View wishLayout = ViewBindings.findChildViewById(rootView, id);
      if (wishLayout == null) {
        break missingId;
      }
      // Runs only after the wishLayout view itself was found. If a view required inside it is
      // missing, that nested bind throws its own exception, which is not caught here and passes
      // straight to the caller of this method.
      WishTimerBinding wishLayoutBinding = WishTimerBinding.bind(wishLayout);

      // Reached only when every lookup above returned non-null, so no field of the new object is
      // ever null. The argument order must match the constructor's parameter order exactly.
      return new FragmentLiveBroadcastPlayerBinding((ConstraintLayout) rootView,
          addContentPackage, blurredImage, blurredImageTop, bottomGradient, chatBtn, chatFragment,
          chatFragmentWrapper, close, coins, coinsContainer, coinsTxt, dummyTabsSeparator,
          endBroadcastContainer, eye, eyeShrinked, eyeShrinkedTxt, eyeTxt, filter, followElement,
          footer, footerLoader, footerTbsHider, footerText, frameImageContainer, giftImg,
          giftsHorizontal, glow, goalFragment, gradient, heart, heartBtn, heartTxt,
          inCallFragmentContainer, root, liveIndicator, moreOptions, oneOnOneCallFragment,
          playerProgress, playerView, preStreamEnded, preStreamWrapper, rightButtonsWrapper, share,
          shrink, streamDuration, streamImagePre, surfaceRotate, surfaceWrapper, tagBack,
          topGradient, userName, wishLayoutBinding);
    }
    // Reached only through a break, with id holding the first id that was not found.
    // getResourceName turns it into the full resource name of the form package:type/entry, so the
    // message names the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is used for every missing view; the caller can tell them apart only
    // by the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
