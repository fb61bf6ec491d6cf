/*
 * Binds the people feed fragment's views: a swipe-to-refresh container, a RecyclerView, a loader
 * and an empty-state section. inflate creates the tree, and bind resolves each child by id,
 * wrapping the empty-state view in EmptyStateBinding. Only then does it build the immutable
 * holder; any absent view makes bind throw instead of returning.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.WaveLoader;

import androidx.viewbinding.ViewBindings;

public final class FragmentPeopleFeedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyStateBinding emptyCaseBinding;

  @NonNull
  public final WaveLoader loader;

  @NonNull
  public final RecyclerView peopleFeedRecycler;

  @NonNull
  public final SwipeRefreshLayout peopleSwipeRefresh;

  private FragmentPeopleFeedBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyStateBinding emptyCaseBinding, @NonNull WaveLoader loader,
      @NonNull RecyclerView peopleFeedRecycler,
      @NonNull SwipeRefreshLayout peopleSwipeRefresh) {
    this.rootView = rootView;
    this.emptyCaseBinding = emptyCaseBinding;
    this.loader = loader;
    this.peopleFeedRecycler = peopleFeedRecycler;
    this.peopleSwipeRefresh = peopleSwipeRefresh;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPeopleFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached and lacks parent layout params
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPeopleFeedBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching manually after a non-attaching inflate keeps root pointing at the inflated
    // ConstraintLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_people_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPeopleFeedBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // Lookups run emptyCase, loader, recycler, then swipe refresh; a break leaves id at the one
    // that failed.
    missingId: {
      id = R.id.emptyCase;
      View emptyCase = ViewBindings.findChildViewById(rootView, id);
      if (emptyCase == null) {
        break missingId;
      }
      // EmptyStateBinding.bind runs only on a view that passed the null check.
      EmptyStateBinding emptyCaseBinding = EmptyStateBinding.bind(emptyCase);

      id = R.id.loader;
      WaveLoader loader = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.peopleFeedRecycler;
      RecyclerView peopleFeedRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (peopleFeedRecycler == null) {
        break missingId;
      }

      id = R.id.peopleSwipeRefresh;
      SwipeRefreshLayout peopleSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (peopleSwipeRefresh == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast even if all four children exist.
      return new FragmentPeopleFeedBinding((ConstraintLayout) rootView, emptyCaseBinding, loader,
          peopleFeedRecycler, peopleSwipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
