/*
 * Gives typed access to the privacy settings screen: three SwitchCompat toggles, their labels, a
 * gradient view and an included header wrapped in its own HeaderWithBackBinding. Both inflate
 * overloads inflate R.layout.activity_settings_privacy and hand the root to bind. bind resolves
 * each id in order and throws a NullPointerException naming the first one missing. The root must
 * be a RelativeLayout; it is stored twice, as the private rootLayout and the public rootView
 * field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingsPrivacyBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  /**
   * A nested binding rather than a view; the header's own views are reached through its fields.
   */
  @NonNull
  public final HeaderWithBackBinding headerContainer;

  @NonNull
  public final SwitchCompat lastSeenSwitch;

  @NonNull
  public final SwitchCompat messageReadSwitch;

  @NonNull
  public final SwitchCompat profileSwitch;

  @NonNull
  public final TextViewFontNunitoRegular profileText;

  /**
   * Not looked up by id: it is the root cast to RelativeLayout, the same instance as rootLayout.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View topGradient;

  @NonNull
  public final TextViewFontNunitoRegular tvLastSeen;

  @NonNull
  public final TextViewFontNunitoRegular tvMessageRead;

  private ActivitySettingsPrivacyBinding(@NonNull RelativeLayout rootLayout,
      @NonNull HeaderWithBackBinding headerContainer, @NonNull SwitchCompat lastSeenSwitch,
      @NonNull SwitchCompat messageReadSwitch, @NonNull SwitchCompat profileSwitch,
      @NonNull TextViewFontNunitoRegular profileText, @NonNull RelativeLayout rootView,
      @NonNull View topGradient, @NonNull TextViewFontNunitoRegular tvLastSeen,
      @NonNull TextViewFontNunitoRegular tvMessageRead) {
    this.rootLayout = rootLayout;
    this.headerContainer = headerContainer;
    this.lastSeenSwitch = lastSeenSwitch;
    this.messageReadSwitch = messageReadSwitch;
    this.profileSwitch = profileSwitch;
    this.profileText = profileText;
    this.rootView = rootView;
    this.topGradient = topGradient;
    this.tvLastSeen = tvLastSeen;
    this.tvMessageRead = tvMessageRead;
  }

  @NonNull
  public static ActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsPrivacyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.headerContainer;
      // Only null-checked here as a plain View; its inner views are resolved by the nested binding
      // rather than by this method.
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it throws surfaces ahead of a missing
      // switch or label.
      HeaderWithBackBinding binding_headerContainer = HeaderWithBackBinding.bind(headerContainer);

      id = R.id.lastSeenSwitch;
      SwitchCompat lastSeenSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (lastSeenSwitch == null) {
        break missingId;
      }

      id = R.id.messageReadSwitch;
      SwitchCompat messageReadSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (messageReadSwitch == null) {
        break missingId;
      }

      id = R.id.profileSwitch;
      SwitchCompat profileSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (profileSwitch == null) {
        break missingId;
      }

      id = R.id.profileText;
      TextViewFontNunitoRegular profileText = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      // Named rootView_ because the parameter already uses rootView; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.tvLastSeen;
      TextViewFontNunitoRegular tvLastSeen = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvLastSeen == null) {
        break missingId;
      }

      id = R.id.tvMessageRead;
      TextViewFontNunitoRegular tvMessageRead = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRead == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; several SwitchCompat and
      // TextViewFontNunitoRegular parameters share a type, so a swap would compile and bind the
      // wrong view.
      return new ActivitySettingsPrivacyBinding((RelativeLayout) rootView, binding_headerContainer,
          lastSeenSwitch, messageReadSwitch, profileSwitch, profileText, rootView_, topGradient,
          tvLastSeen, tvMessageRead);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
