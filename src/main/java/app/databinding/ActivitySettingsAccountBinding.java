/*
 * Holds typed references to the views of the account settings screen, so callers can reach them
 * without repeated lookups. Either inflate form creates the view tree and hands it to bind. bind
 * resolves each child by resource id and binds the nested header through HeaderWithBackBinding.
 * Only after every lookup succeeds does it build the holder. All fields are final and set once in
 * the private constructor, so an instance exists only when every required view was found;
 * otherwise bind throws and no partial object is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;

import androidx.viewbinding.ViewBindings;

public final class ActivitySettingsAccountBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view, so the header's own children are reached through it.
   */
  @NonNull
  public final HeaderWithBackBinding headerContainerBinding;

  @NonNull
  public final TextViewFontNunitoRegular logOutBtn;

  @NonNull
  public final TextViewFontNunitoRegular settingsBackupButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsDeleteAccountButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsLoggedWithText;

  @NonNull
  public final TextViewFontNunitoRegular settingsPrivacyButton;

  @NonNull
  public final TextViewFontNunitoRegular settingsYourReferrerButton;

  @NonNull
  public final RelativeLayout toolTipContainer;

  @NonNull
  public final View topGradient;

  @NonNull
  public final TextViewFontNunitoRegular tvToolTip;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * the constructor itself checks nothing.
   */
  private ActivitySettingsAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull HeaderWithBackBinding headerContainerBinding,
      @NonNull TextViewFontNunitoRegular logOutBtn,
      @NonNull TextViewFontNunitoRegular settingsBackupButton,
      @NonNull TextViewFontNunitoRegular settingsDeleteAccountButton,
      @NonNull TextViewFontNunitoRegular settingsLoggedWithText,
      @NonNull TextViewFontNunitoRegular settingsPrivacyButton,
      @NonNull TextViewFontNunitoRegular settingsYourReferrerButton,
      @NonNull RelativeLayout toolTipContainer, @NonNull View topGradient,
      @NonNull TextViewFontNunitoRegular tvToolTip) {
    this.rootView = rootView;
    this.headerContainerBinding = headerContainerBinding;
    this.logOutBtn = logOutBtn;
    this.settingsBackupButton = settingsBackupButton;
    this.settingsDeleteAccountButton = settingsDeleteAccountButton;
    this.settingsLoggedWithText = settingsLoggedWithText;
    this.settingsPrivacyButton = settingsPrivacyButton;
    this.settingsYourReferrerButton = settingsYourReferrerButton;
    this.toolTipContainer = toolTipContainer;
    this.topGradient = topGradient;
    this.tvToolTip = tvToolTip;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and has no parent-derived
    // layout params until the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsAccountBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is always the inflated layout itself, which is what bind
    // needs; attaching happens explicitly below. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_settings_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsAccountBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // so the error path knows which view was absent. Reaching the return means all ten lookups
    // succeeded.
    missingId: {
      id = R.id.headerContainer;
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // Reached only after the container passed its null check, so the nested bind never receives
      // null.
      HeaderWithBackBinding headerContainerBinding = HeaderWithBackBinding.bind(headerContainer);

      id = R.id.logOutBtn;
      TextViewFontNunitoRegular logOutBtn = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (logOutBtn == null) {
        break missingId;
      }

      id = R.id.settings_backup_button;
      TextViewFontNunitoRegular settingsBackupButton = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (settingsBackupButton == null) {
        break missingId;
      }

      id = R.id.settings_delete_account_button;
      TextViewFontNunitoRegular settingsDeleteAccountButton = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (settingsDeleteAccountButton == null) {
        break missingId;
      }

      id = R.id.settingsLoggedWithText;
      TextViewFontNunitoRegular settingsLoggedWithText = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (settingsLoggedWithText == null) {
        break missingId;
      }

      id = R.id.settings_privacy_button;
      TextViewFontNunitoRegular settingsPrivacyButton = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (settingsPrivacyButton == null) {
        break missingId;
      }

      id = R.id.settings_your_referrer_button;
      TextViewFontNunitoRegular settingsYourReferrerButton = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (settingsYourReferrerButton == null) {
        break missingId;
      }

      id = R.id.toolTipContainer;
      RelativeLayout toolTipContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolTipContainer == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.tvToolTip;
      TextViewFontNunitoRegular tvToolTip = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvToolTip == null) {
        break missingId;
      }

      // Casting rootView to RelativeLayout throws ClassCastException if a tree with another root
      // type is passed, even when every child was found.
      return new ActivitySettingsAccountBinding((RelativeLayout) rootView, headerContainerBinding,
          logOutBtn, settingsBackupButton, settingsDeleteAccountButton, settingsLoggedWithText,
          settingsPrivacyButton, settingsYourReferrerButton, toolTipContainer, topGradient,
          tvToolTip);
    }
    // Example: if settings_privacy_button is absent, the five earlier lookups succeed and id was
    // last set to that button's id. The message therefore carries that button's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
