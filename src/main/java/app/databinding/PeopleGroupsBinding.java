/*
 * Gives typed access to the views of the people-groups fragment layout: a header with icon, filter
 * button and counter, a tab strip, a pager and a progress container. inflate builds
 * R.layout.fragment_people_groups, attaches it to a parent if asked, and hands it to bind. bind
 * requires all six children and a ConstraintLayout root; otherwise it throws, naming the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.galvivan.live.R;
import com.galvivan.live.customviews.UserHeaderTrufflesCounter;

public final class PeopleGroupsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appIcon;

  @NonNull
  public final AppCompatImageView filterButton;

  @NonNull
  public final FrameLayout progressContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final UserHeaderTrufflesCounter trufflesCounter;

  @NonNull
  public final ViewPager2 viewPager;

  private PeopleGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appIcon, @NonNull AppCompatImageView filterButton,
      @NonNull FrameLayout progressContainer, @NonNull TabLayout tabLayout,
      @NonNull UserHeaderTrufflesCounter trufflesCounter, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.filterButton = filterButton;
    this.progressContainer = progressContainer;
    this.tabLayout = tabLayout;
    this.trufflesCounter = trufflesCounter;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is left unattached and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeopleGroupsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand keeps the returned view as the layout
    // root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_people_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in the order shown. The first null result skips to the exception below, so
   * later ids are not examined once one is missing.
   */
  @NonNull
  public static PeopleGroupsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appIcon;
      AppCompatImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.filterButton;
      AppCompatImageView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The counter is found under R.id.userNameField, not under an id matching the field name;
      // the layout must keep that id on a UserHeaderTrufflesCounter, or the assignment throws
      // ClassCastException.
      id = R.id.userNameField;
      UserHeaderTrufflesCounter trufflesCounter = ViewBindings.findChildViewById(rootView, id);
      if (trufflesCounter == null) {
        break missingId;
      }

      // The field is spelled viewPager but the id is all lowercase viewpager; the layout must use
      // the lowercase form.
      id = R.id.viewpager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The root cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new PeopleGroupsBinding((ConstraintLayout) rootView, appIcon, filterButton,
          progressContainer, tabLayout, trufflesCounter, viewPager);
    }
    // id still holds the failed lookup. getResourceName turns it into a package:type/entry string
    // for the message, or throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
