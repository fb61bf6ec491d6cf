/*
 * Binds the member_requests_activity layout, whose root is a ConstraintLayout, into an object with
 * final fields for ten child views plus rootLayout, which is the root itself. Callers reach it
 * through inflate, which inflates the layout detached and hands the root to bind, or by calling
 * bind directly on a root that is already inflated. bind looks up each child in a fixed order and
 * throws a NullPointerException naming the first absent id, so any instance it returns has every
 * field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.galvivan.live.R;
import com.galvivan.live.customviews.EditTextFontNunitoRegular;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import androidx.viewbinding.ViewBindings;

public final class MemberRequestsActivityBinding {
  /**
   * The root that was passed to bind; the same object is also exposed as rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout editTextWrapper;

  /**
   * Plain View type because bind assigns it without a cast, so any view class with this id is
   * accepted; the same holds for topGradient.
   */
  @NonNull
  public final View header;

  @NonNull
  public final TextViewFontNunitoBold headerTitle;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditTextFontNunitoRegular searchEditText;

  @NonNull
  public final TextViewFontAwesomeSolid searchIcon;

  @NonNull
  public final LinearLayout searchUnselectedWrapper;

  @NonNull
  public final LinearLayout searchWrapper;

  @NonNull
  public final View topGradient;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private; bind calls it only after every lookup has returned non-null.
   */
  private MemberRequestsActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ConstraintLayout editTextWrapper, @NonNull View header,
      @NonNull TextViewFontNunitoBold headerTitle, @NonNull ConstraintLayout rootLayout,
      @NonNull EditTextFontNunitoRegular searchEditText,
      @NonNull TextViewFontAwesomeSolid searchIcon,
      @NonNull LinearLayout searchUnselectedWrapper, @NonNull LinearLayout searchWrapper,
      @NonNull View topGradient, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.editTextWrapper = editTextWrapper;
    this.header = header;
    this.headerTitle = headerTitle;
    this.rootLayout = rootLayout;
    this.searchEditText = searchEditText;
    this.searchIcon = searchIcon;
    this.searchUnselectedWrapper = searchUnselectedWrapper;
    this.searchWrapper = searchWrapper;
    this.topGradient = topGradient;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false).
   */
  @NonNull
  public static MemberRequestsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since the root is added through
   * parent.addView after inflation.
   */
  @NonNull
  public static MemberRequestsActivityBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root rather than parent, which
    // is the view bind expects.
    View root = inflater.inflate(R.layout.member_requests_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout and found children to their field types; a wrong view
   * class under a correct id throws ClassCastException, not the missing-id exception.
   */
  @NonNull
  public static MemberRequestsActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break from any check below leaves this block, skips the constructor and reaches the throw
    // at the end.
    missingId: {
      id = R.id.back;
      ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.editTextWrapper;
      ConstraintLayout editTextWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextWrapper == null) {
        break missingId;
      }

      id = R.id.header;
      // No cast here, since the field is a plain View.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewFontNunitoBold headerTitle = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so there is no null check; id still holds
      // headerTitle's id, but it is reset before the next break can happen.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.searchEditText;
      EditTextFontNunitoRegular searchEditText = (EditTextFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      TextViewFontAwesomeSolid searchIcon = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchUnselectedWrapper;
      LinearLayout searchUnselectedWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchUnselectedWrapper == null) {
        break missingId;
      }

      id = R.id.searchWrapper;
      LinearLayout searchWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchWrapper == null) {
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

      // Reached only when all ten lookups succeeded; rootView and rootLayout receive the same
      // object.
      return new MemberRequestsActivityBinding((ConstraintLayout) rootView, back, editTextWrapper,
          header, headerTitle, rootLayout, searchEditText, searchIcon, searchUnselectedWrapper,
          searchWrapper, topGradient, viewPager);
    }
    // Resolves the failing id to its full resource name, for example one ending in id/viewPager;
    // getResourceName throws Resources.NotFoundException instead if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
