/*
 * Binds a feed-item layout: inflate builds the view tree and hands its root to bind, which looks
 * up the image, text and status views by ID and checks each one. If every view is present, they
 * are stored in final fields of a new binding. If any is missing, binding stops with an exception
 * naming that view's resource ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.galvivan.live.R;

public final class PeopleFeedItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView callMeImage;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View gradient;

  /**
   * A PorterShapeImageView from the shapeimageview library; code that sets images on it gets
   * whatever masking that view applies.
   */
  @NonNull
  public final PorterShapeImageView userImage;

  @NonNull
  public final TextView userLevel;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userStateImg;

  @NonNull
  public final TextView userStateText;

  @NonNull
  public final ImageView userStatus;

  @NonNull
  public final ConstraintLayout userStatusWrapper;

  /**
   * Reached only from bind, after all nine child views have been found.
   */
  private PeopleFeedItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView callMeImage,
      @NonNull View gradient, @NonNull PorterShapeImageView userImage, @NonNull TextView userLevel,
      @NonNull TextView userName, @NonNull ImageView userStateImg, @NonNull TextView userStateText,
      @NonNull ImageView userStatus, @NonNull ConstraintLayout userStatusWrapper) {
    this.rootView = rootView;
    this.callMeImage = callMeImage;
    this.gradient = gradient;
    this.userImage = userImage;
    this.userLevel = userLevel;
    this.userName = userName;
    this.userStateImg = userStateImg;
    this.userStateText = userStateText;
    this.userStatus = userStatus;
    this.userStatusWrapper = userStatusWrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeopleFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the flag below does that instead,
    // and it needs a non-null parent when true.
    View root = inflater.inflate(R.layout.people_feed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeopleFeedItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one leaves the block and reports its ID.
    int id;
    // The lookup order sets which ID is reported when several views are missing: callMeImage is
    // checked first, userStatusWrapper last.
    missingId: {
      id = R.id.callMeImage;
      ImageView callMeImage = ViewBindings.findChildViewById(rootView, id);
      if (callMeImage == null) {
        break missingId;
      }

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.userImage;
      // A view with this ID of some other type causes a ClassCastException here, because the
      // generic lookup casts to the declared type.
      PorterShapeImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.userLevel;
      TextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userStateImg;
      ImageView userStateImg = ViewBindings.findChildViewById(rootView, id);
      if (userStateImg == null) {
        break missingId;
      }

      id = R.id.userStateText;
      TextView userStateText = ViewBindings.findChildViewById(rootView, id);
      if (userStateText == null) {
        break missingId;
      }

      id = R.id.userStatus;
      ImageView userStatus = ViewBindings.findChildViewById(rootView, id);
      if (userStatus == null) {
        break missingId;
      }

      id = R.id.userStatusWrapper;
      ConstraintLayout userStatusWrapper = ViewBindings.findChildViewById(rootView, id);
      if (userStatusWrapper == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root fails here after
      // all lookups have passed.
      return new PeopleFeedItemBinding((ConstraintLayout) rootView, callMeImage, gradient,
          userImage, userLevel, userName, userStateImg, userStateText, userStatus,
          userStatusWrapper);
    }
    // id still holds the value from the failed lookup, because the block is left by break straight
    // after that assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
