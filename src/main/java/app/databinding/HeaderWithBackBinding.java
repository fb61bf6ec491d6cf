/*
 * Wraps an already inflated header whose root is a RelativeLayout, resolving the back button,
 * header button and title by id. There is no inflate method, so a caller must pass a view it
 * already holds. AddDescriptionAndTagsBinding does this with its included header. A missing id
 * ends in a NullPointerException that names it.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.galvivan.live.R;
import com.galvivan.live.customviews.ButtonFontNunitoRegular;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import androidx.viewbinding.ViewBindings;

public final class HeaderWithBackBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root itself, so both fields point to one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ButtonFontNunitoRegular headerButton;

  @NonNull
  public final TextViewFontNunitoBold title;

  private HeaderWithBackBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull ImageButton backButton,
      @NonNull ButtonFontNunitoRegular headerButton, @NonNull TextViewFontNunitoBold title) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.headerButton = headerButton;
    this.title = title;
  }

  @NonNull
  public static HeaderWithBackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any id is checked.
      RelativeLayout headerLayout = (RelativeLayout) rootView;

      // Lookups run in the order back button, header button, title; the first null result stops
      // the rest and is the id reported.
      id = R.id.headerBackButton;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.headerButton;
      ButtonFontNunitoRegular headerButton = (ButtonFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewFontNunitoBold title = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new HeaderWithBackBinding((RelativeLayout) rootView, headerLayout, backButton,
          headerButton, title);
    }
    // Reached only through a break; id then names the single lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
