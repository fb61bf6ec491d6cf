/*
 * Binds the activity_monetize_video layout: a close TextView and a media3 PlayerView inside a
 * ConstraintLayout root. Both inflate overloads end in bind, which requires both views and
 * otherwise throws, naming the missing id. A returned binding therefore always has a non-null
 * close and playerView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;

import com.galvivan.live.R;

import androidx.viewbinding.ViewBindings;

public final class MonetizeVideoActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final PlayerView playerView;

  private MonetizeVideoActivityBinding(@NonNull ConstraintLayout rootView, @NonNull TextView close,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.close = close;
    this.playerView = playerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MonetizeVideoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MonetizeVideoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_monetize_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MonetizeVideoActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The id constant here is player_view, not playerView; if the view is missing,
      // getResourceName reports this resource name, not the field name.
      id = R.id.player_view;
      PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new MonetizeVideoActivityBinding((ConstraintLayout) rootView, close, playerView);
    }
    // getResourceName returns the package-qualified name, so the message includes the package and
    // the id type before the entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
