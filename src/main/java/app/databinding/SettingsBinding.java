/*
 * Gives typed access to the views of the settings screen layout, so callers reach each button,
 * divider and container through a field instead of looking it up by id. inflate builds the view
 * tree from R.layout.activity_settings, attaches it to a parent if asked, and hands it to bind.
 * bind finds every required child, wraps the fullScreenLoader subtree in its own
 * LinearLayoutBinding2, and passes them all to the private constructor. An instance therefore
 * exists only when every listed view was found; the first absent id stops binding with a
 * NullPointerException naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.KeyTextView;

/**
 * Final, with a private constructor, so instances come only from bind or from the inflate
 * overloads that delegate to it.
 */
public final class SettingsBinding {
  /**
   * The layout's top view. bind casts it to RelativeLayout, and it is kept private and reached
   * only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextViewFontNunitoRegular balanceAndRedemptionButton;

  @NonNull
  public final View developerButtonDivider;

  @NonNull
  public final RelativeLayout developersContainer;

  /**
   * A nested binding rather than a view: bind finds the subtree by R.id.fullScreenLoader and wraps
   * it with LinearLayoutBinding2.bind, so callers go through that binding to reach the subtree.
   */
  @NonNull
  public final LinearLayoutBinding2 fullScreenLoader;

  @NonNull
  public final ImageButton headerBackButton;

  @NonNull
  public final ImageView languageArrow;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final View mainSettingsHeaderDivider;

  @NonNull
  public final TextViewFontNunitoRegular manageStorageButton;

  @NonNull
  public final TextViewFontNunitoRegular monetizationButton;

  @NonNull
  public final RelativeLayout settingThirdPartyLayout;

  @NonNull
  public final TextViewFontNunitoRegular settingsAccountButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsAgentZoneButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsBlockedPeopleButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsChangeNumberButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsChatButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsDevelopersButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsForTalentsButton;

  @NonNull
  public final FrameLayout settingsHeaderLayout;

  @NonNull
  public final TextViewFontNunitoRegular settingsHelpButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsInviteFriendsButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsLanguageButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsLiveFeedButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsNotificationsButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsPatronStatusButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsProfileButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsPromoButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsMireToButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsTalentHubButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsThirdParty;

  @NonNull
  public final TextViewFontNunitoRegular settingsTruffleCashButton;

  @NonNull
  public final KeyTextView settingsUGCFiltering;

  /**
   * Parameters are positional and many share the type TextViewFontNunitoRegular, so the argument
   * order in bind must match this list exactly. A swap still compiles but leaves two fields
   * holding each other's views.
   */
  private SettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextViewFontNunitoRegular balanceAndRedemptionButton,
      @NonNull View developerButtonDivider, @NonNull RelativeLayout developersContainer,
      @NonNull LinearLayoutBinding2 fullScreenLoader, @NonNull ImageButton headerBackButton,
      @NonNull ImageView languageArrow, @NonNull TextView languageText,
      @NonNull View mainSettingsHeaderDivider,
      @NonNull TextViewFontNunitoRegular manageStorageButton,
      @NonNull TextViewFontNunitoRegular monetizationButton,
      @NonNull RelativeLayout settingThirdPartyLayout,
      @NonNull TextViewFontNunitoRegular settingsAccountButton,
      @NonNull TextViewFontNunitoRegular settingsAgentZoneButton,
      @NonNull TextViewFontNunitoRegular settingsBlockedPeopleButton,
      @NonNull TextViewFontNunitoRegular settingsChangeNumberButton,
      @NonNull TextViewFontNunitoRegular settingsChatButton,
      @NonNull TextViewFontNunitoRegular settingsDevelopersButton,
      @NonNull TextViewFontNunitoRegular settingsForTalentsButton,
      @NonNull FrameLayout settingsHeaderLayout,
      @NonNull TextViewFontNunitoRegular settingsHelpButton,
      @NonNull TextViewFontNunitoRegular settingsInviteFriendsButton,
      @NonNull TextViewFontNunitoRegular settingsLanguageButton,
      @NonNull TextViewFontNunitoRegular settingsLiveFeedButton,
      @NonNull TextViewFontNunitoRegular settingsNotificationsButton,
      @NonNull TextViewFontNunitoRegular settingsPatronStatusButton,
      @NonNull TextViewFontNunitoRegular settingsProfileButton,
      @NonNull TextViewFontNunitoRegular settingsPromoButton,
      @NonNull TextViewFontNunitoRegular settingsMireToButton,
      @NonNull TextViewFontNunitoRegular settingsTalentHubButton,
      @NonNull TextViewFontNunitoRegular settingsThirdParty,
      @NonNull TextViewFontNunitoRegular settingsTruffleCashButton,
      @NonNull KeyTextView settingsUGCFiltering) {
    this.rootView = rootView;
    this.balanceAndRedemptionButton = balanceAndRedemptionButton;
    this.developerButtonDivider = developerButtonDivider;
    this.developersContainer = developersContainer;
    this.fullScreenLoader = fullScreenLoader;
    this.headerBackButton = headerBackButton;
    this.languageArrow = languageArrow;
    this.languageText = languageText;
    this.mainSettingsHeaderDivider = mainSettingsHeaderDivider;
    this.manageStorageButton = manageStorageButton;
    this.monetizationButton = monetizationButton;
    this.settingThirdPartyLayout = settingThirdPartyLayout;
    this.settingsAccountButton = settingsAccountButton;
    this.settingsAgentZoneButton = settingsAgentZoneButton;
    this.settingsBlockedPeopleButton = settingsBlockedPeopleButton;
    this.settingsChangeNumberButton = settingsChangeNumberButton;
    this.settingsChatButton = settingsChatButton;
    this.settingsDevelopersButton = settingsDevelopersButton;
    this.settingsForTalentsButton = settingsForTalentsButton;
    this.settingsHeaderLayout = settingsHeaderLayout;
    this.settingsHelpButton = settingsHelpButton;
    this.settingsInviteFriendsButton = settingsInviteFriendsButton;
    this.settingsLanguageButton = settingsLanguageButton;
    this.settingsLiveFeedButton = settingsLiveFeedButton;
    this.settingsNotificationsButton = settingsNotificationsButton;
    this.settingsPatronStatusButton = settingsPatronStatusButton;
    this.settingsProfileButton = settingsProfileButton;
    this.settingsPromoButton = settingsPromoButton;
    this.settingsMireToButton = settingsMireToButton;
    this.settingsTalentHubButton = settingsTalentHubButton;
    this.settingsThirdParty = settingsThirdParty;
    this.settingsTruffleCashButton = settingsTruffleCashButton;
    this.settingsUGCFiltering = settingsUGCFiltering;
  }

  /**
   * Returns the same RelativeLayout that bind received, which is the view inflated from
   * R.layout.activity_settings when the binding was created through inflate.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its layout_* attributes get no layout
   * params from a container; the caller must place getRoot() itself.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it. When it
   * is false, parent may be null and is used only while inflating.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so the value returned is the layout's own top view and not parent.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // The view is attached before bind runs, so if bind throws, the inflated view stays added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each field's view under rootView in a fixed order and returns a binding only when all
   * are present. rootView itself must also be a RelativeLayout, or the cast at the constructor
   * call throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block and skips the return, so reaching the
    // code after the block always means the view for the current id is missing.
    missingId: {
      // Ids are checked in this order and only the first missing one is reported. For example, if
      // both balanceAndRedemptionBtn and languageText are absent, the exception names
      // balanceAndRedemptionBtn and languageText is never looked up.
      id = R.id.balanceAndRedemptionBtn;
      // The generic result is typed by the variable it is assigned to. A view that has this id but
      // a different class therefore fails here with ClassCastException instead of being reported
      // as missing.
      TextViewFontNunitoRegular balanceAndRedemptionButton = ViewBindings.findChildViewById(rootView, id);
      if (balanceAndRedemptionButton == null) {
        break missingId;
      }

      id = R.id.developerButtonDivider;
      View developerButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (developerButtonDivider == null) {
        break missingId;
      }

      id = R.id.developersContainer;
      RelativeLayout developersContainer = ViewBindings.findChildViewById(rootView, id);
      if (developersContainer == null) {
        break missingId;
      }

      id = R.id.fullScreenLoader;
      // Looked up as a plain View because only the binding that wraps it is stored.
      View fullScreenLoader = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenLoader == null) {
        break missingId;
      }
      // Any exception thrown by LinearLayoutBinding2.bind propagates from here, before the ids
      // below are checked.
      LinearLayoutBinding2 binding_fullScreenLoader = LinearLayoutBinding2.bind(fullScreenLoader);

      id = R.id.headerBackButton;
      ImageButton headerBackButton = ViewBindings.findChildViewById(rootView, id);
      if (headerBackButton == null) {
        break missingId;
      }

      id = R.id.languageArrow;
      ImageView languageArrow = ViewBindings.findChildViewById(rootView, id);
      if (languageArrow == null) {
        break missingId;
      }

      id = R.id.languageText;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      // The id spelling differs from the field name here and in several lookups below
      // (settings_agent_zone_button, settingsForTalentsBtn, settingsPromoBtn,
      // settings_truffle_cash_button). The layout must declare the id exactly as written, whatever
      // the field is called.
      id = R.id.main_settings_header_divider;
      View mainSettingsHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsHeaderDivider == null) {
        break missingId;
      }

      id = R.id.manageStorageButton;
      TextViewFontNunitoRegular manageStorageButton = ViewBindings.findChildViewById(rootView, id);
      if (manageStorageButton == null) {
        break missingId;
      }

      id = R.id.monetizationButton;
      TextViewFontNunitoRegular monetizationButton = ViewBindings.findChildViewById(rootView, id);
      if (monetizationButton == null) {
        break missingId;
      }

      // The field and id both lack the plural "settings" used by the neighbouring fields, so
      // renaming either one must keep them in step with the layout.
      id = R.id.settingThirdPartyLayout;
      RelativeLayout settingThirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingThirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.settingsAccountButton;
      TextViewFontNunitoRegular settingsAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsAccountButton == null) {
        break missingId;
      }

      id = R.id.settings_agent_zone_button;
      TextViewFontNunitoRegular settingsAgentZoneButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsAgentZoneButton == null) {
        break missingId;
      }

      id = R.id.settingsBlockedPeopleButton;
      TextViewFontNunitoRegular settingsBlockedPeopleButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsBlockedPeopleButton == null) {
        break missingId;
      }

      id = R.id.settings_change_number_button;
      TextViewFontNunitoRegular settingsChangeNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsChangeNumberButton == null) {
        break missingId;
      }

      id = R.id.settingsChatButton;
      TextViewFontNunitoRegular settingsChatButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsChatButton == null) {
        break missingId;
      }

      id = R.id.settingsDevelopersButton;
      TextViewFontNunitoRegular settingsDevelopersButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsDevelopersButton == null) {
        break missingId;
      }

      // The shortened Btn form of the id is mapped onto a field spelled Button, so a search for
      // the field name alone will not find this view's id in the layout.
      id = R.id.settingsForTalentsBtn;
      TextViewFontNunitoRegular settingsForTalentsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsForTalentsButton == null) {
        break missingId;
      }

      id = R.id.settings_header_layout;
      FrameLayout settingsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.settingsHelpButton;
      TextViewFontNunitoRegular settingsHelpButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsHelpButton == null) {
        break missingId;
      }

      id = R.id.settings_invite_friends_button;
      TextViewFontNunitoRegular settingsInviteFriendsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsInviteFriendsButton == null) {
        break missingId;
      }

      id = R.id.settingsLanguageButton;
      TextViewFontNunitoRegular settingsLanguageButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsLanguageButton == null) {
        break missingId;
      }

      id = R.id.settingsLiveFeedButton;
      TextViewFontNunitoRegular settingsLiveFeedButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsLiveFeedButton == null) {
        break missingId;
      }

      id = R.id.settingsNotificationsButton;
      TextViewFontNunitoRegular settingsNotificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsNotificationsButton == null) {
        break missingId;
      }

      id = R.id.settingsPatronStatusButton;
      TextViewFontNunitoRegular settingsPatronStatusButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsPatronStatusButton == null) {
        break missingId;
      }

      id = R.id.settings_profile_button;
      TextViewFontNunitoRegular settingsProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsProfileButton == null) {
        break missingId;
      }

      // Same Btn-to-Button mapping as settingsForTalentsBtn; the layout's id must stay
      // settingsPromoBtn.
      id = R.id.settingsPromoBtn;
      TextViewFontNunitoRegular settingsPromoButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsPromoButton == null) {
        break missingId;
      }

      id = R.id.settings_special_agent_button;
      TextViewFontNunitoRegular settingsMireToButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsMireToButton == null) {
        break missingId;
      }

      id = R.id.settings_talent_hub_button;
      TextViewFontNunitoRegular settingsTalentHubButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsTalentHubButton == null) {
        break missingId;
      }

      id = R.id.settings_third_party;
      TextViewFontNunitoRegular settingsThirdParty = ViewBindings.findChildViewById(rootView, id);
      if (settingsThirdParty == null) {
        break missingId;
      }

      id = R.id.settings_truffle_cash_button;
      TextViewFontNunitoRegular settingsTruffleCashButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsTruffleCashButton == null) {
        break missingId;
      }

      // The last lookup, so its id is what gets reported when every earlier view exists and only
      // this one is absent.
      id = R.id.settingsUGCFiltering;
      KeyTextView settingsUGCFiltering = ViewBindings.findChildViewById(rootView, id);
      if (settingsUGCFiltering == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The RelativeLayout cast is the
      // final check, and it fails with ClassCastException rather than the missing-view
      // NullPointerException.
      return new SettingsBinding((RelativeLayout) rootView, balanceAndRedemptionButton,
          developerButtonDivider, developersContainer, binding_fullScreenLoader, headerBackButton,
          languageArrow, languageText, mainSettingsHeaderDivider, manageStorageButton,
          monetizationButton, settingThirdPartyLayout, settingsAccountButton, settingsAgentZoneButton,
          settingsBlockedPeopleButton, settingsChangeNumberButton, settingsChatButton,
          settingsDevelopersButton, settingsForTalentsButton, settingsHeaderLayout, settingsHelpButton,
          settingsInviteFriendsButton, settingsLanguageButton, settingsLiveFeedButton,
          settingsNotificationsButton, settingsPatronStatusButton, settingsProfileButton,
          settingsPromoButton, settingsMireToButton, settingsTalentHubButton, settingsThirdParty,
          settingsTruffleCashButton, settingsUGCFiltering);
    }
    // id still holds the value of the failed lookup. getResourceName turns it into a
    // package:type/entry string, or throws Resources.NotFoundException if rootView's resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resolved name; for example, it ends in
    // id/languageText when that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
