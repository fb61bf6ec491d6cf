/*
 * Builds a typed holder for the special-agent management screen from the
 * activity_special_agent_manage layout, whose root is a ConstraintLayout. inflate creates the view
 * tree detached, optionally adds it to a parent, and hands it to bind. bind looks up twenty-seven
 * descendants by id and stores them in public final fields. Any missing view aborts construction
 * with an exception that names its resource, so a returned binding always has every field set. The
 * root layout and a descendant whose id is rootView are held separately, in root and rootView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.ViewPager;

import com.galvivan.live.R;
import com.galvivan.live.customviews.AutoResizeTextView;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Public fields mirror the layout's ids, and the only private field is the outer root, reachable
 * through getRoot.
 */
public final class MireToManageBinding {
  /**
   * Holds the view passed to bind and is what getRoot returns; it is a different field from the
   * public rootView below.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout balanceBox;

  @NonNull
  public final TextView balanceIcon;

  @NonNull
  public final AutoResizeTextView balanceTxt;

  @NonNull
  public final Barrier boxesBarrier;

  @NonNull
  public final ConstraintLayout changeCommissionBox;

  @NonNull
  public final TextView changeNum;

  @NonNull
  public final TextView changePrec;

  @NonNull
  public final AutoResizeTextView changeTxt;

  @NonNull
  public final AppCompatImageView contactUs;

  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final KeyTextView goToFeed;

  @NonNull
  public final View header;

  @NonNull
  public final TextViewFontNunitoBold headerTitle;

  @NonNull
  public final TextView infoIcon;

  @NonNull
  public final TextView referIcon;

  @NonNull
  public final ConstraintLayout referTalents;

  @NonNull
  public final ConstraintLayout referTruffleCash;

  @NonNull
  public final AutoResizeTextView referTxt;

  @NonNull
  public final TextView referUserIcon;

  @NonNull
  public final AutoResizeTextView referUserTxt;

  /**
   * A descendant found by the id rootView inside the root, filled from the constructor's rootView2
   * parameter. The constructor's own rootView parameter goes to the private root field instead.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final KeyTextView talentHeader;

  @NonNull
  public final View topGradient;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Parameter names matter here: rootView is stored in root and rootView2 in the public rootView
   * field. Since both are ConstraintLayout, swapping the two arguments at the call site would
   * compile and silently swap the layouts.
   */
  private MireToManageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView backButton, @NonNull ConstraintLayout balanceBox,
      @NonNull TextView balanceIcon, @NonNull AutoResizeTextView balanceTxt,
      @NonNull Barrier boxesBarrier, @NonNull ConstraintLayout changeCommissionBox,
      @NonNull TextView changeNum, @NonNull TextView changePrec,
      @NonNull AutoResizeTextView changeTxt, @NonNull AppCompatImageView contactUs,
      @NonNull CoordinatorLayout coordinatorRoot, @NonNull KeyTextView goToFeed,
      @NonNull View header, @NonNull TextViewFontNunitoBold headerTitle,
      @NonNull TextView infoIcon, @NonNull TextView referIcon,
      @NonNull ConstraintLayout referTalents, @NonNull ConstraintLayout referTruffleCash,
      @NonNull AutoResizeTextView referTxt, @NonNull TextView referUserIcon,
      @NonNull AutoResizeTextView referUserTxt, @NonNull ConstraintLayout rootView2,
      @NonNull NestedScrollView scrollView, @NonNull KeyTextView talentHeader,
      @NonNull View topGradient, @NonNull ViewPager viewPager) {
    this.root = rootView;
    this.arrow = arrow;
    this.backButton = backButton;
    this.balanceBox = balanceBox;
    this.balanceIcon = balanceIcon;
    this.balanceTxt = balanceTxt;
    this.boxesBarrier = boxesBarrier;
    this.changeCommissionBox = changeCommissionBox;
    this.changeNum = changeNum;
    this.changePrec = changePrec;
    this.changeTxt = changeTxt;
    this.contactUs = contactUs;
    this.coordinatorRoot = coordinatorRoot;
    this.goToFeed = goToFeed;
    this.header = header;
    this.headerTitle = headerTitle;
    this.infoIcon = infoIcon;
    this.referIcon = referIcon;
    this.referTalents = referTalents;
    this.referTruffleCash = referTruffleCash;
    this.referTxt = referTxt;
    this.referUserIcon = referUserIcon;
    this.referUserTxt = referUserTxt;
    this.rootView = rootView2;
    this.scrollView = scrollView;
    this.talentHeader = talentHeader;
    this.topGradient = topGradient;
    this.viewPager = viewPager;
  }

  /**
   * Returns the outer layout passed to bind, not the inner rootView field.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Creates a detached binding with no parent; attachToParent is false, so the null parent is
   * never used.
   */
  @NonNull
  public static MireToManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MireToManageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflater returns the layout root itself rather than
    // the parent, which is what bind needs. Passing the parent still lets the inflater build
    // layout parameters for the root, and attaching is done by addView afterwards.
    View root = inflater.inflate(R.layout.activity_special_agent_manage, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MireToManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Views are resolved in alphabetical order of field name, and id always holds the id of the
      // lookup in progress, which is what the error message reports.
      id = R.id.arrow;
      ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // The id is back_button while the field is backButton.
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.balanceBox;
      ConstraintLayout balanceBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (balanceBox == null) {
        break missingId;
      }

      id = R.id.balanceIcon;
      TextView balanceIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceIcon == null) {
        break missingId;
      }

      id = R.id.balanceTxt;
      // Each result is cast to the field's class before the null check, so a view of an
      // incompatible class under the id throws ClassCastException at the cast instead of breaking
      // out.
      AutoResizeTextView balanceTxt = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (balanceTxt == null) {
        break missingId;
      }

      id = R.id.boxesBarrier;
      // A Barrier is a constraint helper rather than drawn content, but it still has to be present
      // under this id for binding to succeed.
      Barrier boxesBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (boxesBarrier == null) {
        break missingId;
      }

      id = R.id.changeCommissionBox;
      ConstraintLayout changeCommissionBox = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (changeCommissionBox == null) {
        break missingId;
      }

      id = R.id.changeNum;
      TextView changeNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changeNum == null) {
        break missingId;
      }

      id = R.id.changePrec;
      TextView changePrec = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changePrec == null) {
        break missingId;
      }

      id = R.id.changeTxt;
      AutoResizeTextView changeTxt = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (changeTxt == null) {
        break missingId;
      }

      id = R.id.contactUs;
      AppCompatImageView contactUs = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.coordinatorRoot;
      // coordinatorRoot, scrollView and viewPager are found by id like every other view. Their
      // nesting in the layout is not checked here, only their presence and class.
      CoordinatorLayout coordinatorRoot = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (coordinatorRoot == null) {
        break missingId;
      }

      id = R.id.goToFeed;
      KeyTextView goToFeed = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (goToFeed == null) {
        break missingId;
      }

      id = R.id.header;
      // header and topGradient are typed as plain View, so they take no cast and accept any view
      // class.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewFontNunitoBold headerTitle = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.infoIcon;
      TextView infoIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.referIcon;
      TextView referIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (referIcon == null) {
        break missingId;
      }

      id = R.id.referTalents;
      ConstraintLayout referTalents = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (referTalents == null) {
        break missingId;
      }

      id = R.id.referTruffleCash;
      ConstraintLayout referTruffleCash = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (referTruffleCash == null) {
        break missingId;
      }

      id = R.id.referTxt;
      AutoResizeTextView referTxt = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (referTxt == null) {
        break missingId;
      }

      id = R.id.referUserIcon;
      TextView referUserIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (referUserIcon == null) {
        break missingId;
      }

      id = R.id.referUserTxt;
      AutoResizeTextView referUserTxt = (AutoResizeTextView) ViewBindings.findChildViewById(rootView, id);
      if (referUserTxt == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootView2 locally to avoid clashing with the bind parameter rootView; a null result
      // stops binding like any other view.
      ConstraintLayout rootView2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.talentHeader;
      KeyTextView talentHeader = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (talentHeader == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The outer root is cast to ConstraintLayout only after every child is found, so a wrongly
      // typed root surfaces as ClassCastException rather than the missing-view error.
      return new MireToManageBinding((ConstraintLayout) rootView, arrow, backButton,
          balanceBox, balanceIcon, balanceTxt, boxesBarrier, changeCommissionBox, changeNum,
          changePrec, changeTxt, contactUs, coordinatorRoot, goToFeed, header, headerTitle, infoIcon,
          referIcon, referTalents, referTruffleCash, referTxt, referUserIcon, referUserTxt,
          rootView2, scrollView, talentHeader, topGradient, viewPager);
    }
    // Reached only by a break. For example, if every view through talentHeader is found but
    // topGradient is not, id is R.id.topGradient and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
