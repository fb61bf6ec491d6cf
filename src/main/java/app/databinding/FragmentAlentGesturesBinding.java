/*
 * Binds a gesture-grid layout: it inflates the layout or takes an already inflated root, finds
 * each child view by ID, and hands back one object holding typed references to them. Both inflate
 * and bind end in the private constructor, so an instance only exists once every required view has
 * been found. A required view that is missing stops binding with an exception naming its resource
 * ID. The two guides named guide1 and guide2 are the only views allowed to be absent. rootLayout
 * is not looked up; it is the root view itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;

/**
 * Holds typed references to the views of one inflated layout; every field is final and set once by
 * the constructor, so a binding stays tied to the view tree it was made from.
 */
public final class FragmentAlentGesturesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout expandableWrapper;

  @NonNull
  public final ImageView gestureContainer1;

  @NonNull
  public final ImageView gestureContainer2;

  @NonNull
  public final ImageView gestureContainer3;

  @NonNull
  public final ImageView gestureContainer4;

  @NonNull
  public final ImageView gestureContainer5;

  @NonNull
  public final ImageView gestureContainer6;

  @NonNull
  public final ImageView gestureContainer7;

  @NonNull
  public final ImageView gestureContainer8;

  /**
   * Same object as rootView: bind casts the root instead of searching for it by ID, so rootLayout
   * and getRoot() always return one instance.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout gesturesLine1;

  @NonNull
  public final ConstraintLayout gesturesLine2;

  /**
   * Can be null, because bind reads this guide without a null check; a layout that lacks it still
   * binds and leaves this field empty.
   */
  @Nullable
  public final Guideline guide1;

  /**
   * Nullable for the same reason as guide1; callers must check it before use.
   */
  @Nullable
  public final Guideline guide2;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  private FragmentAlentGesturesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout expandableWrapper, @NonNull ImageView gestureContainer1,
      @NonNull ImageView gestureContainer2, @NonNull ImageView gestureContainer3,
      @NonNull ImageView gestureContainer4, @NonNull ImageView gestureContainer5,
      @NonNull ImageView gestureContainer6, @NonNull ImageView gestureContainer7,
      @NonNull ImageView gestureContainer8, @NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout gesturesLine1, @NonNull ConstraintLayout gesturesLine2,
      @Nullable Guideline guide1, @Nullable Guideline guide2, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6) {
    this.rootView = rootView;
    this.expandableWrapper = expandableWrapper;
    this.gestureContainer1 = gestureContainer1;
    this.gestureContainer2 = gestureContainer2;
    this.gestureContainer3 = gestureContainer3;
    this.gestureContainer4 = gestureContainer4;
    this.gestureContainer5 = gestureContainer5;
    this.gestureContainer6 = gestureContainer6;
    this.gestureContainer7 = gestureContainer7;
    this.gestureContainer8 = gestureContainer8;
    this.rootLayout = rootLayout;
    this.gesturesLine1 = gesturesLine1;
    this.gesturesLine2 = gesturesLine2;
    this.guide1 = guide1;
    this.guide2 = guide2;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
  }

  /**
   * Returns the ConstraintLayout that bind received; this is the view to add to a parent or hand
   * to a fragment.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentAlentGesturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; with a non-null parent it still builds layout
    // params from that parent, and attaching is left to the addView step below.
    View root = inflater.inflate(R.layout.fragment_alent_gestures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both routes, fresh inflation and an existing view, go through bind, so the checks for
    // missing views are the same for each.
    return bind(root);
  }

  @NonNull
  public static FragmentAlentGesturesBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one leaves the block and reports its ID.
    int id;
    // id always holds the last ID tried, so if a lookup breaks out, the code after this block
    // reports the first view missing in this order, not every missing view.
    missingId: {
      id = R.id.expandableWrapper;
      // findChildViewById is generic, so a view with this ID but of another type fails with a
      // ClassCastException at this assignment rather than with the missing-ID error.
      ConstraintLayout expandableWrapper = ViewBindings.findChildViewById(rootView, id);
      if (expandableWrapper == null) {
        break missingId;
      }

      id = R.id.gestCont1;
      ImageView gestureContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (gestureContainer1 == null) {
        break missingId;
      }

      id = R.id.gestCont2;
      ImageView gestureContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (gestureContainer2 == null) {
        break missingId;
      }

      id = R.id.gestCont3;
      ImageView gestureContainer3 = ViewBindings.findChildViewById(rootView, id);
      if (gestureContainer3 == null) {
        break missingId;
      }

      id = R.id.gestCont4;
      ImageView gestureContainer4 = ViewBindings.findChildViewById(rootView, id);
      if (gestureContainer4 == null) {
        break missingId;
      }

      id = R.id.gestCont5;
      ImageView gestureContainer5 = ViewBindings.findChildViewById(rootView, id);
      if (gestureContainer5 == null) {
        break missingId;
      }

      id = R.id.gestCont6;
      ImageView gestureContainer6 = ViewBindings.findChildViewById(rootView, id);
      if (gestureContainer6 == null) {
        break missingId;
      }

      id = R.id.gestCont7;
      ImageView gestureContainer7 = ViewBindings.findChildViewById(rootView, id);
      if (gestureContainer7 == null) {
        break missingId;
      }

      id = R.id.gestCont8;
      ImageView gestureContainer8 = ViewBindings.findChildViewById(rootView, id);
      if (gestureContainer8 == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a ConstraintLayout; this cast runs before
      // the lookups that follow it.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.gesturesLine1;
      ConstraintLayout gesturesLine1 = ViewBindings.findChildViewById(rootView, id);
      if (gesturesLine1 == null) {
        break missingId;
      }

      id = R.id.gesturesLine2;
      ConstraintLayout gesturesLine2 = ViewBindings.findChildViewById(rootView, id);
      if (gesturesLine2 == null) {
        break missingId;
      }

      // No null check here, so a missing guide1 leaves the variable null and binding goes on; id
      // is set again by the next lookup before any break can report it.
      id = R.id.guide1;
      Guideline guide1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guide2;
      Guideline guide2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and rootLayout end up
      // the same object.
      return new FragmentAlentGesturesBinding((ConstraintLayout) rootView, expandableWrapper,
          gestureContainer1, gestureContainer2, gestureContainer3, gestureContainer4,
          gestureContainer5, gestureContainer6, gestureContainer7, gestureContainer8, rootLayout,
          gesturesLine1, gesturesLine2, guide1, guide2, guideline1, guideline2, guideline3,
          guideline4, guideline5, guideline6);
    }
    // getResourceName gives the full resource name of the failing ID, which makes it clear which
    // view the inflated layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced; callers see it in
    // place of a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
