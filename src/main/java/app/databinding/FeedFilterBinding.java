/*
 * Holds typed references to every child view of the activity_feed_filter layout, so callers read
 * fields instead of repeating lookups. Both inflate overloads inflate that layout and pass its
 * root to bind. bind looks up each child by id in a fixed order, casts it to its field type and
 * hands them all to the private constructor. If any lookup comes back null, the sequence stops and
 * a NullPointerException names that id, so an instance exists only when every view was found. All
 * fields are final, and nothing in the class changes them after construction.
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
 * Final, with a private constructor, so bind is the only way an instance is built. Beyond the view
 * references it keeps no state.
 */
public final class FeedFilterBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind fills it by
   * casting the view it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final, so it refers to the view bind found for the whole life of the
   * binding. If the layout is inflated again, a new binding is needed to reach the new views.
   */
  @NonNull
  public final KeyTextView allCountriesText;

  @NonNull
  public final CardView allGender;

  @NonNull
  public final TextView allGenderIcon;

  /**
   * Each option here is held as separate card, icon, linear layout and text views, and bind
   * requires every one of them. A layout that drops just the icon of one option still fails the
   * whole bind.
   */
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
   * Declared as plain View, so bind accepts any view class under this id and does not cast it,
   * unlike every other field.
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
  public final KeyTextView genderTtl;

  @NonNull
  public final ConstraintLayout header;

  /**
   * Options such as this one have only a card and a text field and no icon or linear layout. bind
   * therefore requires just those two views for them.
   */
  @NonNull
  public final CardView imagesOnly;

  @NonNull
  public final KeyTextView imagesOnlyTxt;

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
  public final CardView matchingMeFilter;

  @NonNull
  public final KeyTextView matchingMeFilterTxt;

  @NonNull
  public final ImageView matchingMeIcon;

  @NonNull
  public final LinearLayoutCompat matchingMeLinearLayout;

  @NonNull
  public final KeyTextView matchingMeTxt;

  @NonNull
  public final TextView newSearch;

  @NonNull
  public final CardView numFollowers;

  @NonNull
  public final ImageView numFollowersIcon;

  @NonNull
  public final LinearLayoutCompat numFollowersLinearLayout;

  @NonNull
  public final KeyTextView numFollowersTxt;

  @NonNull
  public final KeyTextView profileImageTtl;

  @NonNull
  public final ConstraintLayout searchArea;

  @NonNull
  public final TextView searchTerm;

  /**
   * GeneralSearchField is a project view type. If the view under this id has another class, the
   * cast in bind throws ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final GeneralSearchField searchWrapper;

  @NonNull
  public final CardView sortByLastSeen;

  @NonNull
  public final ImageView sortByLastSeenIcon;

  @NonNull
  public final LinearLayoutCompat sortByLastSeenLinearLayout;

  @NonNull
  public final KeyTextView sortByLastSeenTxt;

  @NonNull
  public final KeyTextView sortByTitle;

  /**
   * Only the container view is held. bind looks it up like any other child and does nothing with
   * whatever it hosts.
   */
  @NonNull
  public final FragmentContainerView tagsFragment;

  @NonNull
  public final KeyTextView tagsTtl;

  @NonNull
  public final CardView talentLevel;

  @NonNull
  public final ImageView talentLevelIcon;

  @NonNull
  public final LinearLayoutCompat talentLevelLinearLayout;

  @NonNull
  public final KeyTextView talentLevelTxt;

  @NonNull
  public final CardView usersFromCard;

  @NonNull
  public final CardView viewersOnly;

  @NonNull
  public final KeyTextView viewersOnlyTxt;

  /**
   * Only bind calls this. Its parameter order must match the argument list there exactly: many
   * parameters share a type, so a swap would still compile but store the wrong view in a field.
   */
  private FeedFilterBinding(@NonNull ConstraintLayout rootView,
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
      @NonNull KeyTextView genderTtl, @NonNull ConstraintLayout header,
      @NonNull CardView imagesOnly, @NonNull KeyTextView imagesOnlyTxt, @NonNull CardView male,
      @NonNull TextView maleIcon, @NonNull LinearLayoutCompat maleLinearLayout,
      @NonNull KeyTextView maleTxt, @NonNull CardView matchingMe,
      @NonNull CardView matchingMeFilter, @NonNull KeyTextView matchingMeFilterTxt,
      @NonNull ImageView matchingMeIcon, @NonNull LinearLayoutCompat matchingMeLinearLayout,
      @NonNull KeyTextView matchingMeTxt, @NonNull TextView newSearch,
      @NonNull CardView numFollowers, @NonNull ImageView numFollowersIcon,
      @NonNull LinearLayoutCompat numFollowersLinearLayout, @NonNull KeyTextView numFollowersTxt,
      @NonNull KeyTextView profileImageTtl, @NonNull ConstraintLayout searchArea,
      @NonNull TextView searchTerm, @NonNull GeneralSearchField searchWrapper,
      @NonNull CardView sortByLastSeen, @NonNull ImageView sortByLastSeenIcon,
      @NonNull LinearLayoutCompat sortByLastSeenLinearLayout,
      @NonNull KeyTextView sortByLastSeenTxt, @NonNull KeyTextView sortByTitle,
      @NonNull FragmentContainerView tagsFragment, @NonNull KeyTextView tagsTtl,
      @NonNull CardView talentLevel, @NonNull ImageView talentLevelIcon,
      @NonNull LinearLayoutCompat talentLevelLinearLayout, @NonNull KeyTextView talentLevelTxt,
      @NonNull CardView usersFromCard, @NonNull CardView viewersOnly,
      @NonNull KeyTextView viewersOnlyTxt) {
    // Each argument is stored unchanged. No null check is needed here, because bind has already
    // rejected every null lookup before calling.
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
    this.genderTtl = genderTtl;
    this.header = header;
    this.imagesOnly = imagesOnly;
    this.imagesOnlyTxt = imagesOnlyTxt;
    this.male = male;
    this.maleIcon = maleIcon;
    this.maleLinearLayout = maleLinearLayout;
    this.maleTxt = maleTxt;
    this.matchingMe = matchingMe;
    this.matchingMeFilter = matchingMeFilter;
    this.matchingMeFilterTxt = matchingMeFilterTxt;
    this.matchingMeIcon = matchingMeIcon;
    this.matchingMeLinearLayout = matchingMeLinearLayout;
    this.matchingMeTxt = matchingMeTxt;
    this.newSearch = newSearch;
    this.numFollowers = numFollowers;
    this.numFollowersIcon = numFollowersIcon;
    this.numFollowersLinearLayout = numFollowersLinearLayout;
    this.numFollowersTxt = numFollowersTxt;
    this.profileImageTtl = profileImageTtl;
    this.searchArea = searchArea;
    this.searchTerm = searchTerm;
    this.searchWrapper = searchWrapper;
    this.sortByLastSeen = sortByLastSeen;
    this.sortByLastSeenIcon = sortByLastSeenIcon;
    this.sortByLastSeenLinearLayout = sortByLastSeenLinearLayout;
    this.sortByLastSeenTxt = sortByLastSeenTxt;
    this.sortByTitle = sortByTitle;
    this.tagsFragment = tagsFragment;
    this.tagsTtl = tagsTtl;
    this.talentLevel = talentLevel;
    this.talentLevelIcon = talentLevelIcon;
    this.talentLevelLinearLayout = talentLevelLinearLayout;
    this.talentLevelTxt = talentLevelTxt;
    this.usersFromCard = usersFromCard;
    this.viewersOnly = viewersOnly;
    this.viewersOnlyTxt = viewersOnlyTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was passed to bind. For the inflate overloads that is the layout root
    // produced by the inflater, never the parent.
    return rootView;
  }

  @NonNull
  public static FeedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The root therefore gets no layout parameters from a
    // parent, and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FeedFilterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true the inflater returns the parent rather
    // than the layout root, and bind needs the root. When a parent is given, the inflater still
    // uses it to build layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_feed_filter, parent, false);
    // Attaching here, after inflation, is how attachToParent takes effect while root still refers
    // to the layout root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView. If a child is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view tree that contains these ids, not only one from the inflate overloads. The
   * root itself must be a ConstraintLayout, but that cast happens only after every child has been
   * found.
   */
  @NonNull
  public static FeedFilterBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // The labeled block acts as a forward jump. Any break leaves it, skips the return and lands on
    // the throw after it, with id still holding the lookup that failed.
    missingId: {
      // id is set before each lookup, never after, so at a break it always names the view just
      // searched for. Moving an assignment below its lookup would make the message name the
      // previous view.
      id = R.id.allCountriesText;
      // A view found under this id but of another class makes the cast throw ClassCastException.
      // That exception leaves bind without the resource-name message.
      KeyTextView allCountriesText = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (allCountriesText == null) {
        break missingId;
      }

      // Lookups follow alphabetical field order, and only the first missing view is reported. If
      // both allGender and close are absent, the message names allGender, and close is never
      // searched for.
      id = R.id.allGender;
      CardView allGender = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (allGender == null) {
        break missingId;
      }

      id = R.id.allGenderIcon;
      TextView allGenderIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (allGenderIcon == null) {
        break missingId;
      }

      id = R.id.allGenderLinearLayout;
      LinearLayoutCompat allGenderLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (allGenderLinearLayout == null) {
        break missingId;
      }

      id = R.id.allGenderTxt;
      KeyTextView allGenderTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (allGenderTxt == null) {
        break missingId;
      }

      id = R.id.allUsers;
      CardView allUsers = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (allUsers == null) {
        break missingId;
      }

      id = R.id.allUsersTxt;
      KeyTextView allUsersTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (allUsersTxt == null) {
        break missingId;
      }

      // apply and applyContainer are looked up separately under their own ids. Finding one does
      // not imply the other exists, and each is checked on its own.
      id = R.id.apply;
      KeyTextView apply = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.applyContainer;
      LinearLayoutCompat applyContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (applyContainer == null) {
        break missingId;
      }

      id = R.id.clearSearchTerm;
      ImageView clearSearchTerm = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearSearchTerm == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.countriesMoreNum;
      TextView countriesMoreNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countriesMoreNum == null) {
        break missingId;
      }

      id = R.id.country1;
      ImageView country1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (country1 == null) {
        break missingId;
      }

      id = R.id.country2;
      ImageView country2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (country2 == null) {
        break missingId;
      }

      id = R.id.country3;
      ImageView country3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (country3 == null) {
        break missingId;
      }

      // No cast here, since the field is a plain View, but a null result still counts as missing
      // and triggers the same break.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // female and male follow the same card, icon, linear layout, text pattern as allGender. A
      // missing member of either group stops bind at that member.
      id = R.id.female;
      CardView female = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.femaleIcon;
      TextView femaleIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (femaleIcon == null) {
        break missingId;
      }

      id = R.id.femaleLinearLayout;
      LinearLayoutCompat femaleLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (femaleLinearLayout == null) {
        break missingId;
      }

      id = R.id.femaleTxt;
      KeyTextView femaleTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (femaleTxt == null) {
        break missingId;
      }

      id = R.id.filterByTitle;
      KeyTextView filterByTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (filterByTitle == null) {
        break missingId;
      }

      id = R.id.filterFromTtl;
      KeyTextView filterFromTtl = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (filterFromTtl == null) {
        break missingId;
      }

      id = R.id.genderTtl;
      KeyTextView genderTtl = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (genderTtl == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imagesOnly;
      CardView imagesOnly = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (imagesOnly == null) {
        break missingId;
      }

      id = R.id.imagesOnlyTxt;
      KeyTextView imagesOnlyTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (imagesOnlyTxt == null) {
        break missingId;
      }

      id = R.id.male;
      CardView male = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.maleIcon;
      TextView maleIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maleIcon == null) {
        break missingId;
      }

      id = R.id.maleLinearLayout;
      LinearLayoutCompat maleLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (maleLinearLayout == null) {
        break missingId;
      }

      id = R.id.maleTxt;
      KeyTextView maleTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (maleTxt == null) {
        break missingId;
      }

      id = R.id.matchingMe;
      CardView matchingMe = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (matchingMe == null) {
        break missingId;
      }

      // matchingMeFilter and matchingMe are distinct ids, and each needs its own view. Both checks
      // must pass, because neither lookup stands in for the other.
      id = R.id.matchingMeFilter;
      CardView matchingMeFilter = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (matchingMeFilter == null) {
        break missingId;
      }

      id = R.id.matchingMeFilterTxt;
      KeyTextView matchingMeFilterTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (matchingMeFilterTxt == null) {
        break missingId;
      }

      id = R.id.matchingMeIcon;
      ImageView matchingMeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (matchingMeIcon == null) {
        break missingId;
      }

      id = R.id.matchingMeLinearLayout;
      LinearLayoutCompat matchingMeLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (matchingMeLinearLayout == null) {
        break missingId;
      }

      id = R.id.matchingMeTxt;
      KeyTextView matchingMeTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (matchingMeTxt == null) {
        break missingId;
      }

      id = R.id.newSearch;
      TextView newSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (newSearch == null) {
        break missingId;
      }

      id = R.id.numFollowers;
      CardView numFollowers = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (numFollowers == null) {
        break missingId;
      }

      id = R.id.numFollowersIcon;
      ImageView numFollowersIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (numFollowersIcon == null) {
        break missingId;
      }

      id = R.id.numFollowersLinearLayout;
      LinearLayoutCompat numFollowersLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (numFollowersLinearLayout == null) {
        break missingId;
      }

      id = R.id.numFollowersTxt;
      KeyTextView numFollowersTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (numFollowersTxt == null) {
        break missingId;
      }

      id = R.id.profileImageTtl;
      KeyTextView profileImageTtl = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (profileImageTtl == null) {
        break missingId;
      }

      id = R.id.searchArea;
      ConstraintLayout searchArea = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchArea == null) {
        break missingId;
      }

      id = R.id.searchTerm;
      TextView searchTerm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchTerm == null) {
        break missingId;
      }

      // The cast to GeneralSearchField runs before the null check. A null result passes through
      // the cast unchanged and is then caught by the check, so only a non-null view of the wrong
      // class throws here.
      id = R.id.searchWrapper;
      GeneralSearchField searchWrapper = (GeneralSearchField) ViewBindings.findChildViewById(rootView, id);
      if (searchWrapper == null) {
        break missingId;
      }

      id = R.id.sortByLastSeen;
      CardView sortByLastSeen = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (sortByLastSeen == null) {
        break missingId;
      }

      id = R.id.sortByLastSeenIcon;
      ImageView sortByLastSeenIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sortByLastSeenIcon == null) {
        break missingId;
      }

      id = R.id.sortByLastSeenLinearLayout;
      LinearLayoutCompat sortByLastSeenLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (sortByLastSeenLinearLayout == null) {
        break missingId;
      }

      id = R.id.sortByLastSeenTxt;
      KeyTextView sortByLastSeenTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (sortByLastSeenTxt == null) {
        break missingId;
      }

      id = R.id.sortByTitle;
      KeyTextView sortByTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (sortByTitle == null) {
        break missingId;
      }

      // The container is required like any other view. A null here stops bind before the lookups
      // that follow it.
      id = R.id.tagsFragment;
      FragmentContainerView tagsFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (tagsFragment == null) {
        break missingId;
      }

      id = R.id.tagsTtl;
      KeyTextView tagsTtl = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (tagsTtl == null) {
        break missingId;
      }

      id = R.id.talentLevel;
      CardView talentLevel = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (talentLevel == null) {
        break missingId;
      }

      id = R.id.talentLevelIcon;
      ImageView talentLevelIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (talentLevelIcon == null) {
        break missingId;
      }

      id = R.id.talentLevelLinearLayout;
      LinearLayoutCompat talentLevelLinearLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (talentLevelLinearLayout == null) {
        break missingId;
      }

      id = R.id.talentLevelTxt;
      KeyTextView talentLevelTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (talentLevelTxt == null) {
        break missingId;
      }

      // usersFromCard has no text or icon field of its own in this class, so bind requires only
      // the card view.
      id = R.id.usersFromCard;
      CardView usersFromCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (usersFromCard == null) {
        break missingId;
      }

      id = R.id.viewersOnly;
      CardView viewersOnly = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (viewersOnly == null) {
        break missingId;
      }

      // Last check in the sequence. Once it passes, every local is non-null and the constructor
      // can be called.
      id = R.id.viewersOnlyTxt;
      KeyTextView viewersOnlyTxt = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (viewersOnlyTxt == null) {
        break missingId;
      }

      // rootView is cast only here, after all children were found. A root of another class
      // therefore throws ClassCastException at this point, not the missing-view exception.
      return new FeedFilterBinding((ConstraintLayout) rootView, allCountriesText, allGender,
          allGenderIcon, allGenderLinearLayout, allGenderTxt, allUsers, allUsersTxt, apply,
          applyContainer, clearSearchTerm, close, countriesMoreNum, country1, country2, country3,
          divider, female, femaleIcon, femaleLinearLayout, femaleTxt, filterByTitle, filterFromTtl,
          genderTtl, header, imagesOnly, imagesOnlyTxt, male, maleIcon, maleLinearLayout, maleTxt,
          matchingMe, matchingMeFilter, matchingMeFilterTxt, matchingMeIcon, matchingMeLinearLayout,
          matchingMeTxt, newSearch, numFollowers, numFollowersIcon, numFollowersLinearLayout,
          numFollowersTxt, profileImageTtl, searchArea, searchTerm, searchWrapper, sortByLastSeen,
          sortByLastSeenIcon, sortByLastSeenLinearLayout, sortByLastSeenTxt, sortByTitle,
          tagsFragment, tagsTtl, talentLevel, talentLevelIcon, talentLevelLinearLayout,
          talentLevelTxt, usersFromCard, viewersOnly, viewersOnlyTxt);
    }
    // Reached only through a break, with id holding the failing lookup's id. For example, if the
    // allGender lookup returns null, id equals R.id.allGender, and getResourceName returns its
    // full name in package:type/entry form, so the message ends with the allGender entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so it passes through both inflate overloads to their callers with no
    // throws clause. No partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
