/*
 * Gives typed access to the blur view, colour view and text of the going_live_row layout. inflate
 * always inflates without attaching, adds the root to the parent only on request, and then calls
 * bind. bind finds the three children by ID and fails with a NullPointerException naming the first
 * one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

public final class GoingLiveRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final View colorView;

  @NonNull
  public final KeyTextView text;

  private GoingLiveRowBinding(@NonNull ConstraintLayout rootView, @NonNull BlurView blurView,
      @NonNull View colorView, @NonNull KeyTextView text) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.colorView = colorView;
    this.text = text;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument form; pass a null parent with attachToParent false to inflate the
   * layout standalone.
   */
  @NonNull
  public static GoingLiveRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so bind receives the inflated root and not the
    // parent; a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.going_live_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoingLiveRowBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the error path knows which view was absent.
    int id;
    missingId: {
      id = R.id.blurView;
      BlurView blurView = (BlurView) ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.colorView;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.text;
      KeyTextView text = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new GoingLiveRowBinding((ConstraintLayout) rootView, blurView, colorView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
