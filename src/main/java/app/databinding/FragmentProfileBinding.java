/*
 * Holds typed references to every view in the profile fragment layout, so callers can reach them
 * without looking ids up again. Both inflate overloads inflate R.layout.fragment_profile and pass
 * the root to bind. bind resolves each required id below the root in a fixed order, casts it to
 * its expected type and hands them all to the private constructor. Since bind is the only path to
 * an instance, every public field is non-null once it returns; otherwise it throws a
 * NullPointerException naming the first missing id. The root must be a LinearLayout, because it is
 * cast to one and kept as both rootLayout and rootContainer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.customviews.UserHeaderTrufflesCounter;
import androidx.viewbinding.ViewBindings;

public final class FragmentProfileBinding {
  /**
   * The inflated root itself; getRootLayout returns it, and rootContainer points to the same
   * LinearLayout instance.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RelativeLayout extraHeader;

  /**
   * Bound from R.id.gift, not from an id named after the field, so renaming that id in the layout
   * means changing the lookup in bind.
   */
  @NonNull
  public final TextViewFontNunitoBold giftText;

  @NonNull
  public final TextViewFontAwesomeSolid giftIcon;

  @NonNull
  public final FrameLayout headerTalent;

  @NonNull
  public final TextViewFontNunitoBold levelText;

  @NonNull
  public final LinearLayout levelWrapper;

  @NonNull
  public final TextViewFontNunitoBold liveAreaTtlTop;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView notificationBtn;

  @NonNull
  public final RelativeLayout profileHeaderInnerWrapper;

  @NonNull
  public final RecyclerView profileRecyclerView;

  @NonNull
  public final FrameLayout rightComponent;

  /**
   * Not found by id: bind casts the root view and stores it here, so it is the same object as
   * rootLayout.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final ConstraintLayout sendGiftBtn;

  @NonNull
  public final ImageView settingsButton;

  /**
   * star1 to star8 are each looked up under their own id; all eight must be present or bind
   * throws.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final ImageView star6;

  @NonNull
  public final ImageView star7;

  @NonNull
  public final ImageView star8;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final LinearLayout talentZoneInfoImg;

  /**
   * Kept as a plain View, so bind casts nothing for it and any view type under that id is
   * accepted.
   */
  @NonNull
  public final View talentZoneSeparator;

  @NonNull
  public final View topGradient;

  @NonNull
  public final ImageView transactionsButton;

  @NonNull
  public final TextViewFontNunitoRegular tvBadge;

  @NonNull
  public final UserHeaderTrufflesCounter userNameField;

  private FragmentProfileBinding(@NonNull LinearLayout rootLayout, @NonNull ImageButton backButton,
      @NonNull RelativeLayout extraHeader, @NonNull TextViewFontNunitoBold giftText,
      @NonNull TextViewFontAwesomeSolid giftIcon, @NonNull FrameLayout headerTalent,
      @NonNull TextViewFontNunitoBold levelText, @NonNull LinearLayout levelWrapper,
      @NonNull TextViewFontNunitoBold liveAreaTtlTop, @NonNull ImageView logo,
      @NonNull TextView notificationBtn, @NonNull RelativeLayout profileHeaderInnerWrapper,
      @NonNull RecyclerView profileRecyclerView, @NonNull FrameLayout rightComponent,
      @NonNull LinearLayout rootContainer, @NonNull ConstraintLayout sendGiftBtn,
      @NonNull ImageView settingsButton,
      @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3,
      @NonNull ImageView star4, @NonNull ImageView star5, @NonNull ImageView star6,
      @NonNull ImageView star7, @NonNull ImageView star8, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull LinearLayout talentZoneInfoImg, @NonNull View talentZoneSeparator,
      @NonNull View topGradient, @NonNull ImageView transactionsButton,
      @NonNull TextViewFontNunitoRegular tvBadge, @NonNull UserHeaderTrufflesCounter userNameField) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.extraHeader = extraHeader;
    this.giftText = giftText;
    this.giftIcon = giftIcon;
    this.headerTalent = headerTalent;
    this.levelText = levelText;
    this.levelWrapper = levelWrapper;
    this.liveAreaTtlTop = liveAreaTtlTop;
    this.logo = logo;
    this.notificationBtn = notificationBtn;
    this.profileHeaderInnerWrapper = profileHeaderInnerWrapper;
    this.profileRecyclerView = profileRecyclerView;
    this.rightComponent = rightComponent;
    this.rootContainer = rootContainer;
    this.sendGiftBtn = sendGiftBtn;
    this.settingsButton = settingsButton;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.star6 = star6;
    this.star7 = star7;
    this.star8 = star8;
    this.swipeContainer = swipeContainer;
    this.talentZoneInfoImg = talentZoneInfoImg;
    this.talentZoneSeparator = talentZoneSeparator;
    this.topGradient = topGradient;
    this.transactionsButton = transactionsButton;
    this.tvBadge = tvBadge;
    this.userNameField = userNameField;
  }

  /**
   * Returns the inflated root, the view to hand to whatever hosts this layout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout attributes are not turned into
   * layout params for any container.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root rather than
    // the parent; passing parent still lets the root's layout attributes become params for that
    // parent type.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      // Attached by hand after inflation, which needs a non-null parent whenever attachToParent is
      // true.
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing id throws with the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the ids, not only one from inflate; the root must be a
   * LinearLayout or the cast partway through throws ClassCastException.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    // Each step sets id before its check, so on break id names the view that was just missing; for
    // example, with backButton present and extraHeader absent, id is R.id.extraHeader when the
    // block exits.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so only one missing id is
      // reported even if several are absent.
      id = R.id.backButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.extraHeader;
      RelativeLayout extraHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (extraHeader == null) {
        break missingId;
      }

      id = R.id.gift;
      TextViewFontNunitoBold giftText = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      id = R.id.giftIcon;
      TextViewFontAwesomeSolid giftIcon = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = R.id.headerTalent;
      FrameLayout headerTalent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerTalent == null) {
        break missingId;
      }

      id = R.id.levelText;
      TextViewFontNunitoBold levelText = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.levelWrapper;
      LinearLayout levelWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (levelWrapper == null) {
        break missingId;
      }

      id = R.id.liveAreaTtlTop;
      TextViewFontNunitoBold liveAreaTtlTop = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (liveAreaTtlTop == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.notificationBtn;
      TextView notificationBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationBtn == null) {
        break missingId;
      }

      id = R.id.profileHeaderInnerWrapper;
      RelativeLayout profileHeaderInnerWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderInnerWrapper == null) {
        break missingId;
      }

      id = R.id.profileRecyclerView;
      RecyclerView profileRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (profileRecyclerView == null) {
        break missingId;
      }

      id = R.id.rightComponent;
      FrameLayout rightComponent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightComponent == null) {
        break missingId;
      }

      // No lookup or null check here: the root itself is cast, and because this sits after
      // rightComponent a non-LinearLayout root only fails once the earlier ids were all found.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.sendGiftBtn;
      ConstraintLayout sendGiftBtn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sendGiftBtn == null) {
        break missingId;
      }

      id = R.id.settingsButton;
      ImageView settingsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.star6;
      ImageView star6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (star6 == null) {
        break missingId;
      }

      id = R.id.star7;
      ImageView star7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (star7 == null) {
        break missingId;
      }

      id = R.id.star8;
      ImageView star8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (star8 == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      id = R.id.talentZoneInfoImg;
      LinearLayout talentZoneInfoImg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (talentZoneInfoImg == null) {
        break missingId;
      }

      id = R.id.talentZoneSeparator;
      View talentZoneSeparator = ViewBindings.findChildViewById(rootView, id);
      if (talentZoneSeparator == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.transactionsButton;
      ImageView transactionsButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (transactionsButton == null) {
        break missingId;
      }

      id = R.id.tvBadge;
      TextViewFontNunitoRegular tvBadge = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvBadge == null) {
        break missingId;
      }

      id = R.id.userNameField;
      UserHeaderTrufflesCounter userNameField = (UserHeaderTrufflesCounter) ViewBindings.findChildViewById(rootView, id);
      if (userNameField == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView and rootContainer both go in as the
      // same instance.
      return new FragmentProfileBinding((LinearLayout) rootView, backButton, extraHeader, giftText,
          giftIcon, headerTalent, levelText, levelWrapper, liveAreaTtlTop, logo, notificationBtn,
          profileHeaderInnerWrapper, profileRecyclerView, rightComponent, rootContainer,
          sendGiftBtn, settingsButton, star1, star2, star3, star4, star5, star6, star7, star8,
          swipeContainer, talentZoneInfoImg, talentZoneSeparator, topGradient, transactionsButton,
          tvBadge, userNameField);
    }
    // getResourceName gives the package:type/entry name for id, so the message names the layout id
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so callers get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
