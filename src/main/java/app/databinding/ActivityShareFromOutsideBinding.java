/*
 * Binds the activity_share_from_outside layout. inflate inflates it and delegates to bind, which
 * finds header, headerTitle, icon and topGradient under the root and builds an instance only when
 * all four exist. The one-argument inflate passes no parent, so the root's layout params come from
 * no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoBold;

public final class ActivityShareFromOutsideBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final TextViewFontNunitoBold headerTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final View topGradient;

  private ActivityShareFromOutsideBinding(@NonNull ConstraintLayout rootView,
      @NonNull View header, @NonNull TextViewFontNunitoBold headerTitle, @NonNull ImageView icon,
      @NonNull View topGradient) {
    this.rootView = rootView;
    this.header = header;
    this.headerTitle = headerTitle;
    this.icon = icon;
    this.topGradient = topGradient;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareFromOutsideBinding inflate(@NonNull LayoutInflater inflater) {
    // attachToParent must stay false here, because with a null parent the three-argument version
    // would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareFromOutsideBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_share_from_outside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first missing id ends the lookups and is reported. A root that is not a ConstraintLayout
   * fails only at the final cast, after all four lookups have succeeded.
   */
  @NonNull
  public static ActivityShareFromOutsideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewFontNunitoBold headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // This id constant comes from a library's R class rather than the app's own R, so the
      // layout's icon view must carry an id equal to that constant.
      id = com.galvivan.live.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      return new ActivityShareFromOutsideBinding((ConstraintLayout) rootView, header, headerTitle,
          icon, topGradient);
    }
    // For example, if headerTitle is absent, id still holds R.id.headerTitle, and the message
    // reads "Missing required view with ID: " followed by <package>:id/headerTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
