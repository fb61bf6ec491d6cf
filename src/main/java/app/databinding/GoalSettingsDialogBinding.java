/*
 * Holds typed references to every view of the dialog_live_goal_settings layout, so callers reach
 * them through fields instead of repeated id lookups. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by id, stops at the first one that is absent,
 * and passes the results into the private constructor. A missing view raises a
 * NullPointerException that names its id, so a returned binding always has every field filled. The
 * hamburger section is held as its own nested binding rather than as a view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormFieldV2;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, since the constructor is private. Every field is final, so a
 * binding stays tied to the view tree it was built from.
 */
public final class GoalSettingsDialogBinding {
  /**
   * This is the same object as rootContainer, because bind passes the cast rootView for both
   * arguments. It is exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextViewFontNunitoRegular closeBtn;

  @NonNull
  public final ConstraintLayout disableSwitchWrapper;

  @NonNull
  public final TextViewFontNunitoRegular doneBtn;

  @NonNull
  public final SwitchCompat enableSwitch;

  @NonNull
  public final GeneralFormFieldV2 goalDescription;

  @NonNull
  public final KeyTextView goalDescriptionHeader;

  @NonNull
  public final GeneralFormFieldV2 goalPrice;

  @NonNull
  public final KeyTextView goalPriceHeader;

  /**
   * This is a nested binding, not a view. bind builds it from the view found under R.id.hamburger.
   */
  @NonNull
  public final HamburgerBinding hamburger;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final View headerLine;

  @NonNull
  public final TextView liveGoalHeader;

  @NonNull
  public final AppCompatCheckBox privateCheckBox;

  @NonNull
  public final KeyTextView privateText;

  @NonNull
  public final AppCompatCheckBox restrictCheckBox;

  @NonNull
  public final KeyTextView restrictText;

  /**
   * This is not looked up by id. bind fills it with rootView itself, cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout slidingContent;

  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  @NonNull
  public final KeyTextView switchText;

  @NonNull
  public final TextViewFontNunitoRegular title;

  private GoalSettingsDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull View backgroundView, @NonNull TextViewFontNunitoRegular closeBtn,
      @NonNull ConstraintLayout disableSwitchWrapper, @NonNull TextViewFontNunitoRegular doneBtn,
      @NonNull SwitchCompat enableSwitch, @NonNull GeneralFormFieldV2 goalDescription,
      @NonNull KeyTextView goalDescriptionHeader, @NonNull GeneralFormFieldV2 goalPrice,
      @NonNull KeyTextView goalPriceHeader, @NonNull HamburgerBinding hamburger,
      @NonNull ConstraintLayout header, @NonNull View headerLine, @NonNull TextView liveGoalHeader,
      @NonNull AppCompatCheckBox privateCheckBox, @NonNull KeyTextView privateText,
      @NonNull AppCompatCheckBox restrictCheckBox, @NonNull KeyTextView restrictText,
      @NonNull ConstraintLayout rootContainer, @NonNull ConstraintLayout slidingContent,
      @NonNull SlidingUpPanelLayout slidingPanel, @NonNull KeyTextView switchText,
      @NonNull TextViewFontNunitoRegular title) {
    this.rootLayout = rootLayout;
    this.backgroundView = backgroundView;
    this.closeBtn = closeBtn;
    this.disableSwitchWrapper = disableSwitchWrapper;
    this.doneBtn = doneBtn;
    this.enableSwitch = enableSwitch;
    this.goalDescription = goalDescription;
    this.goalDescriptionHeader = goalDescriptionHeader;
    this.goalPrice = goalPrice;
    this.goalPriceHeader = goalPriceHeader;
    this.hamburger = hamburger;
    this.header = header;
    this.headerLine = headerLine;
    this.liveGoalHeader = liveGoalHeader;
    this.privateCheckBox = privateCheckBox;
    this.privateText = privateText;
    this.restrictCheckBox = restrictCheckBox;
    this.restrictText = restrictText;
    this.rootContainer = rootContainer;
    this.slidingContent = slidingContent;
    this.slidingPanel = slidingPanel;
    this.switchText = switchText;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GoalSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and the root is added afterwards. This way
    // the inflater returns the layout's own root rather than the parent, and bind always receives
    // that root.
    View root = inflater.inflate(R.layout.dialog_live_goal_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoalSettingsDialogBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when a lookup fails, the code after the labeled block
    // knows which view was absent.
    int id;
    // Every failed lookup breaks out of this block. The block ends in a return, so the code after
    // it runs only when a view is missing.
    missingId: {
      id = R.id.backgroundView;
      // Each lookup result is checked before the next lookup, and the first null stops binding.
      // The casts on typed lookups throw ClassCastException if the view with that id has another
      // type.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      TextViewFontNunitoRegular closeBtn = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.disableSwitchWrapper;
      ConstraintLayout disableSwitchWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (disableSwitchWrapper == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      TextViewFontNunitoRegular doneBtn = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.enableSwitch;
      SwitchCompat enableSwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.goalDescription;
      GeneralFormFieldV2 goalDescription = (GeneralFormFieldV2) ViewBindings.findChildViewById(rootView, id);
      if (goalDescription == null) {
        break missingId;
      }

      id = R.id.goalDescriptionHeader;
      KeyTextView goalDescriptionHeader = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (goalDescriptionHeader == null) {
        break missingId;
      }

      id = R.id.goalPrice;
      GeneralFormFieldV2 goalPrice = (GeneralFormFieldV2) ViewBindings.findChildViewById(rootView, id);
      if (goalPrice == null) {
        break missingId;
      }

      id = R.id.goalPriceHeader;
      KeyTextView goalPriceHeader = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (goalPriceHeader == null) {
        break missingId;
      }

      id = R.id.hamburger;
      View hamburger = ViewBindings.findChildViewById(rootView, id);
      if (hamburger == null) {
        break missingId;
      }
      // The nested binding is built right away, before the remaining lookups. If a later view
      // turns out to be missing, this nested binding is simply dropped along with everything else.
      HamburgerBinding binding_hamburger = HamburgerBinding.bind(hamburger);

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerLine;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.liveGoalHeader;
      TextView liveGoalHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveGoalHeader == null) {
        break missingId;
      }

      id = R.id.privateCheckBox;
      AppCompatCheckBox privateCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (privateCheckBox == null) {
        break missingId;
      }

      id = R.id.privateText;
      KeyTextView privateText = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (privateText == null) {
        break missingId;
      }

      id = R.id.restrictCheckBox;
      AppCompatCheckBox restrictCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (restrictCheckBox == null) {
        break missingId;
      }

      id = R.id.restrictText;
      KeyTextView restrictText = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (restrictText == null) {
        break missingId;
      }

      // The root fills rootContainer with no lookup and no null check. A root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.slidingContent;
      ConstraintLayout slidingContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (slidingContent == null) {
        break missingId;
      }

      id = R.id.slidingPanel;
      SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) ViewBindings.findChildViewById(rootView, id);
      if (slidingPanel == null) {
        break missingId;
      }

      id = R.id.switchText;
      KeyTextView switchText = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.title;
      TextViewFontNunitoRegular title = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootContainer is passed twice: once as the private root behind getRoot, and once as the
      // public rootContainer field.
      return new GoalSettingsDialogBinding(rootContainer, backgroundView, closeBtn,
          disableSwitchWrapper, doneBtn, enableSwitch, goalDescription, goalDescriptionHeader,
          goalPrice, goalPriceHeader, binding_hamburger, header, headerLine, liveGoalHeader,
          privateCheckBox, privateText, restrictCheckBox, restrictText, rootContainer,
          slidingContent, slidingPanel, switchText, title);
    }
    // This turns the numeric id into its full resource name. For example, a missing
    // privateCheckBox gives a name of the form package:id/privateCheckBox, so the message points
    // at the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
