/*
 * Binds the in-live-call settings dialog layout to typed fields, so callers reach its switch,
 * price field, sliding panel and buttons directly. inflate builds the tree from the dialog layout
 * and passes the root to bind. bind resolves each required child by id in declaration order and
 * wraps the included hamburger view in its own binding. It then hands the results to the private
 * constructor. The root view is stored twice, as rootView and as rootContent, and any missing
 * required child stops binding with an exception naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormFieldV2;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.KeyTextView;

/**
 * Only bind creates instances because the constructor is private. Unlike
 * SettingsPatronStatusBinding, no parent-less inflate overload exists, so callers pass a parent or
 * null explicitly.
 */
public final class DialogInLiveCallSettingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView bullet1;

  @NonNull
  public final TextView bullet2;

  @NonNull
  public final TextViewFontNunitoRegular closeBtn;

  @NonNull
  public final ConstraintLayout disableSwitchWrapper;

  @NonNull
  public final TextViewFontNunitoRegular doneBtn;

  @NonNull
  public final SwitchCompat enableSwitch;

  /**
   * Built by HamburgerBinding.bind from the included root once bind has found it by id.
   */
  @NonNull
  public final HamburgerBinding hamburger;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final View headerLine;

  @NonNull
  public final KeyTextView importantNote;

  @NonNull
  public final KeyTextView importantNoteText1;

  @NonNull
  public final KeyTextView importantNoteText2;

  @NonNull
  public final TextView inLiveCallHeader;

  /**
   * Refers to the same object as rootView. It is taken from the root cast in bind rather than
   * looked up by id, so it can never be reported missing.
   */
  @NonNull
  public final ConstraintLayout rootContent;

  @NonNull
  public final GeneralFormFieldV2 setCallPrice;

  @NonNull
  public final KeyTextView setCallPriceHeader;

  @NonNull
  public final ConstraintLayout slidingContent;

  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  @NonNull
  public final TextViewFontNunitoRegular title;

  /**
   * Assigns each argument to its field; bind, the only caller, has already null-checked every
   * child argument.
   */
  private DialogInLiveCallSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull TextView bullet1, @NonNull TextView bullet2,
      @NonNull TextViewFontNunitoRegular closeBtn, @NonNull ConstraintLayout disableSwitchWrapper,
      @NonNull TextViewFontNunitoRegular doneBtn, @NonNull SwitchCompat enableSwitch,
      @NonNull HamburgerBinding hamburger, @NonNull ConstraintLayout header,
      @NonNull View headerLine, @NonNull KeyTextView importantNote,
      @NonNull KeyTextView importantNoteText1, @NonNull KeyTextView importantNoteText2,
      @NonNull TextView inLiveCallHeader, @NonNull ConstraintLayout rootContent,
      @NonNull GeneralFormFieldV2 setCallPrice, @NonNull KeyTextView setCallPriceHeader,
      @NonNull ConstraintLayout slidingContent, @NonNull SlidingUpPanelLayout slidingPanel,
      @NonNull TextViewFontNunitoRegular title) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.bullet1 = bullet1;
    this.bullet2 = bullet2;
    this.closeBtn = closeBtn;
    this.disableSwitchWrapper = disableSwitchWrapper;
    this.doneBtn = doneBtn;
    this.enableSwitch = enableSwitch;
    this.hamburger = hamburger;
    this.header = header;
    this.headerLine = headerLine;
    this.importantNote = importantNote;
    this.importantNoteText1 = importantNoteText1;
    this.importantNoteText2 = importantNoteText2;
    this.inLiveCallHeader = inLiveCallHeader;
    this.rootContent = rootContent;
    this.setCallPrice = setCallPrice;
    this.setCallPriceHeader = setCallPriceHeader;
    this.slidingContent = slidingContent;
    this.slidingPanel = slidingPanel;
    this.title = title;
  }

  /**
   * Returns the same object as rootContent.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot set to false, so parent only provides layout params, then attaches
   * with addView when asked.
   */
  @NonNull
  public static DialogInLiveCallSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_in_live_call_settings, parent, false);
    // parent may be null only when attachToParent is false, since addView is called on it
    // otherwise.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInLiveCallSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check lands after this block with id still set to the failed lookup's id,
    // which the code below turns into the error message. Only the first missing view is reported.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bullet1;
      TextView bullet1 = ViewBindings.findChildViewById(rootView, id);
      if (bullet1 == null) {
        break missingId;
      }

      id = R.id.bullet2;
      TextView bullet2 = ViewBindings.findChildViewById(rootView, id);
      if (bullet2 == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      TextViewFontNunitoRegular closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.disableSwitchWrapper;
      ConstraintLayout disableSwitchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (disableSwitchWrapper == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      TextViewFontNunitoRegular doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.enableSwitch;
      SwitchCompat enableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableSwitch == null) {
        break missingId;
      }

      id = R.id.hamburger;
      // Only the included root's presence is checked here; its inner views are resolved by
      // HamburgerBinding.bind on the next step.
      View hamburger = ViewBindings.findChildViewById(rootView, id);
      if (hamburger == null) {
        break missingId;
      }
      HamburgerBinding binding_hamburger = HamburgerBinding.bind(hamburger);

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerLine;
      View headerLine = ViewBindings.findChildViewById(rootView, id);
      if (headerLine == null) {
        break missingId;
      }

      id = R.id.importantNote;
      KeyTextView importantNote = ViewBindings.findChildViewById(rootView, id);
      if (importantNote == null) {
        break missingId;
      }

      id = R.id.importantNoteText1;
      KeyTextView importantNoteText1 = ViewBindings.findChildViewById(rootView, id);
      if (importantNoteText1 == null) {
        break missingId;
      }

      id = R.id.importantNoteText2;
      KeyTextView importantNoteText2 = ViewBindings.findChildViewById(rootView, id);
      if (importantNoteText2 == null) {
        break missingId;
      }

      id = R.id.inLiveCallHeader;
      TextView inLiveCallHeader = ViewBindings.findChildViewById(rootView, id);
      if (inLiveCallHeader == null) {
        break missingId;
      }

      // Taken from the root itself by cast, not by lookup. A root that is not a ConstraintLayout
      // throws ClassCastException here, before the remaining lookups run. In
      // SettingsPatronStatusBinding the same cast happens only after all lookups.
      ConstraintLayout rootContent = (ConstraintLayout) rootView;

      id = R.id.setCallPrice;
      GeneralFormFieldV2 setCallPrice = ViewBindings.findChildViewById(rootView, id);
      if (setCallPrice == null) {
        break missingId;
      }

      id = R.id.setCallPriceHeader;
      KeyTextView setCallPriceHeader = ViewBindings.findChildViewById(rootView, id);
      if (setCallPriceHeader == null) {
        break missingId;
      }

      id = R.id.slidingContent;
      ConstraintLayout slidingContent = ViewBindings.findChildViewById(rootView, id);
      if (slidingContent == null) {
        break missingId;
      }

      id = R.id.slidingPanel;
      SlidingUpPanelLayout slidingPanel = ViewBindings.findChildViewById(rootView, id);
      if (slidingPanel == null) {
        break missingId;
      }

      // This id comes from a different R class than the other lookups, so the dialog's title view
      // must be declared with that id to be found.
      id = com.galvivan.live.R.id.title;
      TextViewFontNunitoRegular title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All lookups succeeded by this point, so every argument is non-null. The cast of rootView
      // cannot fail here because the same cast already succeeded when rootContent was set.
      return new DialogInLiveCallSettingsBinding((ConstraintLayout) rootView, backgroundView,
          bullet1, bullet2, closeBtn, disableSwitchWrapper, doneBtn, enableSwitch,
          binding_hamburger, header, headerLine, importantNote, importantNoteText1,
          importantNoteText2, inLiveCallHeader, rootContent, setCallPrice, setCallPriceHeader,
          slidingContent, slidingPanel, title);
    }
    // Converts the id left by the failed lookup into its resource name, e.g. the slidingPanel
    // entry when that panel is absent. It then throws, so no partial binding reaches a caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
