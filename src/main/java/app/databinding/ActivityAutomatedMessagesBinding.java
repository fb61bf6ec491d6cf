/*
 * Gives typed access to the views of the activity_automated_messages layout: three
 * AutomatedMessageView rows, header parts, a done button and a nested loader binding. inflate
 * builds the layout detached, optionally adds it to a parent, and passes the root to bind. bind
 * looks up each child by ID in a fixed order, stops at the first one missing and throws a
 * NullPointerException naming it. It also wraps the fullScreenLoader view in its own
 * LinearLayoutBinding2.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.automatedmessages.customviews.AutomatedMessageView;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import androidx.viewbinding.ViewBindings;

public final class ActivityAutomatedMessagesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoMessIcon;

  @NonNull
  public final AutomatedMessageView automatedCall;

  @NonNull
  public final AutomatedMessageView automatedFollow;

  @NonNull
  public final AutomatedMessageView automatedGifting;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final KeyTextView doneBtn;

  @NonNull
  public final LinearLayoutCompat elementsContainer;

  /**
   * Holds the binding for the loader view rather than the view itself; the loader's contents are
   * reached through it.
   */
  @NonNull
  public final LinearLayoutBinding2 fullScreenLoader;

  @NonNull
  public final View header;

  @NonNull
  public final KeyTextView headerTitle;

  /**
   * Refers to the same object as rootView; bind takes it from the root rather than by lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final KeyTextView subtitle;

  @NonNull
  public final KeyTextView title;

  @NonNull
  public final View topGradient;

  /**
   * Private; only bind creates instances, once every argument has been found.
   */
  private ActivityAutomatedMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView autoMessIcon, @NonNull AutomatedMessageView automatedCall,
      @NonNull AutomatedMessageView automatedFollow, @NonNull AutomatedMessageView automatedGifting,
      @NonNull ImageView backButton, @NonNull KeyTextView doneBtn,
      @NonNull LinearLayoutCompat elementsContainer,
      @NonNull LinearLayoutBinding2 fullScreenLoader, @NonNull View header,
      @NonNull KeyTextView headerTitle, @NonNull ConstraintLayout rootLayout,
      @NonNull KeyTextView subtitle, @NonNull KeyTextView title, @NonNull View topGradient) {
    this.rootView = rootView;
    this.autoMessIcon = autoMessIcon;
    this.automatedCall = automatedCall;
    this.automatedFollow = automatedFollow;
    this.automatedGifting = automatedGifting;
    this.backButton = backButton;
    this.doneBtn = doneBtn;
    this.elementsContainer = elementsContainer;
    this.fullScreenLoader = fullScreenLoader;
    this.header = header;
    this.headerTitle = headerTitle;
    this.rootLayout = rootLayout;
    this.subtitle = subtitle;
    this.title = title;
    this.topGradient = topGradient;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutomatedMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutomatedMessagesBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent supplies layout parameters, while false keeps the return value the
    // inflated root instead of the parent.
    View root = inflater.inflate(R.layout.activity_automated_messages, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutomatedMessagesBinding bind(@NonNull View rootView) {
    // The current lookup ID, read by the error path after the block.
    int id;
    missingId: {
      // Resource IDs can differ from field names, such as auto_mess_icon for autoMessIcon and
      // back_button for backButton; only the IDs matter for the lookup.
      id = R.id.auto_mess_icon;
      ImageView autoMessIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (autoMessIcon == null) {
        break missingId;
      }

      id = R.id.automatedCall;
      // A view with this ID but of another type throws ClassCastException here rather than
      // reaching the missing-ID path.
      AutomatedMessageView automatedCall = (AutomatedMessageView) ViewBindings.findChildViewById(rootView, id);
      if (automatedCall == null) {
        break missingId;
      }

      id = R.id.automatedFollow;
      AutomatedMessageView automatedFollow = (AutomatedMessageView) ViewBindings.findChildViewById(rootView, id);
      if (automatedFollow == null) {
        break missingId;
      }

      id = R.id.automatedGifting;
      AutomatedMessageView automatedGifting = (AutomatedMessageView) ViewBindings.findChildViewById(rootView, id);
      if (automatedGifting == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      KeyTextView doneBtn = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.elementsContainer;
      LinearLayoutCompat elementsContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (elementsContainer == null) {
        break missingId;
      }

      id = R.id.fullScreenLoader;
      // Looked up as a plain View first, so that its absence reports through missingId like the
      // other views.
      View fullScreenLoader = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenLoader == null) {
        break missingId;
      }
      // Any exception from LinearLayoutBinding2.bind propagates straight out of this method, not
      // through the missing-ID path.
      LinearLayoutBinding2 binding_fullScreenLoader = LinearLayoutBinding2.bind(fullScreenLoader);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      KeyTextView headerTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly, so this step can't reach the missing-ID path but
      // throws ClassCastException if the root isn't a ConstraintLayout.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      KeyTextView subtitle = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.title;
      KeyTextView title = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      return new ActivityAutomatedMessagesBinding((ConstraintLayout) rootView, autoMessIcon,
          automatedCall, automatedFollow, automatedGifting, backButton, doneBtn, elementsContainer,
          binding_fullScreenLoader, header, headerTitle, rootLayout, subtitle, title, topGradient);
    }
    // Only the first missing ID is reported; later views are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers aren't forced to handle a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
