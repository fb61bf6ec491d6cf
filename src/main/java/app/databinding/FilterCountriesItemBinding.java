/*
 * Binds one row of the filter_countries_item layout, whose root is a LinearLayoutCompat holding a
 * check box with its mark, a country icon, a globe icon, a name, a counter and spacing views.
 * inflate builds the row and passes it to bind, which requires all nine children and fails on the
 * first absent one. The binding only stores references; it sets no text, images or listeners.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;

public final class FilterCountriesItemBinding {
  /**
   * getRoot returns this LinearLayoutCompat, which is the type bind casts the given view to.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayout checkBox;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView countryCounter;

  @NonNull
  public final AppCompatImageView countryIcon;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final View extraSpace;

  @NonNull
  public final TextView globeIcon;

  @NonNull
  public final LinearLayoutCompat iconsWrapper;

  @NonNull
  public final ConstraintLayout innerContainer;

  private FilterCountriesItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayout checkBox, @NonNull ImageView checkMark,
      @NonNull TextView countryCounter, @NonNull AppCompatImageView countryIcon,
      @NonNull TextView countryName, @NonNull View extraSpace, @NonNull TextView globeIcon,
      @NonNull LinearLayoutCompat iconsWrapper, @NonNull ConstraintLayout innerContainer) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkMark = checkMark;
    this.countryCounter = countryCounter;
    this.countryIcon = countryIcon;
    this.countryName = countryName;
    this.extraSpace = extraSpace;
    this.globeIcon = globeIcon;
    this.iconsWrapper = iconsWrapper;
    this.innerContainer = innerContainer;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCountriesItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the row layout params from that container
    // without adding it; the addView below attaches it only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.filter_countries_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCountriesItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup. For example, a row lacking only globeIcon breaks out
    // with id set to globeIcon after the first six lookups succeeded.
    missingId: {
      id = R.id.checkBox;
      LinearLayout checkBox = ViewBindings.findChildViewById(rootView, R.id.checkBox);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkMark;
      ImageView checkMark = ViewBindings.findChildViewById(rootView, R.id.checkMark);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.countryCounter;
      TextView countryCounter = ViewBindings.findChildViewById(rootView, R.id.countryCounter);
      if (countryCounter == null) {
        break missingId;
      }

      id = R.id.countryIcon;
      AppCompatImageView countryIcon = ViewBindings.findChildViewById(rootView, R.id.countryIcon);
      if (countryIcon == null) {
        break missingId;
      }

      id = R.id.countryName;
      TextView countryName = ViewBindings.findChildViewById(rootView, R.id.countryName);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.extraSpace;
      View extraSpace = ViewBindings.findChildViewById(rootView, R.id.extraSpace);
      if (extraSpace == null) {
        break missingId;
      }

      id = R.id.globeIcon;
      TextView globeIcon = ViewBindings.findChildViewById(rootView, R.id.globeIcon);
      if (globeIcon == null) {
        break missingId;
      }

      id = R.id.iconsWrapper;
      LinearLayoutCompat iconsWrapper = ViewBindings.findChildViewById(rootView, R.id.iconsWrapper);
      if (iconsWrapper == null) {
        break missingId;
      }

      id = R.id.innerContainer;
      ConstraintLayout innerContainer = ViewBindings.findChildViewById(rootView, R.id.innerContainer);
      if (innerContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayoutCompat, even
      // though all nine children were found.
      return new FilterCountriesItemBinding((LinearLayoutCompat) rootView, checkBox, checkMark,
          countryCounter, countryIcon, countryName, extraSpace, globeIcon, iconsWrapper,
          innerContainer);
    }
    // The resource name of the missing id is appended to the fixed message of the
    // NullPointerException thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
