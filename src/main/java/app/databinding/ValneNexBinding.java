/*
 * Collects typed references to every view of the pay-per-call screen layout, so callers read
 * fields instead of repeating id lookups. A caller gets an instance either from inflate, which
 * inflates the layout and hands its root to bind, or by calling bind directly on a root view that
 * was inflated elsewhere. bind looks up each required child by id in a fixed order and wraps the
 * included loading layout in its own binding. It then passes everything by position to the private
 * constructor. Every field is final and set once, and the class only holds references; it does not
 * create, reset or release the views. If any required child is absent, binding stops with an
 * exception naming the first id that could not be found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.customviews.AvailableCallTimeView;
import com.galvivan.live.customviews.GeneralFormField;
import com.galvivan.live.customviews.GeneralFormFieldV2;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Every public field is non-null on any instance, because bind reaches the constructor only after
 * each lookup has returned a view; a missing view throws before an object exists.
 */
public final class ValneNexBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as the public boundRoot field,
   * since bind passes the one root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names do not always match layout ids: this one comes from addDaysBtn, and backButton,
   * dateView and doneText also map from differently named ids, so search the layout by the id used
   * in bind.
   */
  @NonNull
  public final LinearLayoutCompat addDaysButton;

  @NonNull
  public final KeyTextView allowCallSessionsText;

  @NonNull
  public final LinearLayoutCompat allowCallSessionsWrapper;

  @NonNull
  public final AppCompatCheckBox allowSessionsCheckBox;

  @NonNull
  public final ExpandableLayout allowSessionsExpandable;

  @NonNull
  public final KeyTextView allowSessionsRemark;

  @NonNull
  public final SwitchCompat amazonSwitch;

  @NonNull
  public final KeyTextView amazonText;

  @NonNull
  public final ConstraintLayout amazonWrapper;

  /**
   * bind only finds availability247 and availabilityPerDay alongside myAvailabilityRadioGroup;
   * which button starts checked comes from the layout, and any change in selection is handled
   * outside this class.
   */
  @NonNull
  public final AppCompatRadioButton availability247;

  @NonNull
  public final AppCompatRadioButton availabilityPerDay;

  @NonNull
  public final ConstraintLayout availableForCallsContent;

  @NonNull
  public final View availableLine1;

  @NonNull
  public final View availableLine2;

  @NonNull
  public final SwitchCompat availableSwitch;

  @NonNull
  public final ConstraintLayout availableSwitchWrapper;

  @NonNull
  public final KeyTextView availableText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatCheckBox callForFreeCheckBox;

  @NonNull
  public final KeyTextView callForFreeSubtext;

  @NonNull
  public final KeyTextView callForFreeText;

  @NonNull
  public final LinearLayoutCompat callForFreeWrapper;

  /**
   * Only the RecyclerView itself is bound here; no adapter or layout manager is attached, so the
   * caller must supply both before the list can show items.
   */
  @NonNull
  public final RecyclerView callSessionsRecycler;

  @NonNull
  public final LinearLayoutCompat contentWrapper;

  /**
   * Bound from the id dateView1; this class binds only that one AvailableCallTimeView, so any
   * further date views added into datesContainer at runtime are not reachable through fields.
   */
  @NonNull
  public final AvailableCallTimeView dateView;

  @NonNull
  public final LinearLayoutCompat datesContainer;

  /**
   * Bound from the id done rather than doneText.
   */
  @NonNull
  public final TextViewFontNunitoRegular doneText;

  @NonNull
  public final TextViewFontAwesomeSolid excludedArrow;

  @NonNull
  public final KeyTextView excludedNum;

  @NonNull
  public final KeyTextView excludedUsersText;

  @NonNull
  public final ConstraintLayout excludedUsersWrapper;

  @NonNull
  public final KeyTextView freeTimeRemark;

  @NonNull
  public final KeyTextView freeTimeTtl;

  @NonNull
  public final GeneralFormField freeTimeValue;

  @NonNull
  public final View header;

  @NonNull
  public final TextViewFontNunitoBold headerTitle;

  @NonNull
  public final KeyTextView kindOfCallTtl;

  /**
   * Bound from the id kindOffCallRadioGroup, so a search of the layout for this view must use that
   * spelling, not the field name.
   */
  @NonNull
  public final RadioGroup kindOfCallRadioGroup;

  /**
   * line1 to line5 are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  /**
   * Holds the binding of the included loading layout rather than a raw View; its views are reached
   * through that binding, and the raw included view is not kept by this class.
   */
  @NonNull
  public final LinearLayoutBinding loadingLayout;

  @NonNull
  public final RadioGroup myAvailabilityRadioGroup;

  @NonNull
  public final KeyTextView myAvailabilityTtl;

  @NonNull
  public final AppCompatRadioButton radioAudioOnly;

  @NonNull
  public final AppCompatRadioButton radioAudioVideo;

  /**
   * Same instance as the private rootView and the value getRoot returns; it gives direct public
   * access to the root as a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout boundRoot;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final KeyTextView setPriceTtl;

  @NonNull
  public final GeneralFormFieldV2 setPriceValue;

  @NonNull
  public final TextViewFontNunitoRegular subTitle;

  @NonNull
  public final View topGradient;

  @NonNull
  public final SwitchCompat turnOnValneNexSwitch;

  @NonNull
  public final KeyTextView turnOnValneNexText;

  @NonNull
  public final ConstraintLayout turnOnSwitch;

  /**
   * All arguments are positional and many share a type (fourteen KeyTextView, seven
   * ConstraintLayout, several View), so two swapped arguments of the same type would still
   * compile; the call in bind must keep exactly this order.
   */
  private ValneNexBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat addDaysButton, @NonNull KeyTextView allowCallSessionsText,
      @NonNull LinearLayoutCompat allowCallSessionsWrapper,
      @NonNull AppCompatCheckBox allowSessionsCheckBox,
      @NonNull ExpandableLayout allowSessionsExpandable,
      @NonNull KeyTextView allowSessionsRemark, @NonNull SwitchCompat amazonSwitch,
      @NonNull KeyTextView amazonText, @NonNull ConstraintLayout amazonWrapper,
      @NonNull AppCompatRadioButton availability247,
      @NonNull AppCompatRadioButton availabilityPerDay,
      @NonNull ConstraintLayout availableForCallsContent, @NonNull View availableLine1,
      @NonNull View availableLine2, @NonNull SwitchCompat availableSwitch,
      @NonNull ConstraintLayout availableSwitchWrapper, @NonNull KeyTextView availableText,
      @NonNull ImageView backButton, @NonNull AppCompatCheckBox callForFreeCheckBox,
      @NonNull KeyTextView callForFreeSubtext, @NonNull KeyTextView callForFreeText,
      @NonNull LinearLayoutCompat callForFreeWrapper,
      @NonNull RecyclerView callSessionsRecycler, @NonNull LinearLayoutCompat contentWrapper,
      @NonNull AvailableCallTimeView dateView, @NonNull LinearLayoutCompat datesContainer,
      @NonNull TextViewFontNunitoRegular doneText, @NonNull TextViewFontAwesomeSolid excludedArrow,
      @NonNull KeyTextView excludedNum, @NonNull KeyTextView excludedUsersText,
      @NonNull ConstraintLayout excludedUsersWrapper, @NonNull KeyTextView freeTimeRemark,
      @NonNull KeyTextView freeTimeTtl, @NonNull GeneralFormField freeTimeValue,
      @NonNull View header, @NonNull TextViewFontNunitoBold headerTitle,
      @NonNull KeyTextView kindOfCallTtl, @NonNull RadioGroup kindOfCallRadioGroup,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View line5, @NonNull LinearLayoutBinding loadingLayout,
      @NonNull RadioGroup myAvailabilityRadioGroup, @NonNull KeyTextView myAvailabilityTtl,
      @NonNull AppCompatRadioButton radioAudioOnly, @NonNull AppCompatRadioButton radioAudioVideo,
      @NonNull ConstraintLayout boundRoot, @NonNull NestedScrollView scrollView,
      @NonNull KeyTextView setPriceTtl, @NonNull GeneralFormFieldV2 setPriceValue,
      @NonNull TextViewFontNunitoRegular subTitle, @NonNull View topGradient,
      @NonNull SwitchCompat turnOnValneNexSwitch, @NonNull KeyTextView turnOnValneNexText,
      @NonNull ConstraintLayout turnOnSwitch) {
    // Assignments only, with no checks; the non-null guarantee rests entirely on bind having
    // verified each view first.
    this.rootView = rootView;
    this.addDaysButton = addDaysButton;
    this.allowCallSessionsText = allowCallSessionsText;
    this.allowCallSessionsWrapper = allowCallSessionsWrapper;
    this.allowSessionsCheckBox = allowSessionsCheckBox;
    this.allowSessionsExpandable = allowSessionsExpandable;
    this.allowSessionsRemark = allowSessionsRemark;
    this.amazonSwitch = amazonSwitch;
    this.amazonText = amazonText;
    this.amazonWrapper = amazonWrapper;
    this.availability247 = availability247;
    this.availabilityPerDay = availabilityPerDay;
    this.availableForCallsContent = availableForCallsContent;
    this.availableLine1 = availableLine1;
    this.availableLine2 = availableLine2;
    this.availableSwitch = availableSwitch;
    this.availableSwitchWrapper = availableSwitchWrapper;
    this.availableText = availableText;
    this.backButton = backButton;
    this.callForFreeCheckBox = callForFreeCheckBox;
    this.callForFreeSubtext = callForFreeSubtext;
    this.callForFreeText = callForFreeText;
    this.callForFreeWrapper = callForFreeWrapper;
    this.callSessionsRecycler = callSessionsRecycler;
    this.contentWrapper = contentWrapper;
    this.dateView = dateView;
    this.datesContainer = datesContainer;
    this.doneText = doneText;
    this.excludedArrow = excludedArrow;
    this.excludedNum = excludedNum;
    this.excludedUsersText = excludedUsersText;
    this.excludedUsersWrapper = excludedUsersWrapper;
    this.freeTimeRemark = freeTimeRemark;
    this.freeTimeTtl = freeTimeTtl;
    this.freeTimeValue = freeTimeValue;
    this.header = header;
    this.headerTitle = headerTitle;
    this.kindOfCallTtl = kindOfCallTtl;
    this.kindOfCallRadioGroup = kindOfCallRadioGroup;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.loadingLayout = loadingLayout;
    this.myAvailabilityRadioGroup = myAvailabilityRadioGroup;
    this.myAvailabilityTtl = myAvailabilityTtl;
    this.radioAudioOnly = radioAudioOnly;
    this.radioAudioVideo = radioAudioVideo;
    this.boundRoot = boundRoot;
    this.scrollView = scrollView;
    this.setPriceTtl = setPriceTtl;
    this.setPriceValue = setPriceValue;
    this.subTitle = subTitle;
    this.topGradient = topGradient;
    this.turnOnValneNexSwitch = turnOnValneNexSwitch;
    this.turnOnValneNexText = turnOnValneNexText;
    this.turnOnSwitch = turnOnSwitch;
  }

  /**
   * Returns the view that was passed to bind, or the one created by inflate, not a copy or a new
   * lookup.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root view gets no LayoutParams from a container; the layout_
   * attributes on the layout's root tag are not applied until the view is added to a parent that
   * supplies them.
   */
  @NonNull
  public static ValneNexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValneNexBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot set to false, so the returned view is the layout's own
    // root and not the parent; when parent is non-null it is still used to build fitting
    // LayoutParams for that root.
    View root = inflater.inflate(com.galvivan.live.R.layout.activity_pay_per_call, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException; the view is added only after inflation, so its LayoutParams are
    // already set.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation happens only here, so an inflated layout missing a view fails right away instead
    // of leaving a half-filled binding.
    return bind(root);
  }

  /**
   * Works on any root view, not just one from inflate, but that root must be a ConstraintLayout
   * and must contain every id looked up below.
   */
  @NonNull
  public static ValneNexBinding bind(@NonNull View rootView) {
    // Every required child view is looked up in turn; the first one missing aborts binding.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the error code at
    // the end; id always holds the id of the lookup in progress, so after a break it names the
    // view that was missing.
    missingId: {
      // Lookups run in this fixed order, and only the first missing view is reported; if both
      // addDaysBtn and contentWrapper were absent, the message would name addDaysBtn and nothing
      // about contentWrapper.
      id = com.galvivan.live.R.id.addDaysBtn;
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches; if the id exists but belongs to a different view type, the assignment to the
      // typed local throws ClassCastException instead of taking the null branch.
      LinearLayoutCompat addDaysButton = ViewBindings.findChildViewById(rootView, id);
      if (addDaysButton == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.allowCallSessionsText;
      KeyTextView allowCallSessionsText = ViewBindings.findChildViewById(rootView, id);
      if (allowCallSessionsText == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.allowCallSessionsWrapper;
      LinearLayoutCompat allowCallSessionsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (allowCallSessionsWrapper == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.allowSessionsCheckBox;
      AppCompatCheckBox allowSessionsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allowSessionsCheckBox == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.allowSessionsExpandable;
      ExpandableLayout allowSessionsExpandable = ViewBindings.findChildViewById(rootView, id);
      if (allowSessionsExpandable == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.allowSessionsRemark;
      KeyTextView allowSessionsRemark = ViewBindings.findChildViewById(rootView, id);
      if (allowSessionsRemark == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.amazonSwitch;
      SwitchCompat amazonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (amazonSwitch == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.amazonText;
      KeyTextView amazonText = ViewBindings.findChildViewById(rootView, id);
      if (amazonText == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.amazonWrapper;
      ConstraintLayout amazonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (amazonWrapper == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.availability247;
      AppCompatRadioButton availability247 = ViewBindings.findChildViewById(rootView, id);
      if (availability247 == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.availabilityPerDay;
      AppCompatRadioButton availabilityPerDay = ViewBindings.findChildViewById(rootView, id);
      if (availabilityPerDay == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.availableForCallsContent;
      ConstraintLayout availableForCallsContent = ViewBindings.findChildViewById(rootView, id);
      if (availableForCallsContent == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.availableLine1;
      View availableLine1 = ViewBindings.findChildViewById(rootView, id);
      if (availableLine1 == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.availableLine2;
      View availableLine2 = ViewBindings.findChildViewById(rootView, id);
      if (availableLine2 == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.availableSwitch;
      SwitchCompat availableSwitch = ViewBindings.findChildViewById(rootView, id);
      if (availableSwitch == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.availableSwitchWrapper;
      ConstraintLayout availableSwitchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (availableSwitchWrapper == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.availableText;
      KeyTextView availableText = ViewBindings.findChildViewById(rootView, id);
      if (availableText == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.callForFreeCheckBox;
      AppCompatCheckBox callForFreeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (callForFreeCheckBox == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.callForFreeSubtext;
      KeyTextView callForFreeSubtext = ViewBindings.findChildViewById(rootView, id);
      if (callForFreeSubtext == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.callForFreeText;
      KeyTextView callForFreeText = ViewBindings.findChildViewById(rootView, id);
      if (callForFreeText == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.callForFreeWrapper;
      LinearLayoutCompat callForFreeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (callForFreeWrapper == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.callSessionsRecycler;
      RecyclerView callSessionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (callSessionsRecycler == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.contentWrapper;
      LinearLayoutCompat contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      // The id here is dateView1, while the local and field are named dateView.
      id = com.galvivan.live.R.id.dateView1;
      AvailableCallTimeView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.datesContainer;
      LinearLayoutCompat datesContainer = ViewBindings.findChildViewById(rootView, id);
      if (datesContainer == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.done;
      TextViewFontNunitoRegular doneText = ViewBindings.findChildViewById(rootView, id);
      if (doneText == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.excludedArrow;
      TextViewFontAwesomeSolid excludedArrow = ViewBindings.findChildViewById(rootView, id);
      if (excludedArrow == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.excludedNum;
      KeyTextView excludedNum = ViewBindings.findChildViewById(rootView, id);
      if (excludedNum == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.excludedUsersText;
      KeyTextView excludedUsersText = ViewBindings.findChildViewById(rootView, id);
      if (excludedUsersText == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.excludedUsersWrapper;
      ConstraintLayout excludedUsersWrapper = ViewBindings.findChildViewById(rootView, id);
      if (excludedUsersWrapper == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.freeTimeRemark;
      KeyTextView freeTimeRemark = ViewBindings.findChildViewById(rootView, id);
      if (freeTimeRemark == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.freeTimeTtl;
      KeyTextView freeTimeTtl = ViewBindings.findChildViewById(rootView, id);
      if (freeTimeTtl == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.freeTimeValue;
      GeneralFormField freeTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (freeTimeValue == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.headerTitle;
      TextViewFontNunitoBold headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.kindOfCallTtl;
      KeyTextView kindOfCallTtl = ViewBindings.findChildViewById(rootView, id);
      if (kindOfCallTtl == null) {
        break missingId;
      }

      // Note the id spelling kindOffCallRadioGroup, which differs from the local and field name.
      id = com.galvivan.live.R.id.kindOffCallRadioGroup;
      RadioGroup kindOfCallRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (kindOfCallRadioGroup == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      // The include is first found as a plain View, because its binding is built from that view in
      // the next step rather than by a typed lookup.
      id = com.galvivan.live.R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Wrapping here means the include's own children are resolved by LinearLayoutBinding,
      // relative to the included view, not by the lookups in this method.
      LinearLayoutBinding binding_loadingLayout = LinearLayoutBinding.bind(loadingLayout);

      id = com.galvivan.live.R.id.myAvailabilityRadioGroup;
      RadioGroup myAvailabilityRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (myAvailabilityRadioGroup == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.myAvailabilityTtl;
      KeyTextView myAvailabilityTtl = ViewBindings.findChildViewById(rootView, id);
      if (myAvailabilityTtl == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.radioAudioOnly;
      AppCompatRadioButton radioAudioOnly = ViewBindings.findChildViewById(rootView, id);
      if (radioAudioOnly == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.radioAudioVideo;
      AppCompatRadioButton radioAudioVideo = ViewBindings.findChildViewById(rootView, id);
      if (radioAudioVideo == null) {
        break missingId;
      }

      // This cast runs only after every earlier lookup succeeded; if the root is not a
      // ConstraintLayout, it throws ClassCastException rather than the missing-view exception at
      // the end.
      ConstraintLayout boundRoot = (ConstraintLayout) rootView;

      // Lookups continue after the root cast, so a missing scrollView is still reported by id even
      // though the root has already been accepted.
      id = com.galvivan.live.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.setPriceTtl;
      KeyTextView setPriceTtl = ViewBindings.findChildViewById(rootView, id);
      if (setPriceTtl == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.setPriceValue;
      GeneralFormFieldV2 setPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (setPriceValue == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.subTitle;
      TextViewFontNunitoRegular subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.turnOnValneNexSwitch;
      SwitchCompat turnOnValneNexSwitch = ViewBindings.findChildViewById(rootView, id);
      if (turnOnValneNexSwitch == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.turnOnValneNexText;
      KeyTextView turnOnValneNexText = ViewBindings.findChildViewById(rootView, id);
      if (turnOnValneNexText == null) {
        break missingId;
      }

      // Last required lookup; reaching the next statement means every required view was found.
      id = com.galvivan.live.R.id.turnOnSwitch;
      ConstraintLayout turnOnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (turnOnSwitch == null) {
        break missingId;
      }

      // The root is cast again for the private rootView parameter, and boundRoot, found above, is
      // the same object, so both fields end up referring to one view; the argument order must
      // mirror the constructor exactly.
      return new ValneNexBinding((ConstraintLayout) rootView, addDaysButton, allowCallSessionsText,
          allowCallSessionsWrapper, allowSessionsCheckBox, allowSessionsExpandable,
          allowSessionsRemark, amazonSwitch, amazonText, amazonWrapper, availability247,
          availabilityPerDay, availableForCallsContent, availableLine1, availableLine2,
          availableSwitch, availableSwitchWrapper, availableText, backButton, callForFreeCheckBox,
          callForFreeSubtext, callForFreeText, callForFreeWrapper, callSessionsRecycler,
          contentWrapper, dateView, datesContainer, doneText, excludedArrow, excludedNum,
          excludedUsersText, excludedUsersWrapper, freeTimeRemark, freeTimeTtl, freeTimeValue,
          header, headerTitle, kindOfCallTtl, kindOfCallRadioGroup, line1, line2, line3, line4,
          line5, binding_loadingLayout, myAvailabilityRadioGroup, myAvailabilityTtl,
          radioAudioOnly, radioAudioVideo, boundRoot, scrollView, setPriceTtl, setPriceValue,
          subTitle, topGradient, turnOnValneNexSwitch, turnOnValneNexText, turnOnSwitch);
    }
    // Reached only through a break from the labeled block, since the success path returns inside
    // it. The String variable shares the label's name, which Java allows because labels and
    // variables are in separate namespaces. getResourceName gives the full package:type/entry
    // form, for example ending in :id/contentWrapper if that lookup failed. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException with the resource name appended, so logs
    // show the missing view by name rather than by its numeric id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
