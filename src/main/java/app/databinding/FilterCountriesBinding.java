/*
 * Gives typed access to the activity_filter_countries layout: an apply button, a close icon, a
 * divider, a recycler and a search field. Both inflate overloads end in bind, which checks the
 * five children in declaration order and throws naming the first one that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralSearchField;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class FilterCountriesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KeyTextView applyButton;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final GeneralSearchField searchWrapper;

  private FilterCountriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull KeyTextView applyButton, @NonNull ImageView close, @NonNull View divider,
      @NonNull RecyclerView recycler, @NonNull GeneralSearchField searchWrapper) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.close = close;
    this.divider = divider;
    this.recycler = recycler;
    this.searchWrapper = searchWrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCountriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container and stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCountriesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the explicit addView below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_filter_countries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCountriesBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past construction while id still holds the
    // missing view's id.
    missingId: {
      id = R.id.applyButton;
      KeyTextView applyButton = ViewBindings.findChildViewById(rootView, R.id.applyButton);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.close);
      if (close == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchWrapper;
      GeneralSearchField searchWrapper = ViewBindings.findChildViewById(rootView, R.id.searchWrapper);
      if (searchWrapper == null) {
        break missingId;
      }

      // All five children are non-null at this point; the root is cast to ConstraintLayout, which
      // throws if the layout root has another type.
      return new FilterCountriesBinding((ConstraintLayout) rootView, applyButton, close, divider,
          recycler, searchWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
