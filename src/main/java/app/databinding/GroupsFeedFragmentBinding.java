/*
 * Binds the fragment_groups_feed layout: an empty-state sub-binding, the feed RecyclerView, its
 * SwipeRefreshLayout, a WaveLoader and a shadow background view. Either inflate overload ends in
 * bind, which resolves children in a fixed order and throws a NullPointerException naming the
 * first id that resolves to null. The constructor is private and bind checks every field before
 * calling it, so holders of an instance can use all views without null checks.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.WaveLoader;

import androidx.viewbinding.ViewBindings;

public final class GroupsFeedFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyStateBinding emptyCase;

  @NonNull
  public final RecyclerView groupsFeedRecycler;

  @NonNull
  public final SwipeRefreshLayout groupsSwipeRefresh;

  @NonNull
  public final WaveLoader loader;

  @NonNull
  public final View shadowBackground;

  private GroupsFeedFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyStateBinding emptyCase, @NonNull RecyclerView groupsFeedRecycler,
      @NonNull SwipeRefreshLayout groupsSwipeRefresh, @NonNull WaveLoader loader,
      @NonNull View shadowBackground) {
    this.rootView = rootView;
    this.emptyCase = emptyCase;
    this.groupsFeedRecycler = groupsFeedRecycler;
    this.groupsSwipeRefresh = groupsSwipeRefresh;
    this.loader = loader;
    this.shadowBackground = shadowBackground;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupsFeedFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and has
    // to be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupsFeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself; attaching through LayoutInflater
    // would instead return the parent, which bind could not cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_groups_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupsFeedFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.emptyCase;
      View emptyCase = ViewBindings.findChildViewById(rootView, id);
      if (emptyCase == null) {
        break missingId;
      }
      // The empty-state child is wrapped in its own binding before the remaining checks run, so
      // EmptyStateBinding.bind is called even when a later view turns out to be missing.
      EmptyStateBinding binding_emptyCase = EmptyStateBinding.bind(emptyCase);

      id = R.id.groupsFeedRecycler;
      RecyclerView groupsFeedRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupsFeedRecycler == null) {
        break missingId;
      }

      id = R.id.groupsSwipeRefresh;
      SwipeRefreshLayout groupsSwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupsSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.loader;
      WaveLoader loader = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.shadowBackground;
      View shadowBackground = ViewBindings.findChildViewById(rootView, id);
      if (shadowBackground == null) {
        break missingId;
      }

      return new GroupsFeedFragmentBinding((ConstraintLayout) rootView, binding_emptyCase,
          groupsFeedRecycler, groupsSwipeRefresh, loader, shadowBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
