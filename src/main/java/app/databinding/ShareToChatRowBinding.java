/*
 * Binds one row of a share-to-chat list: a check mark, a coins icon, a disabling overlay, a
 * rounded image and a name. inflate creates the row from share_to_chat_row and passes it to bind.
 * bind resolves each child from the root in turn and only then builds the holder, so its fields
 * are non-null. getRoot hands back the root that was bound.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;

import androidx.viewbinding.ViewBindings;

public final class ShareToChatRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewFontAwesomeSolid checkMark;

  @NonNull
  public final ImageView coinsIcon;

  /**
   * Held as a plain View, so the layout may use any view type for the disabledOverlay id.
   */
  @NonNull
  public final View disabledOverlay;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextViewFontNunitoRegular name;

  private ShareToChatRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewFontAwesomeSolid checkMark, @NonNull ImageView coinsIcon,
      @NonNull View disabledOverlay, @NonNull RoundedImageView image,
      @NonNull TextViewFontNunitoRegular name) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.coinsIcon = coinsIcon;
    this.disabledOverlay = disabledOverlay;
    this.image = image;
    this.name = name;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareToChatRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false, parent only supplies layout params. Attaching, if requested, happens once
    // in the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.share_to_chat_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareToChatRowBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.checkMark;
      TextViewFontAwesomeSolid checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.coinsIcn;
      ImageView coinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinsIcon == null) {
        break missingId;
      }

      id = R.id.disabledOverlay;
      View disabledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledOverlay == null) {
        break missingId;
      }

      // This id is read from a different package's R class than the other lookups, so the child
      // must carry that exact resource id to be found.
      id = com.galvivan.live.R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextViewFontNunitoRegular name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ShareToChatRowBinding((ConstraintLayout) rootView, checkMark, coinsIcon,
          disabledOverlay, image, name);
    }
    // The id here is whichever lookup broke out last, converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
