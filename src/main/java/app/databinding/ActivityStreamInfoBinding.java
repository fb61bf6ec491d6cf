/*
 * Exposes the children of the activity_stream_info layout as typed, final fields. inflate creates
 * the tree, optionally attaches it, and hands it to bind. bind looks up each required child by id
 * and casts it. The loading child is wrapped in its own LinearLayoutBinding, so it is reached
 * through a nested binding rather than as a plain view. If any child is absent, bind throws with
 * that child's resource name. Otherwise it returns one immutable instance whose root also serves
 * as containerLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityStreamInfoBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final KeyTextView actionBtn;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final View header;

  @NonNull
  public final TextViewFontNunitoBold headerTitle;

  @NonNull
  public final ConstraintLayout imageWrapper;

  @NonNull
  public final KeyTextView learnMoreBtn;

  /**
   * Nested binding for the included loading layout. Its own views are reached through this object,
   * not through this class.
   */
  @NonNull
  public final LinearLayoutBinding loading;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final ConstraintLayout containerLayout;

  private ActivityStreamInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull KeyTextView actionBtn, @NonNull ImageView backButton, @NonNull ImageView bgImage,
      @NonNull Guideline guideline, @NonNull View header,
      @NonNull TextViewFontNunitoBold headerTitle, @NonNull ConstraintLayout imageWrapper,
      @NonNull KeyTextView learnMoreBtn, @NonNull LinearLayoutBinding loading,
      @NonNull RecyclerView recycler, @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.backButton = backButton;
    this.bgImage = bgImage;
    this.guideline = guideline;
    this.header = header;
    this.headerTitle = headerTitle;
    this.imageWrapper = imageWrapper;
    this.learnMoreBtn = learnMoreBtn;
    this.loading = loading;
    this.recycler = recycler;
    this.containerLayout = containerLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attach, so the root receives no layout params from a parent
    // until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamInfoBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater. A null parent
    // with attachToParent set to true throws there.
    View root = inflater.inflate(R.layout.activity_stream_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.actionBtn;
      KeyTextView actionBtn = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      // The field names do not always match their ids: backButton comes from back_button and
      // guideline from guideline1. Renaming an id in the layout means updating these lookups.
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bgImage;
      ImageView bgImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewFontNunitoBold headerTitle =
          (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.imageWrapper;
      ConstraintLayout imageWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.learnMoreBtn;
      KeyTextView learnMoreBtn = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (learnMoreBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      // Binding the nested layout runs its own lookups, so a child missing inside loading can
      // throw from here with that layout's id rather than one of the ids above.
      LinearLayoutBinding binding_loading = LinearLayoutBinding.bind(loading);

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The same object as rootView, exposed under a second public name. Both fields therefore
      // refer to the outer ConstraintLayout.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new ActivityStreamInfoBinding((ConstraintLayout) rootView, actionBtn, backButton,
          bgImage, guideline, header, headerTitle, imageWrapper, learnMoreBtn, binding_loading,
          recycler, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
