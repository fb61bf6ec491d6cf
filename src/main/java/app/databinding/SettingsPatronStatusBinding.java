/*
 * Gives typed references to every required view of the patron status settings layout, so callers
 * need not search the hierarchy themselves. The inflate overloads build the view tree from the
 * layout resource and pass its root to bind. bind looks up each child by resource id in a fixed
 * order and wraps the five labeled rows and the loader in their own binding objects. It then hands
 * everything to the private constructor. All fields are final and set once, and a single absent
 * view aborts the whole bind with an exception naming that view's id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewWithKey;
import com.galvivan.live.live_elements.customviews.KeyTextView;

/**
 * Instances come only from bind, because the constructor is private, so a binding always holds a
 * complete set of views.
 */
public final class SettingsPatronStatusBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout only after every
   * child has been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KeyTextView activeText;

  @NonNull
  public final TextViewFontAwesomeSolid activeIcon;

  @NonNull
  public final LinearLayout activeWrapper;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView crown;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final View header;

  @NonNull
  public final TextViewFontNunitoBold headerTitle;

  /**
   * The included row's root is found by id and its inner views are resolved by
   * LabeledRowBinding.bind; nextBilling, patronType, price and startDate are built the same way.
   */
  @NonNull
  public final LabeledRowBinding lastBilled;

  /**
   * Built the same way from the included loader's root, through LoaderBinding.bind.
   */
  @NonNull
  public final LoaderBinding loaderLayout;

  @NonNull
  public final LabeledRowBinding nextBilling;

  @NonNull
  public final LabeledRowBinding patronType;

  @NonNull
  public final LabeledRowBinding price;

  @NonNull
  public final KeyTextView purchaseBtn;

  @NonNull
  public final KeyTextView redeemBtn;

  @NonNull
  public final LinearLayout redeemWrapper;

  @NonNull
  public final LabeledRowBinding startDate;

  @NonNull
  public final KeyTextView subscriptionIs;

  @NonNull
  public final TextViewWithKey subtitle;

  @NonNull
  public final TextViewWithKey title;

  @NonNull
  public final View topGradient;

  @NonNull
  public final ConstraintLayout upperWrapper;

  /**
   * Only stores references; bind is the sole caller and has already null-checked every child
   * argument.
   */
  private SettingsPatronStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull KeyTextView activeText, @NonNull TextViewFontAwesomeSolid activeIcon,
      @NonNull LinearLayout activeWrapper, @NonNull ImageView backButton, @NonNull ImageView crown,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2, @NonNull View header,
      @NonNull TextViewFontNunitoBold headerTitle, @NonNull LabeledRowBinding lastBilled,
      @NonNull LoaderBinding loaderLayout, @NonNull LabeledRowBinding nextBilling,
      @NonNull LabeledRowBinding patronType, @NonNull LabeledRowBinding price,
      @NonNull KeyTextView purchaseBtn, @NonNull KeyTextView redeemBtn,
      @NonNull LinearLayout redeemWrapper, @NonNull LabeledRowBinding startDate,
      @NonNull KeyTextView subscriptionIs, @NonNull TextViewWithKey subtitle,
      @NonNull TextViewWithKey title, @NonNull View topGradient,
      @NonNull ConstraintLayout upperWrapper) {
    this.rootView = rootView;
    this.activeText = activeText;
    this.activeIcon = activeIcon;
    this.activeWrapper = activeWrapper;
    this.backButton = backButton;
    this.crown = crown;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.header = header;
    this.headerTitle = headerTitle;
    this.lastBilled = lastBilled;
    this.loaderLayout = loaderLayout;
    this.nextBilling = nextBilling;
    this.patronType = patronType;
    this.price = price;
    this.purchaseBtn = purchaseBtn;
    this.redeemBtn = redeemBtn;
    this.redeemWrapper = redeemWrapper;
    this.startDate = startDate;
    this.subscriptionIs = subscriptionIs;
    this.subtitle = subtitle;
    this.title = title;
    this.topGradient = topGradient;
    this.upperWrapper = upperWrapper;
  }

  /**
   * Gives back exactly the view bind received; the caller must add it to a window or parent unless
   * inflate was told to attach it.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflated root gets no layout params from a container and must be
   * attached by the caller later.
   */
  @NonNull
  public static SettingsPatronStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot set to false even when attaching, so a parent only supplies layout
   * params for the root; attachment is done separately before bind runs.
   */
  @NonNull
  public static SettingsPatronStatusBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_patron_status, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child below rootView by id, in the same order as the fields, and
   * returns a binding only when all of them are present.
   */
  @NonNull
  public static SettingsPatronStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into the shared id variable before testing the result, so a break
    // leaves id holding the failed lookup's id. Checks stop at the first null, so later missing
    // views are not reported. For example, if back_button is absent, id equals
    // R.id.back_button when control reaches the message code after this block.
    missingId: {
      id = R.id.active;
      // The result is cast to the declared type at assignment, so a view of another class under
      // this id fails with ClassCastException rather than the missing-view exception.
      KeyTextView activeText = ViewBindings.findChildViewById(rootView, id);
      if (activeText == null) {
        break missingId;
      }

      id = R.id.activeIcon;
      TextViewFontAwesomeSolid activeIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeIcon == null) {
        break missingId;
      }

      id = R.id.activeWrapper;
      LinearLayout activeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (activeWrapper == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.crown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewFontNunitoBold headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.lastBilled;
      // Only the presence of the included row's root is checked here; its inner lookups happen
      // inside LabeledRowBinding.bind on the next step.
      View lastBilled = ViewBindings.findChildViewById(rootView, id);
      if (lastBilled == null) {
        break missingId;
      }
      LabeledRowBinding binding_lastBilled = LabeledRowBinding.bind(lastBilled);

      id = R.id.loaderLayout;
      View loaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (loaderLayout == null) {
        break missingId;
      }
      LoaderBinding binding_loaderLayout = LoaderBinding.bind(loaderLayout);

      id = R.id.nextBilling;
      View nextBilling = ViewBindings.findChildViewById(rootView, id);
      if (nextBilling == null) {
        break missingId;
      }
      LabeledRowBinding binding_nextBilling = LabeledRowBinding.bind(nextBilling);

      id = R.id.patronType;
      View patronType = ViewBindings.findChildViewById(rootView, id);
      if (patronType == null) {
        break missingId;
      }
      LabeledRowBinding binding_patronType = LabeledRowBinding.bind(patronType);

      id = R.id.price;
      View price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }
      LabeledRowBinding binding_price = LabeledRowBinding.bind(price);

      id = R.id.purchaseBtn;
      KeyTextView purchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }

      id = R.id.redeemBtn;
      KeyTextView redeemBtn = ViewBindings.findChildViewById(rootView, id);
      if (redeemBtn == null) {
        break missingId;
      }

      id = R.id.redeemWrapper;
      LinearLayout redeemWrapper = ViewBindings.findChildViewById(rootView, id);
      if (redeemWrapper == null) {
        break missingId;
      }

      id = R.id.startDate;
      View startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }
      LabeledRowBinding binding_startDate = LabeledRowBinding.bind(startDate);

      id = R.id.subscriptionIs;
      KeyTextView subscriptionIs = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionIs == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextViewWithKey subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Unlike the other lookups, this id comes from a different R class, so the layout's title
      // view must be declared with that id for the lookup to succeed.
      id = com.galvivan.live.R.id.title;
      TextViewWithKey title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.upperWrapper;
      ConstraintLayout upperWrapper = ViewBindings.findChildViewById(rootView, id);
      if (upperWrapper == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all arguments are non-null. A root that is
      // not a ConstraintLayout throws ClassCastException here, after all children were found.
      return new SettingsPatronStatusBinding((ConstraintLayout) rootView, activeText, activeIcon,
          activeWrapper, backButton, crown, guideline1, guideline2, header, headerTitle,
          binding_lastBilled, binding_loaderLayout, binding_nextBilling, binding_patronType,
          binding_price, purchaseBtn, redeemBtn, redeemWrapper, binding_startDate, subscriptionIs,
          subtitle, title, topGradient, upperWrapper);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, so the message
    // names the view, e.g. the back_button entry when that lookup failed. Throwing here means
    // callers never receive a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
