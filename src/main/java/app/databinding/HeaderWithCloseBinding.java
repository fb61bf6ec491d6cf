/*
 * Wraps an already inflated header whose root is a RelativeLayout, resolving its close button and
 * title by id. There is no inflate method, so the caller supplies the view. Lookups run in a fixed
 * order, and the first id that returns null is named in a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import androidx.viewbinding.ViewBindings;

public final class HeaderWithCloseBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind stores the cast root in both fields.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextViewFontNunitoRegular closeButton;

  @NonNull
  public final TextViewFontNunitoBold title;

  private HeaderWithCloseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headerLayout, @NonNull TextViewFontNunitoRegular closeButton,
      @NonNull TextViewFontNunitoBold title) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.closeButton = closeButton;
    this.title = title;
  }

  @NonNull
  public static HeaderWithCloseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of the wrong class throws ClassCastException
      // before either id is checked.
      RelativeLayout headerLayout = (RelativeLayout) rootView;

      id = R.id.headerCloseButton;
      TextViewFontNunitoRegular closeButton = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      TextViewFontNunitoBold title = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both the close button and the title were found; if the close button is
      // missing, the title is never looked up.
      return new HeaderWithCloseBinding((RelativeLayout) rootView, headerLayout, closeButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
