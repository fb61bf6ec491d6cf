/*
 * Gives typed, null-checked access to the views of the activity_live_pager_filter layout, so
 * callers use fields instead of looking views up by ID. Control enters through either inflate
 * overload, which inflates the layout and hands its root to bind. bind resolves every required
 * view ID in a fixed order and stops at the first one it cannot resolve. It then either builds an
 * instance through the private constructor or throws with that ID's resource name. Every field is
 * final and set exactly once, so a binding always reflects the view tree it was bound to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralSearchField;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, because the constructor is private, so every field of a
 * returned binding has passed bind's null check.
 */
public final class ActivityLivePagerFilterBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object passed to bind, cast to
   * ConstraintLayout, so the layout's root element must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved from R.ViewIds.allCountriesText. It is the first ID bind checks, so a layout lacking
   * it fails before any other view is looked up.
   */
  @NonNull
  public final KeyTextView allCountriesText;

  @NonNull
  public final CardView allGender;

  @NonNull
  public final TextView allGenderIcon;

  @NonNull
  public final LinearLayoutCompat allGenderLinearLayout;

  @NonNull
  public final KeyTextView allGenderTxt;

  @NonNull
  public final CardView allUsers;

  @NonNull
  public final KeyTextView allUsersTxt;

  @NonNull
  public final KeyTextView apply;

  @NonNull
  public final LinearLayoutCompat applyContainer;

  @NonNull
  public final ImageView clearSearchTerm;

  /**
   * Shares the ImageView type with clearSearchTerm and the country and sort icons. Changing its
   * type in the layout without changing it here fails the cast in bind with a ClassCastException,
   * not the missing-view exception.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView countriesMoreNum;

  @NonNull
  public final ImageView country1;

  @NonNull
  public final ImageView country2;

  @NonNull
  public final ImageView country3;

  /**
   * Declared as a plain View, so bind takes the lookup result for this ID without any cast, and
   * any widget type with this ID is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final CardView female;

  @NonNull
  public final TextView femaleIcon;

  @NonNull
  public final LinearLayoutCompat femaleLinearLayout;

  @NonNull
  public final KeyTextView femaleTxt;

  @NonNull
  public final KeyTextView filterByTitle;

  @NonNull
  public final KeyTextView filterFromTtl;

  @NonNull
  public final CardView following;

  @NonNull
  public final KeyTextView followingTxt;

  @NonNull
  public final KeyTextView genderTtl;

  /**
   * A nested ConstraintLayout distinct from rootView. Both header and searchArea are
   * sub-containers that bind casts to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final CardView male;

  @NonNull
  public final TextView maleIcon;

  @NonNull
  public final LinearLayoutCompat maleLinearLayout;

  @NonNull
  public final KeyTextView maleTxt;

  @NonNull
  public final CardView matchingMe;

  @NonNull
  public final KeyTextView matchingMeTxt;

  @NonNull
  public final TextView newSearch;

  @NonNull
  public final ConstraintLayout searchArea;

  @NonNull
  public final TextView searchTerm;

  /**
   * Typed as the app's GeneralSearchField, so the layout element with this ID must be that class
   * or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final GeneralSearchField searchWrapper;

  @NonNull
  public final CardView sortByTime;

  @NonNull
  public final ImageView sortByTimeIcon;

  @NonNull
  public final LinearLayoutCompat sortByTimeLinearLayout;

  @NonNull
  public final KeyTextView sortByTimeTxt;

  @NonNull
  public final KeyTextView sortByTitle;

  @NonNull
  public final CardView sortByTruffles;

  @NonNull
  public final ImageView sortByTrufflesIcon;

  @NonNull
  public final LinearLayoutCompat sortByTrufflesLinearLayout;

  @NonNull
  public final KeyTextView sortByTrufflesTxt;

  @NonNull
  public final CardView sortByViewers;

  @NonNull
  public final ImageView sortByViewersIcon;

  @NonNull
  public final LinearLayoutCompat sortByViewersLinearLayout;

  @NonNull
  public final KeyTextView sortByViewersTxt;

  /**
   * A FragmentContainerView slot. This binding only holds the reference and puts no fragment into
   * it.
   */
  @NonNull
  public final FragmentContainerView tagsFragment;

  @NonNull
  public final KeyTextView tagsTitle;

  /**
   * The last ID bind checks. If only this view is absent, every earlier lookup has already run and
   * its result is discarded when the exception is thrown.
   */
  @NonNull
  public final CardView usersFromCard;

  private ActivityLivePagerFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull KeyTextView allCountriesText, @NonNull CardView allGender,
      @NonNull TextView allGenderIcon, @NonNull LinearLayoutCompat allGenderLinearLayout,
      @NonNull KeyTextView allGenderTxt, @NonNull CardView allUsers,
      @NonNull KeyTextView allUsersTxt, @NonNull KeyTextView apply,
      @NonNull LinearLayoutCompat applyContainer, @NonNull ImageView clearSearchTerm,
      @NonNull ImageView close, @NonNull TextView countriesMoreNum, @NonNull ImageView country1,
      @NonNull ImageView country2, @NonNull ImageView country3, @NonNull View divider,
      @NonNull CardView female, @NonNull TextView femaleIcon,
      @NonNull LinearLayoutCompat femaleLinearLayout, @NonNull KeyTextView femaleTxt,
      @NonNull KeyTextView filterByTitle, @NonNull KeyTextView filterFromTtl,
      @NonNull CardView following, @NonNull KeyTextView followingTxt,
      @NonNull KeyTextView genderTtl, @NonNull ConstraintLayout header, @NonNull CardView male,
      @NonNull TextView maleIcon, @NonNull LinearLayoutCompat maleLinearLayout,
      @NonNull KeyTextView maleTxt, @NonNull CardView matchingMe,
      @NonNull KeyTextView matchingMeTxt, @NonNull TextView newSearch,
      @NonNull ConstraintLayout searchArea, @NonNull TextView searchTerm,
      @NonNull GeneralSearchField searchWrapper, @NonNull CardView sortByTime,
      @NonNull ImageView sortByTimeIcon, @NonNull LinearLayoutCompat sortByTimeLinearLayout,
      @NonNull KeyTextView sortByTimeTxt, @NonNull KeyTextView sortByTitle,
      @NonNull CardView sortByTruffles, @NonNull ImageView sortByTrufflesIcon,
      @NonNull LinearLayoutCompat sortByTrufflesLinearLayout, @NonNull KeyTextView sortByTrufflesTxt,
      @NonNull CardView sortByViewers, @NonNull ImageView sortByViewersIcon,
      @NonNull LinearLayoutCompat sortByViewersLinearLayout, @NonNull KeyTextView sortByViewersTxt,
      @NonNull FragmentContainerView tagsFragment, @NonNull KeyTextView tagsTitle,
      @NonNull CardView usersFromCard) {
    // The root is stored first but is otherwise independent of the other assignments. Each field
    // receives the view bind resolved for the ID of the same name.
    this.rootView = rootView;
    this.allCountriesText = allCountriesText;
    this.allGender = allGender;
    this.allGenderIcon = allGenderIcon;
    this.allGenderLinearLayout = allGenderLinearLayout;
    this.allGenderTxt = allGenderTxt;
    this.allUsers = allUsers;
    this.allUsersTxt = allUsersTxt;
    this.apply = apply;
    this.applyContainer = applyContainer;
    this.clearSearchTerm = clearSearchTerm;
    this.close = close;
    this.countriesMoreNum = countriesMoreNum;
    this.country1 = country1;
    this.country2 = country2;
    this.country3 = country3;
    this.divider = divider;
    this.female = female;
    this.femaleIcon = femaleIcon;
    this.femaleLinearLayout = femaleLinearLayout;
    this.femaleTxt = femaleTxt;
    this.filterByTitle = filterByTitle;
    this.filterFromTtl = filterFromTtl;
    this.following = following;
    this.followingTxt = followingTxt;
    this.genderTtl = genderTtl;
    this.header = header;
    this.male = male;
    this.maleIcon = maleIcon;
    this.maleLinearLayout = maleLinearLayout;
    this.maleTxt = maleTxt;
    this.matchingMe = matchingMe;
    this.matchingMeTxt = matchingMeTxt;
    this.newSearch = newSearch;
    this.searchArea = searchArea;
    this.searchTerm = searchTerm;
    this.searchWrapper = searchWrapper;
    this.sortByTime = sortByTime;
    this.sortByTimeIcon = sortByTimeIcon;
    this.sortByTimeLinearLayout = sortByTimeLinearLayout;
    this.sortByTimeTxt = sortByTimeTxt;
    this.sortByTitle = sortByTitle;
    this.sortByTruffles = sortByTruffles;
    this.sortByTrufflesIcon = sortByTrufflesIcon;
    this.sortByTrufflesLinearLayout = sortByTrufflesLinearLayout;
    this.sortByTrufflesTxt = sortByTrufflesTxt;
    this.sortByViewers = sortByViewers;
    this.sortByViewersIcon = sortByViewersIcon;
    this.sortByViewersLinearLayout = sortByViewersLinearLayout;
    this.sortByViewersTxt = sortByViewersTxt;
    this.tagsFragment = tagsFragment;
    this.tagsTitle = tagsTitle;
    this.usersFromCard = usersFromCard;
  }

  /**
   * Returns the exact root view that was inflated or passed to bind, not a copy and not a parent
   * that it may have been attached to.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. The root is therefore created with no
   * parent to derive layout parameters from and stays detached, and the caller is responsible for
   * placing it in a hierarchy.
   */
  @NonNull
  public static ActivityLivePagerFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityLivePagerFilterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. LayoutInflater
    // returns the parent rather than the new root when it attaches itself. Inflating detached
    // keeps root pointing at the layout's own ConstraintLayout, which bind needs to cast and
    // search. Passing the parent still lets the inflater build layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_live_pager_filter, parent, false);
    // Attachment happens manually after inflation, so the result matches inflating attached, while
    // bind still sees the layout root. Example: a caller passing a FrameLayout with true gets the
    // root added as that FrameLayout's last child and a binding whose getRoot is the
    // ConstraintLayout, not the FrameLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing-view exception leaves the inflated root already
    // added to the parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, not only one produced by inflate. The argument must be the
   * layout's root ConstraintLayout, or the final cast fails. Every listed ID must resolve to a
   * view of the declared type, or the call throws. Nothing is cached, so each call repeats all
   * lookups and returns a new binding over the same views.
   */
  @NonNull
  public static ActivityLivePagerFilterBinding bind(@NonNull View rootView) {
    // Holds the ID currently being checked. Because it is assigned before each lookup, it still
    // names the failed ID after the labelled block is left by break.
    int id;
    // The labelled block replaces a chain of nested ifs. Any null lookup jumps past the return to
    // the code after the block, and the successful path returns from inside it. Code after the
    // block is reached only on failure.
    missingId: {
      // Each step repeats one pattern: record the ID, look it up under rootView through ViewBindings.findChildViewById,
      // cast to the field's type, and break on null. The cast runs before the null check, and
      // casting null is legal in Java, so a missing view reaches the check. A view of the wrong
      // type throws ClassCastException at the cast.
      id = R.ViewIds.allCountriesText;
      KeyTextView allCountriesText = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.allCountriesText);
      // The first null ends the search. If several required views are absent, only the earliest in
      // this order is reported. Example: with both allGender and tagsTitle missing, id holds
      // R.ViewIds.allGender when the block is left.
      if (allCountriesText == null) {
        break missingId;
      }

      id = R.ViewIds.allGender;
      CardView allGender = (CardView) ViewBindings.findChildViewById(rootView, R.ViewIds.allGender);
      if (allGender == null) {
        break missingId;
      }

      id = R.ViewIds.allGenderIcon;
      TextView allGenderIcon = (TextView) ViewBindings.findChildViewById(rootView, R.ViewIds.allGenderIcon);
      if (allGenderIcon == null) {
        break missingId;
      }

      id = R.ViewIds.allGenderLinearLayout;
      LinearLayoutCompat allGenderLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.ViewIds.allGenderLinearLayout);
      if (allGenderLinearLayout == null) {
        break missingId;
      }

      id = R.ViewIds.allGenderTxt;
      KeyTextView allGenderTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.allGenderTxt);
      if (allGenderTxt == null) {
        break missingId;
      }

      id = R.ViewIds.allUsers;
      CardView allUsers = (CardView) ViewBindings.findChildViewById(rootView, R.ViewIds.allUsers);
      if (allUsers == null) {
        break missingId;
      }

      id = R.ViewIds.allUsersTxt;
      KeyTextView allUsersTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.allUsersTxt);
      if (allUsersTxt == null) {
        break missingId;
      }

      id = R.ViewIds.apply;
      KeyTextView apply = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.apply);
      if (apply == null) {
        break missingId;
      }

      id = R.ViewIds.applyContainer;
      LinearLayoutCompat applyContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.ViewIds.applyContainer);
      if (applyContainer == null) {
        break missingId;
      }

      id = R.ViewIds.clearSearchTerm;
      ImageView clearSearchTerm = (ImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.clearSearchTerm);
      if (clearSearchTerm == null) {
        break missingId;
      }

      id = R.ViewIds.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.close);
      if (close == null) {
        break missingId;
      }

      id = R.ViewIds.countriesMoreNum;
      TextView countriesMoreNum = (TextView) ViewBindings.findChildViewById(rootView, R.ViewIds.countriesMoreNum);
      if (countriesMoreNum == null) {
        break missingId;
      }

      id = R.ViewIds.country1;
      ImageView country1 = (ImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.country1);
      if (country1 == null) {
        break missingId;
      }

      id = R.ViewIds.country2;
      ImageView country2 = (ImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.country2);
      if (country2 == null) {
        break missingId;
      }

      id = R.ViewIds.country3;
      ImageView country3 = (ImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.country3);
      if (country3 == null) {
        break missingId;
      }

      id = R.ViewIds.divider;
      // No cast here because the divider field is typed View. This is the only lookup whose type
      // cannot mismatch.
      View divider = ViewBindings.findChildViewById(rootView, R.ViewIds.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.ViewIds.female;
      CardView female = (CardView) ViewBindings.findChildViewById(rootView, R.ViewIds.female);
      if (female == null) {
        break missingId;
      }

      id = R.ViewIds.femaleIcon;
      TextView femaleIcon = (TextView) ViewBindings.findChildViewById(rootView, R.ViewIds.femaleIcon);
      if (femaleIcon == null) {
        break missingId;
      }

      id = R.ViewIds.femaleLinearLayout;
      LinearLayoutCompat femaleLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.ViewIds.femaleLinearLayout);
      if (femaleLinearLayout == null) {
        break missingId;
      }

      id = R.ViewIds.femaleTxt;
      KeyTextView femaleTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.femaleTxt);
      if (femaleTxt == null) {
        break missingId;
      }

      id = R.ViewIds.filterByTitle;
      KeyTextView filterByTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.filterByTitle);
      if (filterByTitle == null) {
        break missingId;
      }

      id = R.ViewIds.filterFromTtl;
      KeyTextView filterFromTtl = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.filterFromTtl);
      if (filterFromTtl == null) {
        break missingId;
      }

      id = R.ViewIds.following;
      CardView following = (CardView) ViewBindings.findChildViewById(rootView, R.ViewIds.following);
      if (following == null) {
        break missingId;
      }

      id = R.ViewIds.followingTxt;
      KeyTextView followingTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.followingTxt);
      if (followingTxt == null) {
        break missingId;
      }

      id = R.ViewIds.genderTtl;
      KeyTextView genderTtl = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.genderTtl);
      if (genderTtl == null) {
        break missingId;
      }

      id = R.ViewIds.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.ViewIds.header);
      if (header == null) {
        break missingId;
      }

      id = R.ViewIds.male;
      CardView male = (CardView) ViewBindings.findChildViewById(rootView, R.ViewIds.male);
      if (male == null) {
        break missingId;
      }

      id = R.ViewIds.maleIcon;
      TextView maleIcon = (TextView) ViewBindings.findChildViewById(rootView, R.ViewIds.maleIcon);
      if (maleIcon == null) {
        break missingId;
      }

      id = R.ViewIds.maleLinearLayout;
      LinearLayoutCompat maleLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.ViewIds.maleLinearLayout);
      if (maleLinearLayout == null) {
        break missingId;
      }

      id = R.ViewIds.maleTxt;
      KeyTextView maleTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.maleTxt);
      if (maleTxt == null) {
        break missingId;
      }

      id = R.ViewIds.matchingMe;
      CardView matchingMe = (CardView) ViewBindings.findChildViewById(rootView, R.ViewIds.matchingMe);
      if (matchingMe == null) {
        break missingId;
      }

      id = R.ViewIds.matchingMeTxt;
      KeyTextView matchingMeTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.matchingMeTxt);
      if (matchingMeTxt == null) {
        break missingId;
      }

      id = R.ViewIds.newSearch;
      TextView newSearch = (TextView) ViewBindings.findChildViewById(rootView, R.ViewIds.newSearch);
      if (newSearch == null) {
        break missingId;
      }

      id = R.ViewIds.searchArea;
      ConstraintLayout searchArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.ViewIds.searchArea);
      if (searchArea == null) {
        break missingId;
      }

      id = R.ViewIds.searchTerm;
      TextView searchTerm = (TextView) ViewBindings.findChildViewById(rootView, R.ViewIds.searchTerm);
      if (searchTerm == null) {
        break missingId;
      }

      id = R.ViewIds.searchWrapper;
      // A GeneralSearchField lookup follows the same pattern. A layout that declares a plain view
      // under searchWrapper fails here with ClassCastException, before the later sort, tag and
      // card IDs are checked.
      GeneralSearchField searchWrapper = (GeneralSearchField) ViewBindings.findChildViewById(rootView, R.ViewIds.searchWrapper);
      if (searchWrapper == null) {
        break missingId;
      }

      id = R.ViewIds.sortByTime;
      CardView sortByTime = (CardView) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByTime);
      if (sortByTime == null) {
        break missingId;
      }

      id = R.ViewIds.sortByTimeIcon;
      ImageView sortByTimeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByTimeIcon);
      if (sortByTimeIcon == null) {
        break missingId;
      }

      id = R.ViewIds.sortByTimeLinearLayout;
      LinearLayoutCompat sortByTimeLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByTimeLinearLayout);
      if (sortByTimeLinearLayout == null) {
        break missingId;
      }

      id = R.ViewIds.sortByTimeTxt;
      KeyTextView sortByTimeTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByTimeTxt);
      if (sortByTimeTxt == null) {
        break missingId;
      }

      id = R.ViewIds.sortByTitle;
      KeyTextView sortByTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByTitle);
      if (sortByTitle == null) {
        break missingId;
      }

      id = R.ViewIds.sortByTruffles;
      CardView sortByTruffles = (CardView) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByTruffles);
      if (sortByTruffles == null) {
        break missingId;
      }

      id = R.ViewIds.sortByTrufflesIcon;
      ImageView sortByTrufflesIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByTrufflesIcon);
      if (sortByTrufflesIcon == null) {
        break missingId;
      }

      id = R.ViewIds.sortByTrufflesLinearLayout;
      LinearLayoutCompat sortByTrufflesLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByTrufflesLinearLayout);
      if (sortByTrufflesLinearLayout == null) {
        break missingId;
      }

      id = R.ViewIds.sortByTrufflesTxt;
      KeyTextView sortByTrufflesTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByTrufflesTxt);
      if (sortByTrufflesTxt == null) {
        break missingId;
      }

      id = R.ViewIds.sortByViewers;
      CardView sortByViewers = (CardView) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByViewers);
      if (sortByViewers == null) {
        break missingId;
      }

      id = R.ViewIds.sortByViewersIcon;
      ImageView sortByViewersIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByViewersIcon);
      if (sortByViewersIcon == null) {
        break missingId;
      }

      id = R.ViewIds.sortByViewersLinearLayout;
      LinearLayoutCompat sortByViewersLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByViewersLinearLayout);
      if (sortByViewersLinearLayout == null) {
        break missingId;
      }

      id = R.ViewIds.sortByViewersTxt;
      KeyTextView sortByViewersTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.sortByViewersTxt);
      if (sortByViewersTxt == null) {
        break missingId;
      }

      id = R.ViewIds.tagsFragment;
      // The container is only resolved and checked here. This lookup does not create or attach any
      // fragment.
      FragmentContainerView tagsFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.ViewIds.tagsFragment);
      if (tagsFragment == null) {
        break missingId;
      }

      id = R.ViewIds.tagsTitle;
      KeyTextView tagsTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, R.ViewIds.tagsTitle);
      if (tagsTitle == null) {
        break missingId;
      }

      id = R.ViewIds.usersFromCard;
      CardView usersFromCard = (CardView) ViewBindings.findChildViewById(rootView, R.ViewIds.usersFromCard);
      if (usersFromCard == null) {
        break missingId;
      }

      // Reached only when all lookups succeed, so every argument is non-null. The cast of rootView
      // to ConstraintLayout happens only at this point. A root of another type passes all lookups
      // and then throws ClassCastException, not the missing-view exception.
      return new ActivityLivePagerFilterBinding((ConstraintLayout) rootView, allCountriesText,
          allGender, allGenderIcon, allGenderLinearLayout, allGenderTxt, allUsers, allUsersTxt,
          apply, applyContainer, clearSearchTerm, close, countriesMoreNum, country1, country2,
          country3, divider, female, femaleIcon, femaleLinearLayout, femaleTxt, filterByTitle,
          filterFromTtl, following, followingTxt, genderTtl, header, male, maleIcon,
          maleLinearLayout, maleTxt, matchingMe, matchingMeTxt, newSearch, searchArea, searchTerm,
          searchWrapper, sortByTime, sortByTimeIcon, sortByTimeLinearLayout, sortByTimeTxt,
          sortByTitle, sortByTruffles, sortByTrufflesIcon, sortByTrufflesLinearLayout,
          sortByTrufflesTxt, sortByViewers, sortByViewersIcon, sortByViewersLinearLayout,
          sortByViewersTxt, tagsFragment, tagsTitle, usersFromCard);
    }
    // Converts the recorded numeric ID into its full resource name so the message identifies the
    // view. getResources().getResourceName throws its own exception if the number has no resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with a message naming the first unresolved view. Example: a
    // layout lacking apply yields the prefix text followed by the resource name of
    // R.ViewIds.apply. Nothing is returned on this path, and no partially built binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
