/*
 * Binds the views of the activity_choose_language layout to typed fields: back button, divider,
 * header, title, recycler, search field, gradient and loader. inflate creates the tree, optionally
 * attaches it to a parent, and calls bind. bind resolves every id in a fixed order and builds the
 * holder only when none is null. The first null lookup ends the method with a NullPointerException
 * that names that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralSearchField;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.live_elements.customviews.WaveLoader;
import androidx.viewbinding.ViewBindings;

public final class ChooseLanguageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * divider, header and topGradient are kept as plain View. bind never casts them, so a view of
   * any class with those ids is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View header;

  @NonNull
  public final TextViewFontNunitoBold headerTitle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final GeneralSearchField searchWrapper;

  @NonNull
  public final View topGradient;

  @NonNull
  public final WaveLoader waveLoader;

  private ChooseLanguageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull View divider, @NonNull View header, @NonNull TextViewFontNunitoBold headerTitle,
      @NonNull RecyclerView recycler, @NonNull GeneralSearchField searchWrapper,
      @NonNull View topGradient, @NonNull WaveLoader waveLoader) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.divider = divider;
    this.header = header;
    this.headerTitle = headerTitle;
    this.recycler = recycler;
    this.searchWrapper = searchWrapper;
    this.topGradient = topGradient;
    this.waveLoader = waveLoader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and never attaches; the root then carries no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false flag leaves attaching to the next step, which runs before bind. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves id at the lookup that returned null. If recycler is missing, the five
    // earlier views were found, but the message names recycler and searchWrapper and waveLoader
    // are never looked up.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewFontNunitoBold headerTitle = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchWrapper;
      GeneralSearchField searchWrapper = (GeneralSearchField) ViewBindings.findChildViewById(rootView, id);
      if (searchWrapper == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.waveLoader;
      WaveLoader waveLoader = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (waveLoader == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a root of another
      // class passes the id checks and then throws ClassCastException.
      return new ChooseLanguageBinding((ConstraintLayout) rootView, backButton, divider, header,
          headerTitle, recycler, searchWrapper, topGradient, waveLoader);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
