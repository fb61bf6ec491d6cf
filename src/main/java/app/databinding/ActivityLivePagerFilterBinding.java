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
   * Resolved from R.id.allCountriesText. It is the first ID bind checks, so a layout lacking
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
      id = R.id.allCountriesText;
      KeyTextView allCountriesText = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.allCountriesText);
      // The first null ends the search. If several required views are absent, only the earliest in
      // this order is reported. Example: with both allGender and tagsTitle missing, id holds
      // R.id.allGender when the block is left.
      if (allCountriesText == null) {
        break missingId;
      }

      id = R.id.allGender;
      CardView allGender = (CardView) ViewBindings.findChildViewById(rootView, R.id.allGender);
      if (allGender == null) {
        break missingId;
      }

      id = R.id.allGenderIcon;
      TextView allGenderIcon = (TextView) ViewBindings.findChildViewById(rootView, R.id.allGenderIcon);
      if (allGenderIcon == null) {
        break missingId;
      }

      id = R.id.allGenderLinearLayout;
      LinearLayoutCompat allGenderLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.allGenderLinearLayout);
      if (allGenderLinearLayout == null) {
        break missingId;
      }

      id = R.id.allGenderTxt;
      KeyTextView allGenderTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.allGenderTxt);
      if (allGenderTxt == null) {
        break missingId;
      }

      id = R.id.allUsers;
      CardView allUsers = (CardView) ViewBindings.findChildViewById(rootView, R.id.allUsers);
      if (allUsers == null) {
        break missingId;
      }

      id = R.id.allUsersTxt;
      KeyTextView allUsersTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.allUsersTxt);
      if (allUsersTxt == null) {
        break missingId;
      }

      id = R.id.apply;
      KeyTextView apply = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.apply);
      if (apply == null) {
        break missingId;
      }

      id = R.id.applyContainer;
      LinearLayoutCompat applyContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.applyContainer);
      if (applyContainer == null) {
        break missingId;
      }

      id = R.id.clearSearchTerm;
      ImageView clearSearchTerm = (ImageView) ViewBindings.findChildViewById(rootView, R.id.clearSearchTerm);
      if (clearSearchTerm == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.countriesMoreNum;
      TextView countriesMoreNum = (TextView) ViewBindings.findChildViewById(rootView, R.id.countriesMoreNum);
      if (countriesMoreNum == null) {
        break missingId;
      }

      id = R.id.country1;
      ImageView country1 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.country1);
      if (country1 == null) {
        break missingId;
      }

      id = R.id.country2;
      ImageView country2 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.country2);
      if (country2 == null) {
        break missingId;
      }

      id = R.id.country3;
      ImageView country3 = (ImageView) ViewBindings.findChildViewById(rootView, R.id.country3);
      if (country3 == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast here because the divider field is typed View. This is the only lookup whose type
      // cannot mismatch.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.female;
      CardView female = (CardView) ViewBindings.findChildViewById(rootView, R.id.female);
      if (female == null) {
        break missingId;
      }

      id = R.id.femaleIcon;
      TextView femaleIcon = (TextView) ViewBindings.findChildViewById(rootView, R.id.femaleIcon);
      if (femaleIcon == null) {
        break missingId;
      }

      id = R.id.femaleLinearLayout;
      LinearLayoutCompat femaleLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.femaleLinearLayout);
      if (femaleLinearLayout == null) {
        break missingId;
      }

      id = R.id.femaleTxt;
      KeyTextView femaleTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.femaleTxt);
      if (femaleTxt == null) {
        break missingId;
      }

      id = R.id.filterByTitle;
      KeyTextView filterByTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.filterByTitle);
      if (filterByTitle == null) {
        break missingId;
      }

      id = R.id.filterFromTtl;
      KeyTextView filterFromTtl = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.filterFromTtl);
      if (filterFromTtl == null) {
        break missingId;
      }

      id = R.id.following;
      CardView following = (CardView) ViewBindings.findChildViewById(rootView, R.id.following);
      if (following == null) {
        break missingId;
      }

      id = R.id.followingTxt;
      KeyTextView followingTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.followingTxt);
      if (followingTxt == null) {
        break missingId;
      }

      id = R.id.genderTtl;
      KeyTextView genderTtl = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.genderTtl);
      if (genderTtl == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.male;
      CardView male = (CardView) ViewBindings.findChildViewById(rootView, R.id.male);
      if (male == null) {
        break missingId;
      }

      id = R.id.maleIcon;
      TextView maleIcon = (TextView) ViewBindings.findChildViewById(rootView, R.id.maleIcon);
      if (maleIcon == null) {
        break missingId;
      }

      id = R.id.maleLinearLayout;
      LinearLayoutCompat maleLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.maleLinearLayout);
      if (maleLinearLayout == null) {
        break missingId;
      }

      id = R.id.maleTxt;
      KeyTextView maleTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.maleTxt);
      if (maleTxt == null) {
        break missingId;
      }

      id = R.id.matchingMe;
      CardView matchingMe = (CardView) ViewBindings.findChildViewById(rootView, R.id.matchingMe);
      if (matchingMe == null) {
        break missingId;
      }

      id = R.id.matchingMeTxt;
      KeyTextView matchingMeTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.matchingMeTxt);
      if (matchingMeTxt == null) {
        break missingId;
      }

      id = R.id.newSearch;
      TextView newSearch = (TextView) ViewBindings.findChildViewById(rootView, R.id.newSearch);
      if (newSearch == null) {
        break missingId;
      }

      id = R.id.searchArea;
      ConstraintLayout searchArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.searchArea);
      if (searchArea == null) {
        break missingId;
      }

      id = R.id.searchTerm;
      TextView searchTerm = (TextView) ViewBindings.findChildViewById(rootView, R.id.searchTerm);
      if (searchTerm == null) {
        break missingId;
      }

      id = R.id.searchWrapper;
      // A GeneralSearchField lookup follows the same pattern. A layout that declares a plain view
      // under searchWrapper fails here with ClassCastException, before the later sort, tag and
      // card IDs are checked.
      GeneralSearchField searchWrapper = (GeneralSearchField) ViewBindings.findChildViewById(rootView, R.id.searchWrapper);
      if (searchWrapper == null) {
        break missingId;
      }

      id = R.id.sortByTime;
      CardView sortByTime = (CardView) ViewBindings.findChildViewById(rootView, R.id.sortByTime);
      if (sortByTime == null) {
        break missingId;
      }

      id = R.id.sortByTimeIcon;
      ImageView sortByTimeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sortByTimeIcon);
      if (sortByTimeIcon == null) {
        break missingId;
      }

      id = R.id.sortByTimeLinearLayout;
      LinearLayoutCompat sortByTimeLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.sortByTimeLinearLayout);
      if (sortByTimeLinearLayout == null) {
        break missingId;
      }

      id = R.id.sortByTimeTxt;
      KeyTextView sortByTimeTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.sortByTimeTxt);
      if (sortByTimeTxt == null) {
        break missingId;
      }

      id = R.id.sortByTitle;
      KeyTextView sortByTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.sortByTitle);
      if (sortByTitle == null) {
        break missingId;
      }

      id = R.id.sortByTruffles;
      CardView sortByTruffles = (CardView) ViewBindings.findChildViewById(rootView, R.id.sortByTruffles);
      if (sortByTruffles == null) {
        break missingId;
      }

      id = R.id.sortByTrufflesIcon;
      ImageView sortByTrufflesIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sortByTrufflesIcon);
      if (sortByTrufflesIcon == null) {
        break missingId;
      }

      id = R.id.sortByTrufflesLinearLayout;
      LinearLayoutCompat sortByTrufflesLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.sortByTrufflesLinearLayout);
      if (sortByTrufflesLinearLayout == null) {
        break missingId;
      }

      id = R.id.sortByTrufflesTxt;
      KeyTextView sortByTrufflesTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.sortByTrufflesTxt);
      if (sortByTrufflesTxt == null) {
        break missingId;
      }

      id = R.id.sortByViewers;
      CardView sortByViewers = (CardView) ViewBindings.findChildViewById(rootView, R.id.sortByViewers);
      if (sortByViewers == null) {
        break missingId;
      }

      id = R.id.sortByViewersIcon;
      ImageView sortByViewersIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sortByViewersIcon);
      if (sortByViewersIcon == null) {
        break missingId;
      }

      id = R.id.sortByViewersLinearLayout;
      LinearLayoutCompat sortByViewersLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, R.id.sortByViewersLinearLayout);
      if (sortByViewersLinearLayout == null) {
        break missingId;
      }

      id = R.id.sortByViewersTxt;
      KeyTextView sortByViewersTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.sortByViewersTxt);
      if (sortByViewersTxt == null) {
        break missingId;
      }

      id = R.id.tagsFragment;
      // The container is only resolved and checked here. This lookup does not create or attach any
      // fragment.
      FragmentContainerView tagsFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.tagsFragment);
      if (tagsFragment == null) {
        break missingId;
      }

      id = R.id.tagsTitle;
      KeyTextView tagsTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, R.id.tagsTitle);
      if (tagsTitle == null) {
        break missingId;
      }

      id = R.id.usersFromCard;
      CardView usersFromCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.usersFromCard);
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
    // R.id.apply. Nothing is returned on this path, and no partially built binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
