/*
 * Binds a drop-down info panel's views: three text buttons, an icon and a text line inside a
 * ConstraintLayout root. inflate builds the tree, and bind resolves each child by id. It
 * constructs the holder only when all five are present. The root is exposed twice, privately
 * through getRoot and publicly as contentLayout, both referring to one object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import com.galvivan.live.live_elements.customviews.FontTextView;

import androidx.viewbinding.ViewBindings;

public final class TopInfoDropDownBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; it is taken from the passed view, not looked up by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FontTextView button1View;

  @NonNull
  public final FontTextView button2View;

  @NonNull
  public final FontTextView button3View;

  @NonNull
  public final TextViewFontAwesomeSolid icon;

  @NonNull
  public final FontTextView textView;

  private TopInfoDropDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FontTextView button1View,
      @NonNull FontTextView button2View, @NonNull FontTextView button3View,
      @NonNull TextViewFontAwesomeSolid icon, @NonNull FontTextView textView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.button1View = button1View;
    this.button2View = button2View;
    this.button3View = button3View;
    this.icon = icon;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopInfoDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without parent layout params; the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopInfoDropDownBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Root is always the inflated layout, since attaching is done separately. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.top_info_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopInfoDropDownBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.button1View;
      FontTextView button1View = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (button1View == null) {
        break missingId;
      }

      id = R.id.button2View;
      FontTextView button2View = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (button2View == null) {
        break missingId;
      }

      id = R.id.button3View;
      FontTextView button3View = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (button3View == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.icon;
      TextViewFontAwesomeSolid icon = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView;
      FontTextView textView = (FontTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // contentLayout fills both the root slot and the contentLayout slot.
      return new TopInfoDropDownBinding(contentLayout, contentLayout, button1View,
          button2View, button3View, icon, textView);
    }
    // Example: if button3View is absent, the two earlier lookups succeed and id is
    // R.id.button3View, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
