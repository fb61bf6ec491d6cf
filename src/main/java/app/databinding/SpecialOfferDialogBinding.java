/*
 * Binds the views of the dialog_special_offer layout to typed fields, including a nested
 * LoaderBinding for the included loader. inflate creates the tree, attaches it when asked, and
 * passes it to bind. bind resolves each id in declaration order and builds the holder only after
 * every lookup succeeds. The first failing id is turned into its resource name and thrown as a
 * NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import androidx.viewbinding.ViewBindings;

public final class SpecialOfferDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView clock;

  /**
   * Holds a nested binding for the included loader layout rather than the raw View, so callers
   * reach the loader's children through it.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final KeyTextView purchaseBtn;

  @NonNull
  public final KeyTextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final KeyTextView text4;

  @NonNull
  public final TextView timeLeft;

  private SpecialOfferDialogBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull TextView clock, @NonNull LoaderBinding loader,
      @NonNull KeyTextView purchaseBtn, @NonNull KeyTextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull KeyTextView text4, @NonNull TextView timeLeft) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.clock = clock;
    this.loader = loader;
    this.purchaseBtn = purchaseBtn;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.timeLeft = timeLeft;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialOfferDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params that fit parent; attaching
    // is a separate step, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_special_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpecialOfferDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the lookup that returned null. If clock is missing,
    // cardView has already been found, but the message names clock and no later id is checked.
    missingId: {
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.clock;
      TextView clock = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clock == null) {
        break missingId;
      }

      id = R.id.loader;
      // The loader is fetched as a plain View because it is handed straight to LoaderBinding.bind.
      // Any exception that call throws propagates out of this method unchanged.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.purchaseBtn;
      KeyTextView purchaseBtn = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseBtn == null) {
        break missingId;
      }

      id = R.id.text1;
      KeyTextView text1 = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.text2;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      KeyTextView text4 = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.timeLeft;
      TextView timeLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new SpecialOfferDialogBinding((ConstraintLayout) rootView, cardView, clock,
          binding_loader, purchaseBtn, text1, text2, text3, text4, timeLeft);
    }
    // getResourceName turns the stored numeric id into its full resource name so the error says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
