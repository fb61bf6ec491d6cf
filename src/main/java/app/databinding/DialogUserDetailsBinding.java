/*
 * Binds the dialog_user_details layout, whose root is a CardView, into an object with final fields
 * for seven child views plus rootCard, which is the root itself. inflate inflates the layout
 * detached and passes its root to bind, or callers can call bind directly on a root that is
 * already inflated. bind checks every child id in order and throws a NullPointerException naming
 * the first one that is absent, so an instance it returns always has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.ProfileInterestsLayout;
import com.galvivan.live.customviews.ProfileMoreComponents;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.customviews.TextViewWithKey;
import androidx.viewbinding.ViewBindings;

public final class DialogUserDetailsBinding {
  /**
   * Same object as rootCard; kept private and returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView aboutMe;

  @NonNull
  public final TextViewWithKey aboutMeHeader;

  @NonNull
  public final ImageView doneBtn;

  @NonNull
  public final TextViewFontNunitoRegular interestsTitle;

  @NonNull
  public final ProfileInterestsLayout profileInterestsLayout;

  @NonNull
  public final ProfileMoreComponents profileMoreComponents;

  /**
   * Filled with the root cast to CardView rather than by a lookup, so it can never fail the
   * missing-id check.
   */
  @NonNull
  public final CardView rootCard;

  @NonNull
  public final LinearLayout viewSwitcher;

  private DialogUserDetailsBinding(@NonNull CardView rootView, @NonNull TextView aboutMe,
      @NonNull TextViewWithKey aboutMeHeader, @NonNull ImageView doneBtn,
      @NonNull TextViewFontNunitoRegular interestsTitle,
      @NonNull ProfileInterestsLayout profileInterestsLayout,
      @NonNull ProfileMoreComponents profileMoreComponents, @NonNull CardView rootCard,
      @NonNull LinearLayout viewSwitcher) {
    this.rootView = rootView;
    this.aboutMe = aboutMe;
    this.aboutMeHeader = aboutMeHeader;
    this.doneBtn = doneBtn;
    this.interestsTitle = interestsTitle;
    this.profileInterestsLayout = profileInterestsLayout;
    this.profileMoreComponents = profileMoreComponents;
    this.rootCard = rootCard;
    this.viewSwitcher = viewSwitcher;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the layout has no parent and is not attached.
   */
  @NonNull
  public static DialogUserDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserDetailsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout root, not parent; attaching,
    // when asked for, happens through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_user_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to CardView and each child to its field type, so a matching id with a different
   * view class throws ClassCastException instead of the missing-id error.
   */
  @NonNull
  public static DialogUserDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.aboutMe;
      TextView aboutMe = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutMe == null) {
        break missingId;
      }

      id = R.id.aboutMeHeader;
      TextViewWithKey aboutMeHeader = (TextViewWithKey) ViewBindings.findChildViewById(rootView, id);
      if (aboutMeHeader == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      ImageView doneBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      id = R.id.interestsTitle;
      TextViewFontNunitoRegular interestsTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (interestsTitle == null) {
        break missingId;
      }

      id = R.id.profileInterestsLayout;
      ProfileInterestsLayout profileInterestsLayout = (ProfileInterestsLayout) ViewBindings.findChildViewById(rootView, id);
      if (profileInterestsLayout == null) {
        break missingId;
      }

      id = R.id.profileMoreComponents;
      ProfileMoreComponents profileMoreComponents = (ProfileMoreComponents) ViewBindings.findChildViewById(rootView, id);
      if (profileMoreComponents == null) {
        break missingId;
      }

      // No lookup and no null check here; id still holds profileMoreComponents' value, which is
      // harmless because the next statement resets it.
      CardView rootCard = (CardView) rootView;

      id = R.id.viewSwitcher;
      LinearLayout viewSwitcher = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewSwitcher == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; rootView and rootCard receive the same
      // object.
      return new DialogUserDetailsBinding((CardView) rootView, aboutMe, aboutMeHeader, doneBtn,
          interestsTitle, profileInterestsLayout, profileMoreComponents, rootCard, viewSwitcher);
    }
    // Converts the id that failed into its resource name, for example one ending in id/doneBtn,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
