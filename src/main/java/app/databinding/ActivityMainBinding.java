/*
 * Wraps the view tree of the main activity layout in a single object whose public final fields
 * point at that tree's views, so screen code can reach them without its own lookups. Callers get
 * an instance from inflate, which builds the tree and then calls bind, or from bind on a tree that
 * already exists. bind checks one ID after another in a fixed order and stops at the first null
 * result from ViewBindings.findChildViewById. On that failure it throws, naming the ID. The private constructor only stores
 * what bind passes it, so the object never changes after it is built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.ButtonFontNunitoRegular;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.WaveLoader;

import androidx.viewbinding.ViewBindings;

/**
 * Holds references only: every field is final and set once by the private constructor, so a
 * binding stays tied to the single view tree it was built from and has to be rebuilt for a newly
 * inflated tree.
 */
public final class ActivityMainBinding {
  /**
   * Kept private and exposed through getRoot; bind passes the same object in as mainLayout, so
   * both give back one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final RelativeLayout cancelContainer;

  @NonNull
  public final TextViewFontNunitoRegular chatBadge;

  @NonNull
  public final RelativeLayout chatButtonContainer;

  @NonNull
  public final TextViewFontNunitoRegular chatsButtonText;

  @NonNull
  public final FrameLayout dummyWebViewFrame;

  @NonNull
  public final RelativeLayout feedButtonContainer;

  @NonNull
  public final TextViewFontNunitoRegular feedButtonText;

  @NonNull
  public final FragmentContainerView fragmentsContainer;

  @NonNull
  public final ImageView globeIcon;

  @NonNull
  public final ImageView iconBlackScreen;

  @NonNull
  public final ImageView ivLocked;

  @NonNull
  public final ImageView ivMyProfile;

  @NonNull
  public final ImageView ivPeople;

  @NonNull
  public final ImageView ivSplash;

  @NonNull
  public final ImageView livePlusButton;

  @NonNull
  public final ImageView liveVideoButton;

  @NonNull
  public final WaveLoader loadingProgress;

  @NonNull
  public final RelativeLayout mainActivityGoLiveBtn;

  /**
   * Not found by ID: bind sets this to the root view cast to RelativeLayout, so it is always the
   * same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView mainChatButton;

  @NonNull
  public final ImageView mainGroupsButton;

  @NonNull
  public final View mainShadowBackground;

  @NonNull
  public final TextViewFontNunitoRegular myProfileButtonText;

  @NonNull
  public final RelativeLayout myProfileContainer;

  @NonNull
  public final RelativeLayout noLocationContainer;

  @NonNull
  public final RelativeLayout peopleButtonContainer;

  @NonNull
  public final TextViewFontNunitoRegular peopleButtonText;

  @NonNull
  public final TextViewFontNunitoRegular profileBadge;

  @NonNull
  public final ImageView remoteVideoBtn;

  @NonNull
  public final RelativeLayout settingsContainer;

  @NonNull
  public final View tabsSeparator;

  @NonNull
  public final RelativeLayout tagBubbleContainer;

  @NonNull
  public final RelativeLayout testEnvironmentStrip;

  @NonNull
  public final ButtonFontNunitoRegular toolTipButton;

  @NonNull
  public final RelativeLayout toolTipContainer;

  @NonNull
  public final View touchDisableView;

  @NonNull
  public final TextViewFontNunitoRegular tvBubbleText;

  @NonNull
  public final TextViewFontNunitoRegular tvCancel;

  @NonNull
  public final TextView tvEnvironment;

  @NonNull
  public final TextViewFontNunitoBold tvNoLocation1;

  @NonNull
  public final TextViewFontNunitoRegular tvNoLocation2;

  @NonNull
  public final TextViewFontNunitoRegular tvSettings;

  @NonNull
  public final ImageView uploadVideoButton;

  /**
   * Arguments are positional and many share a type, such as the ImageView and RelativeLayout runs,
   * so swapping two of them in the call from bind still compiles but wires a field to the wrong
   * view; keep this order in step with that call.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull View bottomGradient,
      @NonNull LinearLayout buttonsLayout, @NonNull RelativeLayout cancelContainer,
      @NonNull TextViewFontNunitoRegular chatBadge, @NonNull RelativeLayout chatButtonContainer,
      @NonNull TextViewFontNunitoRegular chatsButtonText, @NonNull FrameLayout dummyWebViewFrame,
      @NonNull RelativeLayout feedButtonContainer, @NonNull TextViewFontNunitoRegular feedButtonText,
      @NonNull FragmentContainerView fragmentsContainer, @NonNull ImageView globeIcon,
      @NonNull ImageView iconBlackScreen, @NonNull ImageView ivLocked, @NonNull ImageView ivMyProfile, @NonNull ImageView ivPeople,
      @NonNull ImageView ivSplash, @NonNull ImageView livePlusButton,
      @NonNull ImageView liveVideoButton, @NonNull WaveLoader loadingProgress,
      @NonNull RelativeLayout mainActivityGoLiveBtn, @NonNull RelativeLayout mainLayout,
      @NonNull ImageView mainChatButton, @NonNull ImageView mainGroupsButton,
      @NonNull View mainShadowBackground, @NonNull TextViewFontNunitoRegular myProfileButtonText,
      @NonNull RelativeLayout myProfileContainer, @NonNull RelativeLayout noLocationContainer,
      @NonNull RelativeLayout peopleButtonContainer,
      @NonNull TextViewFontNunitoRegular peopleButtonText,
      @NonNull TextViewFontNunitoRegular profileBadge, @NonNull ImageView remoteVideoBtn,
      @NonNull RelativeLayout settingsContainer, @NonNull View tabsSeparator,
      @NonNull RelativeLayout tagBubbleContainer, @NonNull RelativeLayout testEnvironmentStrip,
      @NonNull ButtonFontNunitoRegular toolTipButton, @NonNull RelativeLayout toolTipContainer,
      @NonNull View touchDisableView, @NonNull TextViewFontNunitoRegular tvBubbleText,
      @NonNull TextViewFontNunitoRegular tvCancel, @NonNull TextView tvEnvironment,
      @NonNull TextViewFontNunitoBold tvNoLocation1,
      @NonNull TextViewFontNunitoRegular tvNoLocation2,
      @NonNull TextViewFontNunitoRegular tvSettings, @NonNull ImageView uploadVideoButton) {
    this.rootView = rootView;
    this.bottomGradient = bottomGradient;
    this.buttonsLayout = buttonsLayout;
    this.cancelContainer = cancelContainer;
    this.chatBadge = chatBadge;
    this.chatButtonContainer = chatButtonContainer;
    this.chatsButtonText = chatsButtonText;
    this.dummyWebViewFrame = dummyWebViewFrame;
    this.feedButtonContainer = feedButtonContainer;
    this.feedButtonText = feedButtonText;
    this.fragmentsContainer = fragmentsContainer;
    this.globeIcon = globeIcon;
    this.iconBlackScreen = iconBlackScreen;
    this.ivLocked = ivLocked;
    this.ivMyProfile = ivMyProfile;
    this.ivPeople = ivPeople;
    this.ivSplash = ivSplash;
    this.livePlusButton = livePlusButton;
    this.liveVideoButton = liveVideoButton;
    this.loadingProgress = loadingProgress;
    this.mainActivityGoLiveBtn = mainActivityGoLiveBtn;
    this.mainLayout = mainLayout;
    this.mainChatButton = mainChatButton;
    this.mainGroupsButton = mainGroupsButton;
    this.mainShadowBackground = mainShadowBackground;
    this.myProfileButtonText = myProfileButtonText;
    this.myProfileContainer = myProfileContainer;
    this.noLocationContainer = noLocationContainer;
    this.peopleButtonContainer = peopleButtonContainer;
    this.peopleButtonText = peopleButtonText;
    this.profileBadge = profileBadge;
    this.remoteVideoBtn = remoteVideoBtn;
    this.settingsContainer = settingsContainer;
    this.tabsSeparator = tabsSeparator;
    this.tagBubbleContainer = tagBubbleContainer;
    this.testEnvironmentStrip = testEnvironmentStrip;
    this.toolTipButton = toolTipButton;
    this.toolTipContainer = toolTipContainer;
    this.touchDisableView = touchDisableView;
    this.tvBubbleText = tvBubbleText;
    this.tvCancel = tvCancel;
    this.tvEnvironment = tvEnvironment;
    this.tvNoLocation1 = tvNoLocation1;
    this.tvNoLocation2 = tvNoLocation2;
    this.tvSettings = tvSettings;
    this.uploadVideoButton = uploadVideoButton;
  }

  /**
   * Gives the top view of the bound tree, the one to hand to setContentView or to add to a
   * container.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent, LayoutInflater ignores the
   * layout parameters declared on the root element.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is always left out here and done by hand below; the parent, when given, still
    // supplies the LayoutParams the root is inflated with.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // attachToParent set to true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added, so if a view is missing the exception leaves the
    // new root already inside the parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException rather than returning null, so a caller gets either a binding with
   * every field set or an exception.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that could not be found.
    int id;
    // Every break jumps past the return to the throw at the end. At that point id still holds the
    // value set just before the failing check, so the message names the first view in this order
    // that came back null.
    missingId: {
      id = R.id.bottomGradient;
      // Only a null result ends the lookup; no cast is needed here because the field is a plain
      // View.
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      // A non-null view of another type fails this cast with a ClassCastException, which escapes
      // bind without the missing-view message.
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancelContainer;
      RelativeLayout cancelContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancelContainer == null) {
        break missingId;
      }

      id = R.id.chatBadge;
      TextViewFontNunitoRegular chatBadge = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (chatBadge == null) {
        break missingId;
      }

      id = R.id.chatButtonContainer;
      RelativeLayout chatButtonContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatButtonContainer == null) {
        break missingId;
      }

      id = R.id.chatsButtonText;
      TextViewFontNunitoRegular chatsButtonText = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (chatsButtonText == null) {
        break missingId;
      }

      id = R.id.dummyWebViewFrame;
      FrameLayout dummyWebViewFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dummyWebViewFrame == null) {
        break missingId;
      }

      id = R.id.feedButtonContainer;
      RelativeLayout feedButtonContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedButtonContainer == null) {
        break missingId;
      }

      id = R.id.feedButtonText;
      TextViewFontNunitoRegular feedButtonText = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (feedButtonText == null) {
        break missingId;
      }

      id = R.id.fragmentsContainer;
      FragmentContainerView fragmentsContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentsContainer == null) {
        break missingId;
      }

      id = R.id.globeIcon;
      ImageView globeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (globeIcon == null) {
        break missingId;
      }

      // The ID constant here uses underscores while the field is camelCase, so searching for the
      // field name will not find this ID.
      id = R.id.icon_black_screen;
      ImageView iconBlackScreen = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBlackScreen == null) {
        break missingId;
      }

      id = R.id.ivLocked;
      ImageView ivLocked = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivLocked == null) {
        break missingId;
      }

      id = R.id.ivMyProfile;
      ImageView ivMyProfile = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMyProfile == null) {
        break missingId;
      }

      id = R.id.ivPeople;
      ImageView ivPeople = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPeople == null) {
        break missingId;
      }

      id = R.id.ivSplash;
      ImageView ivSplash = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSplash == null) {
        break missingId;
      }

      id = R.id.livePlusButton;
      ImageView livePlusButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (livePlusButton == null) {
        break missingId;
      }

      id = R.id.liveVideoButton;
      ImageView liveVideoButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveVideoButton == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      WaveLoader loadingProgress = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.mainActivityGoLiveBtn;
      RelativeLayout mainActivityGoLiveBtn = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainActivityGoLiveBtn == null) {
        break missingId;
      }

      // No lookup and no change to id, so this step can never break. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // Another ID spelled with underscores, bound to the camelCase field mainChatButton.
      id = R.id.main_chat_button;
      ImageView mainChatButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainChatButton == null) {
        break missingId;
      }

      id = R.id.mainGroupsButton;
      ImageView mainGroupsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mainGroupsButton == null) {
        break missingId;
      }

      id = R.id.mainShadowBackground;
      View mainShadowBackground = ViewBindings.findChildViewById(rootView, id);
      if (mainShadowBackground == null) {
        break missingId;
      }

      id = R.id.myProfileButtonText;
      TextViewFontNunitoRegular myProfileButtonText = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (myProfileButtonText == null) {
        break missingId;
      }

      id = R.id.myProfileContainer;
      RelativeLayout myProfileContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (myProfileContainer == null) {
        break missingId;
      }

      id = R.id.noLocationContainer;
      RelativeLayout noLocationContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (noLocationContainer == null) {
        break missingId;
      }

      id = R.id.peopleButtonContainer;
      RelativeLayout peopleButtonContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (peopleButtonContainer == null) {
        break missingId;
      }

      id = R.id.peopleButtonText;
      TextViewFontNunitoRegular peopleButtonText = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (peopleButtonText == null) {
        break missingId;
      }

      id = R.id.profileBadge;
      TextViewFontNunitoRegular profileBadge = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (profileBadge == null) {
        break missingId;
      }

      id = R.id.remoteVideoBtn;
      ImageView remoteVideoBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (remoteVideoBtn == null) {
        break missingId;
      }

      id = R.id.settingsContainer;
      RelativeLayout settingsContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.tabsSeparator;
      View tabsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tabsSeparator == null) {
        break missingId;
      }

      id = R.id.tagBubbleContainer;
      RelativeLayout tagBubbleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagBubbleContainer == null) {
        break missingId;
      }

      id = R.id.testEnvironmentStrip;
      RelativeLayout testEnvironmentStrip = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (testEnvironmentStrip == null) {
        break missingId;
      }

      id = R.id.toolTipButton;
      ButtonFontNunitoRegular toolTipButton = (ButtonFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (toolTipButton == null) {
        break missingId;
      }

      id = R.id.toolTipContainer;
      RelativeLayout toolTipContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolTipContainer == null) {
        break missingId;
      }

      id = R.id.touchDisableView;
      View touchDisableView = ViewBindings.findChildViewById(rootView, id);
      if (touchDisableView == null) {
        break missingId;
      }

      id = R.id.tvBubbleText;
      TextViewFontNunitoRegular tvBubbleText = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvBubbleText == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextViewFontNunitoRegular tvCancel = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvEnvironment;
      TextView tvEnvironment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEnvironment == null) {
        break missingId;
      }

      id = R.id.tvNoLocation1;
      TextViewFontNunitoBold tvNoLocation1 = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (tvNoLocation1 == null) {
        break missingId;
      }

      id = R.id.tvNoLocation2;
      TextViewFontNunitoRegular tvNoLocation2 = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvNoLocation2 == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextViewFontNunitoRegular tvSettings = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.uploadVideoButton;
      ImageView uploadVideoButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (uploadVideoButton == null) {
        break missingId;
      }

      // Reached only when all 44 lookups gave non-null views; the root is cast again for rootView,
      // so it appears twice in this call, also as mainLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, bottomGradient, buttonsLayout,
          cancelContainer, chatBadge, chatButtonContainer, chatsButtonText, dummyWebViewFrame,
          feedButtonContainer, feedButtonText, fragmentsContainer, globeIcon, iconBlackScreen,
          ivLocked, ivMyProfile, ivPeople, ivSplash, livePlusButton, liveVideoButton, loadingProgress,
          mainActivityGoLiveBtn, mainLayout, mainChatButton, mainGroupsButton,
          mainShadowBackground, myProfileButtonText, myProfileContainer, noLocationContainer,
          peopleButtonContainer, peopleButtonText, profileBadge, remoteVideoBtn, settingsContainer,
          tabsSeparator, tagBubbleContainer, testEnvironmentStrip, toolTipButton, toolTipContainer,
          touchDisableView, tvBubbleText, tvCancel, tvEnvironment, tvNoLocation1, tvNoLocation2,
          tvSettings, uploadVideoButton);
    }
    // Only reached after a break. getResourceName returns the full "package:type/entry" name. For
    // example, if every check up to tvBubbleText passed and tvCancel came back null, id was set to
    // tvCancel's ID just before that check, and the message ends in ":id/tvCancel".
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to handle a layout with a view missing have to catch NullPointerException;
    // the text is the fixed prefix joined to the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
