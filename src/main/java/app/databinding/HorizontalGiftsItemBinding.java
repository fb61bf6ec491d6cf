/*
 * Holds typed references to the views of the horizontal_gifts_item layout: a row container, a
 * clock animation, a banner text, two images and a price text. inflate creates the root, adds it
 * to the parent only when asked, and passes it to bind. bind looks up every child by id and throws
 * if any is missing, so a returned binding never has a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import androidx.viewbinding.ViewBindings;

public final class HorizontalGiftsItemBinding {
  /**
   * Stored privately and exposed through getRoot. bind casts the given view to ConstraintLayout
   * when building the instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomRow;

  @NonNull
  public final LottieAnimationView clockAnim;

  @NonNull
  public final KeyTextView freeGiftBanner;

  @NonNull
  public final ImageView giftCoin;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView price;

  private HorizontalGiftsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat bottomRow, @NonNull LottieAnimationView clockAnim,
      @NonNull KeyTextView freeGiftBanner, @NonNull ImageView giftCoin,
      @NonNull ImageView giftImage, @NonNull TextView price) {
    this.rootView = rootView;
    this.bottomRow = bottomRow;
    this.clockAnim = clockAnim;
    this.freeGiftBanner = freeGiftBanner;
    this.giftCoin = giftCoin;
    this.giftImage = giftImage;
    this.price = price;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists. Passing attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static HorizontalGiftsItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_gifts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalGiftsItemBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Each step records its id before searching, so after a break id names the first absent view.
    // For example, if only price is missing, every other view is found and the message names
    // price.
    missingId: {
      id = R.id.bottomRow;
      LinearLayoutCompat bottomRow = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (bottomRow == null) {
        break missingId;
      }

      id = R.id.clockAnim;
      // A view of another type found under this id fails the cast with ClassCastException instead
      // of producing the missing-view message.
      LottieAnimationView clockAnim =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (clockAnim == null) {
        break missingId;
      }

      id = R.id.freeGiftBanner;
      KeyTextView freeGiftBanner = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (freeGiftBanner == null) {
        break missingId;
      }

      id = R.id.giftCoin;
      ImageView giftCoin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftCoin == null) {
        break missingId;
      }

      id = R.id.giftImage;
      ImageView giftImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The root cast happens only here, after all six lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException.
      return new HorizontalGiftsItemBinding((ConstraintLayout) rootView, bottomRow, clockAnim,
          freeGiftBanner, giftCoin, giftImage, price);
    }
    // Reached only through a break. The id left in id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
