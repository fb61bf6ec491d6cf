/*
 * Collects typed references to the views of the agent_manage_recycler_fragment layout: a search
 * field with its cancel control, a horizontally scrolling filter bar, a list header, a loader, an
 * empty-state text and a RecyclerView. Both inflate overloads end in bind, which finds each child
 * by id in a fixed order. For the sort entries, bind wraps the found view in its own
 * SortItemBinding, so callers reach an entry's inner views through that nested binding. Any absent
 * child stops bind with an exception, so a returned instance always has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralSearchField;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import com.galvivan.live.live_elements.customviews.WaveLoader;
import androidx.viewbinding.ViewBindings;

public final class AgentManageRecyclerBinding {
  /**
   * The inflated root, cast to ConstraintLayout in bind; contentLayout refers to the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Eleven fields, from agentEarned to trufflesRedeemed, are SortItemBinding objects rather than
   * views. Each was built from a child view found under its own id.
   */
  @NonNull
  public final SortItemBinding agentEarned;

  @NonNull
  public final SortItemBinding bonus;

  @NonNull
  public final KeyTextView cancelSearch;

  @NonNull
  public final SortItemBinding commission;

  @NonNull
  public final TextViewFontNunitoRegular emptyCase;

  @NonNull
  public final ConstraintLayout filterBar;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final SortItemBinding joinedDate;

  @NonNull
  public final LinearLayout listHeader;

  @NonNull
  public final WaveLoader loader;

  @NonNull
  public final SortItemBinding name;

  @NonNull
  public final SortItemBinding numOfStreams;

  @NonNull
  public final SortItemBinding numberOfFollowers;

  @NonNull
  public final SortItemBinding pendingTrufflesEarned;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Not looked up by id: bind stores the root here too, so it always equals getRoot.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout searchCancelWrapper;

  @NonNull
  public final GeneralSearchField searchWrapper;

  @NonNull
  public final SortItemBinding talentBalance;

  @NonNull
  public final SortItemBinding timeStreamed;

  @NonNull
  public final SortItemBinding trufflesEarned;

  @NonNull
  public final SortItemBinding trufflesRedeemed;

  /**
   * Called only from bind, once every view and nested binding exists. It stores them without
   * further checks.
   */
  private AgentManageRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SortItemBinding agentEarned, @NonNull SortItemBinding bonus,
      @NonNull KeyTextView cancelSearch, @NonNull SortItemBinding commission,
      @NonNull TextViewFontNunitoRegular emptyCase, @NonNull ConstraintLayout filterBar,
      @NonNull HorizontalScrollView horizontalScrollView, @NonNull SortItemBinding joinedDate,
      @NonNull LinearLayout listHeader, @NonNull WaveLoader loader, @NonNull SortItemBinding name,
      @NonNull SortItemBinding numOfStreams, @NonNull SortItemBinding numberOfFollowers,
      @NonNull SortItemBinding pendingTrufflesEarned, @NonNull RecyclerView recycler,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout searchCancelWrapper,
      @NonNull GeneralSearchField searchWrapper, @NonNull SortItemBinding talentBalance,
      @NonNull SortItemBinding timeStreamed, @NonNull SortItemBinding trufflesEarned,
      @NonNull SortItemBinding trufflesRedeemed) {
    this.rootView = rootView;
    this.agentEarned = agentEarned;
    this.bonus = bonus;
    this.cancelSearch = cancelSearch;
    this.commission = commission;
    this.emptyCase = emptyCase;
    this.filterBar = filterBar;
    this.horizontalScrollView = horizontalScrollView;
    this.joinedDate = joinedDate;
    this.listHeader = listHeader;
    this.loader = loader;
    this.name = name;
    this.numOfStreams = numOfStreams;
    this.numberOfFollowers = numberOfFollowers;
    this.pendingTrufflesEarned = pendingTrufflesEarned;
    this.recycler = recycler;
    this.contentLayout = contentLayout;
    this.searchCancelWrapper = searchCancelWrapper;
    this.searchWrapper = searchWrapper;
    this.talentBalance = talentBalance;
    this.timeStreamed = timeStreamed;
    this.trufflesEarned = trufflesEarned;
    this.trufflesRedeemed = trufflesRedeemed;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached. The root element's layout_ attributes
   * have no container to apply to until the caller adds the root somewhere.
   */
  @NonNull
  public static AgentManageRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgentManageRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. parent only supplies layout params, and the optional attach is
    // done with addView. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.agent_manage_recycler_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate. The given root must already hold every id below and must itself be a
   * ConstraintLayout.
   */
  @NonNull
  public static AgentManageRecyclerBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Each step sets id before searching, so after a break id names the first absent view. For
    // example, with every view up to listHeader present but loader absent, id is R.id.loader when
    // the block exits, and none of the later ids are searched.
    missingId: {
      id = R.id.agentEarned;
      // Sort entries are found as plain View with no cast. Typed access comes from the
      // SortItemBinding built right after the null check.
      View agentEarned = ViewBindings.findChildViewById(rootView, id);
      if (agentEarned == null) {
        break missingId;
      }
      // The nested bind runs at once, before the next lookup. Any exception it throws ends this
      // method without reaching the missing-id message below.
      SortItemBinding binding_agentEarned = SortItemBinding.bind(agentEarned);

      id = R.id.bonus;
      View bonus = ViewBindings.findChildViewById(rootView, id);
      if (bonus == null) {
        break missingId;
      }
      SortItemBinding binding_bonus = SortItemBinding.bind(bonus);

      id = R.id.cancelSearch;
      // A view of the wrong type under this id throws ClassCastException at the cast instead of
      // taking the missing-view path.
      KeyTextView cancelSearch = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelSearch == null) {
        break missingId;
      }

      id = R.id.commission;
      View commission = ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }
      SortItemBinding binding_commission = SortItemBinding.bind(commission);

      id = R.id.emptyCase;
      TextViewFontNunitoRegular emptyCase =
          (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (emptyCase == null) {
        break missingId;
      }

      id = R.id.filterBar;
      ConstraintLayout filterBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView =
          (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.joinedDate;
      View joinedDate = ViewBindings.findChildViewById(rootView, id);
      if (joinedDate == null) {
        break missingId;
      }
      SortItemBinding binding_joinedDate = SortItemBinding.bind(joinedDate);

      id = R.id.listHeader;
      LinearLayout listHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.loader;
      WaveLoader loader = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.name;
      View name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      SortItemBinding binding_name = SortItemBinding.bind(name);

      // This id and talent_balance use underscores while the fields are camel case, so the field
      // name alone does not give the id the layout must declare.
      id = R.id.num_of_streams;
      View numOfStreams = ViewBindings.findChildViewById(rootView, id);
      if (numOfStreams == null) {
        break missingId;
      }
      SortItemBinding binding_numOfStreams = SortItemBinding.bind(numOfStreams);

      id = R.id.numberOfFollowers;
      View numberOfFollowers = ViewBindings.findChildViewById(rootView, id);
      if (numberOfFollowers == null) {
        break missingId;
      }
      SortItemBinding binding_numberOfFollowers = SortItemBinding.bind(numberOfFollowers);

      id = R.id.pendingTrufflesEarned;
      View pendingTrufflesEarned = ViewBindings.findChildViewById(rootView, id);
      if (pendingTrufflesEarned == null) {
        break missingId;
      }
      SortItemBinding binding_pendingTrufflesEarned = SortItemBinding.bind(pendingTrufflesEarned);

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The root cast sits between the lookups, so it runs only if all earlier views were found. A
      // root that is not a ConstraintLayout then throws ClassCastException, not the missing-view
      // error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.searchCancelWrapper;
      ConstraintLayout searchCancelWrapper =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchCancelWrapper == null) {
        break missingId;
      }

      id = R.id.searchWrapper;
      GeneralSearchField searchWrapper =
          (GeneralSearchField) ViewBindings.findChildViewById(rootView, id);
      if (searchWrapper == null) {
        break missingId;
      }

      id = R.id.talent_balance;
      View talentBalance = ViewBindings.findChildViewById(rootView, id);
      if (talentBalance == null) {
        break missingId;
      }
      SortItemBinding binding_talentBalance = SortItemBinding.bind(talentBalance);

      id = R.id.timeStreamed;
      View timeStreamed = ViewBindings.findChildViewById(rootView, id);
      if (timeStreamed == null) {
        break missingId;
      }
      SortItemBinding binding_timeStreamed = SortItemBinding.bind(timeStreamed);

      id = R.id.trufflesEarned;
      View trufflesEarned = ViewBindings.findChildViewById(rootView, id);
      if (trufflesEarned == null) {
        break missingId;
      }
      SortItemBinding binding_trufflesEarned = SortItemBinding.bind(trufflesEarned);

      id = R.id.trufflesRedeemed;
      View trufflesRedeemed = ViewBindings.findChildViewById(rootView, id);
      if (trufflesRedeemed == null) {
        break missingId;
      }
      SortItemBinding binding_trufflesRedeemed = SortItemBinding.bind(trufflesRedeemed);

      // root fills both the private rootView and contentLayout. The eleven sort entries are passed
      // as their bindings, not as the raw views.
      return new AgentManageRecyclerBinding(root, binding_agentEarned, binding_bonus, cancelSearch,
          binding_commission, emptyCase, filterBar, horizontalScrollView, binding_joinedDate,
          listHeader, loader, binding_name, binding_numOfStreams, binding_numberOfFollowers,
          binding_pendingTrufflesEarned, recycler, root, searchCancelWrapper, searchWrapper,
          binding_talentBalance, binding_timeStreamed, binding_trufflesEarned,
          binding_trufflesRedeemed);
    }
    // Reached only by break. getResourceName gives the full name of the id left in id, so the
    // message names the view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no partly built binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
