/*
 * Binds the fragment_horizontal_gifts layout, whose only required child is the horizontal gifts
 * RecyclerView under a ConstraintLayout root. inflate creates the tree unattached, adds it to the
 * parent when asked, and calls bind. bind throws a NullPointerException naming the id if the
 * RecyclerView cannot be resolved.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivan.live.R;

import androidx.viewbinding.ViewBindings;

public final class HorizontalGiftsFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView horizontalGiftsRecycler;

  private HorizontalGiftsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView horizontalGiftsRecycler) {
    this.rootView = rootView;
    this.horizontalGiftsRecycler = horizontalGiftsRecycler;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalGiftsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_horizontal_gifts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalGiftsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.horizontalGiftsRecycler;
      // With a single required view, id can only be R.id.horizontalGiftsRecycler when the
      // exception path is taken.
      RecyclerView horizontalGiftsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (horizontalGiftsRecycler == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails with a
      // ClassCastException instead of the missing-view message.
      return new HorizontalGiftsFragmentBinding((ConstraintLayout) rootView,
          horizontalGiftsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
