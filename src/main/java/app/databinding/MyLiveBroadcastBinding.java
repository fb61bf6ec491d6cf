/*
 * Gives typed access to the views of the live-broadcast screen layout, so callers can read them as
 * fields instead of looking each one up. A caller either uses one of the inflate overloads, which
 * inflate the layout resource and then delegate, or passes an already inflated root straight to
 * bind. bind looks up every required child in a fixed order and casts it to the type its field
 * expects. It binds the nested wish-timer layout through WishTimerBinding, and only then calls the
 * private constructor, so an instance exists only when every view was found. If any child is
 * absent, bind throws a NullPointerException that names the missing resource instead of returning
 * a partly filled binding.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.media3.ui.PlayerView;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.petersamokhin.android.floatinghearts.HeartsView;
import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.FontTextView;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import com.galvivan.live.live_elements.customviews.WaveLoader;

import androidx.viewbinding.ViewBindings;

/**
 * Immutable after construction: every field is final and assigned once, so the public fields can
 * be read directly from any holder of the instance without further null checks.
 */
public final class MyLiveBroadcastBinding {
  /**
   * The layout root returned by getRoot; bind passes the same cast object for both this field and
   * rootConstraintLayout, so the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View because bind stores the lookup result without a cast, so any view class
   * carrying this ID is accepted here.
   */
  @NonNull
  public final View anchorForGeneralTooltip2;

  @NonNull
  public final AppCompatImageView arBtn;

  @NonNull
  public final FrameLayout arMasksWrapper;

  @NonNull
  public final TextView chatButton;

  @NonNull
  public final LinearLayout chatFragmentWrapper;

  @NonNull
  public final TextViewFontAwesomeSolid close;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final LinearLayoutCompat coinsContainer;

  @NonNull
  public final FontTextView coinsTxt;

  @NonNull
  public final AppCompatImageView currViewers;

  /**
   * Another uncast View field, like gradient, screenShotFlash and screenShotOverlay; changing its
   * type in the layout needs no change in this class.
   */
  @NonNull
  public final View dummyForScreenShotMenu;

  @NonNull
  public final ImageView eye;

  @NonNull
  public final TextViewFontAwesomeSolid eyeShrinked;

  @NonNull
  public final FontTextView eyeShrinkedTxt;

  @NonNull
  public final FontTextView eyeTxt;

  @NonNull
  public final ImageView gesturesBtn;

  @NonNull
  public final FragmentContainerView goalFragment;

  @NonNull
  public final View gradient;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextViewFontAwesomeSolid heart;

  @NonNull
  public final FontTextView heartTxt;

  @NonNull
  public final HeartsView heartsView;

  /**
   * One of two WaveLoader fields; this one and screenShotLoader come from different IDs, so they
   * are separate views even though they share a type.
   */
  @NonNull
  public final WaveLoader playerProgress;

  /**
   * Filled from R.id.player_view, the one lookup whose ID name differs from its field name;
   * renaming that ID in the layout means editing the matching lookup in bind.
   */
  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final FrameLayout preBroadcastWrapper;

  @NonNull
  public final LinearLayoutCompat rightButtonsWrapper;

  /**
   * Not a child of the layout: bind fills it by casting the root itself, so it can never trigger
   * the missing-view error and always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout rootConstraintLayout;

  @NonNull
  public final ImageView screenShot;

  @NonNull
  public final View screenShotFlash;

  @NonNull
  public final Guideline screenShotFontGuideline1;

  @NonNull
  public final Guideline screenShotFontGuideline2;

  @NonNull
  public final Guideline screenShotGuideline1;

  @NonNull
  public final Guideline screenShotGuideline2;

  @NonNull
  public final Guideline screenShotGuideline3;

  @NonNull
  public final Guideline screenShotGuideline4;

  @NonNull
  public final WaveLoader screenShotLoader;

  @NonNull
  public final LinearLayout screenShotMenu;

  @NonNull
  public final FontTextView screenShotOption1;

  @NonNull
  public final FontTextView screenShotOption2;

  @NonNull
  public final FontTextView screenShotOption3;

  @NonNull
  public final View screenShotOverlay;

  @NonNull
  public final FontTextView screenShotText;

  @NonNull
  public final ConstraintLayout screenShotWrapper;

  @NonNull
  public final TextView share;

  @NonNull
  public final ImageView showAll;

  @NonNull
  public final TextViewFontAwesomeSolid shrink;

  @NonNull
  public final FontTextView streamDuration;

  @NonNull
  public final ConstraintLayout streamWrapper;

  @NonNull
  public final RotateLayout surfaceWrapper;

  @NonNull
  public final AppCompatImageView toggleAnimations;

  @NonNull
  public final TextView userLevel;

  @NonNull
  public final ImageView userStatus;

  @NonNull
  public final ConstraintLayout userStatusWrapper;

  @NonNull
  public final RelativeLayout waitingForRecordingWrapper;

  @NonNull
  public final ProgressBar waitingPbar;

  @NonNull
  public final FontTextView waitingText;

  @NonNull
  public final TextViewFontAwesomeSolid waitingV;

  /**
   * Holds a nested binding rather than a view; the included layout's root is found here, and its
   * own children are reached through this object.
   */
  @NonNull
  public final WishTimerBinding wishLayout;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor itself checks nothing and only stores. Many parameters share a type, such as the
   * Guideline and FontTextView runs, so a swapped pair in the call from bind would still compile
   * and silently bind the wrong views; the parameter order must match that call exactly.
   */
  private MyLiveBroadcastBinding(@NonNull ConstraintLayout rootView,
      @NonNull View anchorForGeneralTooltip2, @NonNull AppCompatImageView arBtn,
      @NonNull FrameLayout arMasksWrapper, @NonNull TextView chatButton,
      @NonNull LinearLayout chatFragmentWrapper, @NonNull TextViewFontAwesomeSolid close,
      @NonNull ImageView coins, @NonNull LinearLayoutCompat coinsContainer,
      @NonNull FontTextView coinsTxt, @NonNull AppCompatImageView currViewers,
      @NonNull View dummyForScreenShotMenu, @NonNull ImageView eye,
      @NonNull TextViewFontAwesomeSolid eyeShrinked, @NonNull FontTextView eyeShrinkedTxt,
      @NonNull FontTextView eyeTxt, @NonNull ImageView gesturesBtn,
      @NonNull FragmentContainerView goalFragment, @NonNull View gradient,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull TextViewFontAwesomeSolid heart, @NonNull FontTextView heartTxt,
      @NonNull HeartsView heartsView, @NonNull WaveLoader playerProgress,
      @NonNull PlayerView playerView, @NonNull FrameLayout preBroadcastWrapper,
      @NonNull LinearLayoutCompat rightButtonsWrapper,
      @NonNull ConstraintLayout rootConstraintLayout, @NonNull ImageView screenShot,
      @NonNull View screenShotFlash, @NonNull Guideline screenShotFontGuideline1,
      @NonNull Guideline screenShotFontGuideline2, @NonNull Guideline screenShotGuideline1,
      @NonNull Guideline screenShotGuideline2, @NonNull Guideline screenShotGuideline3,
      @NonNull Guideline screenShotGuideline4, @NonNull WaveLoader screenShotLoader,
      @NonNull LinearLayout screenShotMenu, @NonNull FontTextView screenShotOption1,
      @NonNull FontTextView screenShotOption2, @NonNull FontTextView screenShotOption3,
      @NonNull View screenShotOverlay, @NonNull FontTextView screenShotText,
      @NonNull ConstraintLayout screenShotWrapper, @NonNull TextView share,
      @NonNull ImageView showAll, @NonNull TextViewFontAwesomeSolid shrink,
      @NonNull FontTextView streamDuration, @NonNull ConstraintLayout streamWrapper,
      @NonNull RotateLayout surfaceWrapper, @NonNull AppCompatImageView toggleAnimations,
      @NonNull TextView userLevel, @NonNull ImageView userStatus,
      @NonNull ConstraintLayout userStatusWrapper, @NonNull RelativeLayout waitingForRecordingWrapper,
      @NonNull ProgressBar waitingPbar, @NonNull FontTextView waitingText,
      @NonNull TextViewFontAwesomeSolid waitingV, @NonNull WishTimerBinding wishLayout) {
    this.rootView = rootView;
    this.anchorForGeneralTooltip2 = anchorForGeneralTooltip2;
    this.arBtn = arBtn;
    this.arMasksWrapper = arMasksWrapper;
    this.chatButton = chatButton;
    this.chatFragmentWrapper = chatFragmentWrapper;
    this.close = close;
    this.coins = coins;
    this.coinsContainer = coinsContainer;
    this.coinsTxt = coinsTxt;
    this.currViewers = currViewers;
    this.dummyForScreenShotMenu = dummyForScreenShotMenu;
    this.eye = eye;
    this.eyeShrinked = eyeShrinked;
    this.eyeShrinkedTxt = eyeShrinkedTxt;
    this.eyeTxt = eyeTxt;
    this.gesturesBtn = gesturesBtn;
    this.goalFragment = goalFragment;
    this.gradient = gradient;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.heart = heart;
    this.heartTxt = heartTxt;
    this.heartsView = heartsView;
    this.playerProgress = playerProgress;
    this.playerView = playerView;
    this.preBroadcastWrapper = preBroadcastWrapper;
    this.rightButtonsWrapper = rightButtonsWrapper;
    this.rootConstraintLayout = rootConstraintLayout;
    this.screenShot = screenShot;
    this.screenShotFlash = screenShotFlash;
    this.screenShotFontGuideline1 = screenShotFontGuideline1;
    this.screenShotFontGuideline2 = screenShotFontGuideline2;
    this.screenShotGuideline1 = screenShotGuideline1;
    this.screenShotGuideline2 = screenShotGuideline2;
    this.screenShotGuideline3 = screenShotGuideline3;
    this.screenShotGuideline4 = screenShotGuideline4;
    this.screenShotLoader = screenShotLoader;
    this.screenShotMenu = screenShotMenu;
    this.screenShotOption1 = screenShotOption1;
    this.screenShotOption2 = screenShotOption2;
    this.screenShotOption3 = screenShotOption3;
    this.screenShotOverlay = screenShotOverlay;
    this.screenShotText = screenShotText;
    this.screenShotWrapper = screenShotWrapper;
    this.share = share;
    this.showAll = showAll;
    this.shrink = shrink;
    this.streamDuration = streamDuration;
    this.streamWrapper = streamWrapper;
    this.surfaceWrapper = surfaceWrapper;
    this.toggleAnimations = toggleAnimations;
    this.userLevel = userLevel;
    this.userStatus = userStatus;
    this.userStatusWrapper = userStatusWrapper;
    this.waitingForRecordingWrapper = waitingForRecordingWrapper;
    this.waitingPbar = waitingPbar;
    this.waitingText = waitingText;
    this.waitingV = waitingV;
    this.wishLayout = wishLayout;
  }

  /**
   * Returns the same object that was passed to bind, typed as ConstraintLayout because bind casts
   * the root to that class before construction.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the inflated root gets no layout params from a
   * parent.
   */
  @NonNull
  public static MyLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws a NullPointerException before bind runs.
   */
  @NonNull
  public static MyLiveBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the inflater returns the layout's own root
    // rather than the parent, which is what bind needs; a non-null parent still supplies layout
    // params for that root.
    View root = inflater.inflate(R.layout.activity_my_live_broadcast, parent, false);
    // Attachment is done here by hand, after inflation, so the caller's flag is honoured while
    // bind still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built after any attachment, so a missing child is reported only after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a ConstraintLayout. A child that is present but
   * of another class fails at its cast with a ClassCastException, not with the named missing-view
   * error below.
   */
  @NonNull
  public static MyLiveBroadcastBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Every null check breaks out of this labelled block with id still holding the ID it just
    // tried; only a fully successful pass returns from inside it. Example: if chatButton is
    // absent, the first four lookups succeed, id equals R.id.chatButton when break runs, and
    // the message after the block names that resource.
    missingId: {
      // id is set before each lookup, not after it, so that a failed check reports its own ID;
      // moving an assignment below its lookup would make the error name the previous view.
      id = R.id.anchorForGeneralTooltip2;
      // No cast, matching the View-typed field, so only absence can fail this step.
      View anchorForGeneralTooltip2 = ViewBindings.findChildViewById(rootView, id);
      if (anchorForGeneralTooltip2 == null) {
        break missingId;
      }

      id = R.id.arBtn;
      AppCompatImageView arBtn = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arBtn == null) {
        break missingId;
      }

      id = R.id.arMasksWrapper;
      FrameLayout arMasksWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (arMasksWrapper == null) {
        break missingId;
      }

      id = R.id.chatButton;
      TextView chatButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.chatFragmentWrapper;
      LinearLayout chatFragmentWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatFragmentWrapper == null) {
        break missingId;
      }

      id = R.id.close;
      TextViewFontAwesomeSolid close = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.coins;
      ImageView coins = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.coinsContainer;
      LinearLayoutCompat coinsContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (coinsContainer == null) {
        break missingId;
      }

      id = R.id.coinsTxt;
      FontTextView coinsTxt = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (coinsTxt == null) {
        break missingId;
      }

      id = R.id.currViewers;
      AppCompatImageView currViewers = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (currViewers == null) {
        break missingId;
      }

      id = R.id.dummyForScreenShotMenu;
      View dummyForScreenShotMenu = ViewBindings.findChildViewById(rootView, id);
      if (dummyForScreenShotMenu == null) {
        break missingId;
      }

      id = R.id.eye;
      ImageView eye = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (eye == null) {
        break missingId;
      }

      id = R.id.eyeShrinked;
      TextViewFontAwesomeSolid eyeShrinked = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (eyeShrinked == null) {
        break missingId;
      }

      id = R.id.eyeShrinkedTxt;
      FontTextView eyeShrinkedTxt = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (eyeShrinkedTxt == null) {
        break missingId;
      }

      id = R.id.eyeTxt;
      FontTextView eyeTxt = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (eyeTxt == null) {
        break missingId;
      }

      id = R.id.gesturesBtn;
      ImageView gesturesBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (gesturesBtn == null) {
        break missingId;
      }

      id = R.id.goalFragment;
      // Only the container view is resolved here; whatever fragment it hosts is not touched by
      // this binding.
      FragmentContainerView goalFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (goalFragment == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.heart;
      TextViewFontAwesomeSolid heart = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = R.id.heartTxt;
      FontTextView heartTxt = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (heartTxt == null) {
        break missingId;
      }

      id = R.id.heartsView;
      HeartsView heartsView = (HeartsView) ViewBindings.findChildViewById(rootView, id);
      if (heartsView == null) {
        break missingId;
      }

      id = R.id.playerProgress;
      WaveLoader playerProgress = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      // The ID name here is player_view, while the local and field are playerView.
      id = R.id.player_view;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.preBroadcastWrapper;
      FrameLayout preBroadcastWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (preBroadcastWrapper == null) {
        break missingId;
      }

      id = R.id.rightButtonsWrapper;
      LinearLayoutCompat rightButtonsWrapper = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (rightButtonsWrapper == null) {
        break missingId;
      }

      // The root itself, with no lookup and no null check; if the root is not a ConstraintLayout
      // this cast throws ClassCastException right here, after the earlier children were already
      // found.
      ConstraintLayout rootConstraintLayout = (ConstraintLayout) rootView;

      // The screenshot views that follow are each checked separately, so a layout that drops any
      // one of them fails binding as a whole.
      id = R.id.screenShot;
      ImageView screenShot = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (screenShot == null) {
        break missingId;
      }

      id = R.id.screenShotFlash;
      View screenShotFlash = ViewBindings.findChildViewById(rootView, id);
      if (screenShotFlash == null) {
        break missingId;
      }

      id = R.id.screenShotFontGuideline1;
      Guideline screenShotFontGuideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (screenShotFontGuideline1 == null) {
        break missingId;
      }

      id = R.id.screenShotFontGuideline2;
      Guideline screenShotFontGuideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (screenShotFontGuideline2 == null) {
        break missingId;
      }

      id = R.id.screenShotGuideline1;
      // The four screenShotGuideline IDs and the two font guidelines are all distinct lookups;
      // their numbering here matches their field names one to one.
      Guideline screenShotGuideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (screenShotGuideline1 == null) {
        break missingId;
      }

      id = R.id.screenShotGuideline2;
      Guideline screenShotGuideline2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (screenShotGuideline2 == null) {
        break missingId;
      }

      id = R.id.screenShotGuideline3;
      Guideline screenShotGuideline3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (screenShotGuideline3 == null) {
        break missingId;
      }

      id = R.id.screenShotGuideline4;
      Guideline screenShotGuideline4 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (screenShotGuideline4 == null) {
        break missingId;
      }

      id = R.id.screenShotLoader;
      WaveLoader screenShotLoader = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (screenShotLoader == null) {
        break missingId;
      }

      id = R.id.screenShotMenu;
      LinearLayout screenShotMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (screenShotMenu == null) {
        break missingId;
      }

      id = R.id.screenShotOption1;
      FontTextView screenShotOption1 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (screenShotOption1 == null) {
        break missingId;
      }

      id = R.id.screenShotOption2;
      FontTextView screenShotOption2 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (screenShotOption2 == null) {
        break missingId;
      }

      id = R.id.screenShotOption3;
      FontTextView screenShotOption3 = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (screenShotOption3 == null) {
        break missingId;
      }

      id = R.id.screenShotOverlay;
      View screenShotOverlay = ViewBindings.findChildViewById(rootView, id);
      if (screenShotOverlay == null) {
        break missingId;
      }

      id = R.id.screenShotText;
      FontTextView screenShotText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (screenShotText == null) {
        break missingId;
      }

      id = R.id.screenShotWrapper;
      ConstraintLayout screenShotWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (screenShotWrapper == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.showAll;
      ImageView showAll = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (showAll == null) {
        break missingId;
      }

      id = R.id.shrink;
      TextViewFontAwesomeSolid shrink = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (shrink == null) {
        break missingId;
      }

      id = R.id.streamDuration;
      FontTextView streamDuration = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (streamDuration == null) {
        break missingId;
      }

      id = R.id.streamWrapper;
      ConstraintLayout streamWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (streamWrapper == null) {
        break missingId;
      }

      // Stored as RotateLayout, the library container, so the cast fails if the layout uses
      // another class under this ID.
      id = R.id.surfaceWrapper;
      RotateLayout surfaceWrapper = (RotateLayout) ViewBindings.findChildViewById(rootView, id);
      if (surfaceWrapper == null) {
        break missingId;
      }

      id = R.id.toggleAnimations;
      AppCompatImageView toggleAnimations = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (toggleAnimations == null) {
        break missingId;
      }

      id = R.id.userLevel;
      TextView userLevel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.userStatus;
      ImageView userStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      id = R.id.userStatusWrapper;
      ConstraintLayout userStatusWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (userStatusWrapper == null) {
        break missingId;
      }

      id = R.id.waitingForRecordingWrapper;
      RelativeLayout waitingForRecordingWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (waitingForRecordingWrapper == null) {
        break missingId;
      }

      id = R.id.waitingPbar;
      ProgressBar waitingPbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (waitingPbar == null) {
        break missingId;
      }

      id = R.id.waitingText;
      FontTextView waitingText = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (waitingText == null) {
        break missingId;
      }

      id = R.id.waitingV;
      TextViewFontAwesomeSolid waitingV = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (waitingV == null) {
        break missingId;
      }

      id = R.id.wishLayout;
      // Looked up as a plain View because it is the root of an included layout; its own children
      // are bound in the next step, which runs only after this null check passes.
      View wishLayout = ViewBindings.findChildViewById(rootView, id);
      if (wishLayout == null) {
        break missingId;
      }
      // A missing view inside the included layout is not reported through id, which still holds
      // R.id.wishLayout; whatever WishTimerBinding.bind does in that case happens within this
      // call.
      WishTimerBinding wishTimerBinding = WishTimerBinding.bind(wishLayout);

      // Reached only when every lookup passed; the argument order mirrors the constructor's
      // parameter list, and rootView is cast again so that the root and rootConstraintLayout are
      // the same object.
      return new MyLiveBroadcastBinding((ConstraintLayout) rootView, anchorForGeneralTooltip2,
          arBtn, arMasksWrapper, chatButton, chatFragmentWrapper, close, coins, coinsContainer,
          coinsTxt, currViewers, dummyForScreenShotMenu, eye, eyeShrinked, eyeShrinkedTxt,
          eyeTxt, gesturesBtn, goalFragment, gradient, guideline1, guideline2, heart, heartTxt,
          heartsView, playerProgress, playerView, preBroadcastWrapper, rightButtonsWrapper,
          rootConstraintLayout, screenShot, screenShotFlash, screenShotFontGuideline1,
          screenShotFontGuideline2, screenShotGuideline1, screenShotGuideline2, screenShotGuideline3,
          screenShotGuideline4, screenShotLoader, screenShotMenu, screenShotOption1,
          screenShotOption2, screenShotOption3, screenShotOverlay, screenShotText,
          screenShotWrapper, share, showAll, shrink, streamDuration, streamWrapper, surfaceWrapper,
          toggleAnimations, userLevel, userStatus, userStatusWrapper, waitingForRecordingWrapper,
          waitingPbar, waitingText, waitingV, wishTimerBinding);
    }
    // Reached only through a break, so id always holds the ID whose lookup returned null;
    // getResourceName turns the integer into the readable package:type/entry form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so no caller ever holds a binding with a null field; the
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
