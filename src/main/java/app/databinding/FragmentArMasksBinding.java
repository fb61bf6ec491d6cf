/*
 * Binds a mask-picker layout made of a recycler list and four controls. inflate hands the inflated
 * root to bind, which finds each control by ID and builds the binding only when all five are
 * present. A missing one stops binding with an exception naming its resource ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.FontTextView;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;

public final class FragmentArMasksBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView arDone;

  @NonNull
  public final AppCompatImageView arFlipCamera;

  /**
   * A TextViewFontAwesomeSolid, so it is a text view styled by that custom class rather than an
   * image control like the two AppCompatImageView fields.
   */
  @NonNull
  public final TextViewFontAwesomeSolid arReset;

  @NonNull
  public final AppCompatImageView closeAr;

  @NonNull
  public final RecyclerView masksRecycler;

  /**
   * Private; only bind creates bindings, and only once all five views are in hand.
   */
  private FragmentArMasksBinding(@NonNull ConstraintLayout rootView, @NonNull FontTextView arDone,
      @NonNull AppCompatImageView arFlipCamera, @NonNull TextViewFontAwesomeSolid arReset,
      @NonNull AppCompatImageView closeAr, @NonNull RecyclerView masksRecycler) {
    this.rootView = rootView;
    this.arDone = arDone;
    this.arFlipCamera = arFlipCamera;
    this.arReset = arReset;
    this.closeAr = closeAr;
    this.masksRecycler = masksRecycler;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArMasksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; with attachToParent true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ar_masks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArMasksBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one leaves the block and reports its ID.
    int id;
    // The lookups run in field order, so when several views are missing, arDone is reported before
    // masksRecycler.
    missingId: {
      id = R.id.arDone;
      FontTextView arDone = ViewBindings.findChildViewById(rootView, id);
      if (arDone == null) {
        break missingId;
      }

      id = R.id.arFlipCamera;
      AppCompatImageView arFlipCamera = ViewBindings.findChildViewById(rootView, id);
      if (arFlipCamera == null) {
        break missingId;
      }

      id = R.id.arReset;
      TextViewFontAwesomeSolid arReset = ViewBindings.findChildViewById(rootView, id);
      if (arReset == null) {
        break missingId;
      }

      id = R.id.closeAr;
      AppCompatImageView closeAr = ViewBindings.findChildViewById(rootView, id);
      if (closeAr == null) {
        break missingId;
      }

      id = R.id.masksRecycler;
      RecyclerView masksRecycler = ViewBindings.findChildViewById(rootView, id);
      if (masksRecycler == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to pass; a layout with any other root
      // type fails here.
      return new FragmentArMasksBinding((ConstraintLayout) rootView, arDone, arFlipCamera, arReset,
          closeAr, masksRecycler);
    }
    // The resource name of the ID that failed makes up the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
