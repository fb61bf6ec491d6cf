/*
 * Holds typed references to the views of the buy_credits_dialog layout so callers can reach them
 * without repeated lookups. Instances come only from bind, either directly on an existing view
 * tree or through inflate, which creates the tree first; the private constructor just stores what
 * bind found. bind checks each required child in a fixed order and throws on the first one that is
 * absent. The dummyForFinding and guideline1 views are looked up without a check and may be null.
 * The loaderOverlay child is wrapped in its own LinearLayoutBinding, so this binding holds a
 * nested one.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class BuyCreditsDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final LinearLayoutCompat balance;

  @NonNull
  public final TextView balancePts;

  @NonNull
  public final ImageView coinIcon;

  public final View dummyForFinding;

  /**
   * Filled from the guideline1 id without a presence check, so it may be null.
   */
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final KeyTextView headerTitle;

  @NonNull
  public final LinearLayoutBinding loaderOverlay;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Same object as rootView, cast to ConstraintLayout, so getRoot and this field always refer to
   * one view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final ConstraintLayout wrapper;

  private BuyCreditsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView backButton,
      @NonNull LinearLayoutCompat balance, @NonNull TextView balancePts,
      @NonNull ImageView coinIcon, View dummyForFinding, Guideline guideline,
      @NonNull ConstraintLayout header, @NonNull KeyTextView headerTitle,
      @NonNull LinearLayoutBinding loaderOverlay, @NonNull RecyclerView recycler,
      @NonNull ConstraintLayout root, @NonNull View separator, @NonNull TextView subTitle,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.balance = balance;
    this.balancePts = balancePts;
    this.coinIcon = coinIcon;
    this.dummyForFinding = dummyForFinding;
    this.guideline = guideline;
    this.header = header;
    this.headerTitle = headerTitle;
    this.loaderOverlay = loaderOverlay;
    this.recycler = recycler;
    this.root = root;
    this.separator = separator;
    this.subTitle = subTitle;
    this.wrapper = wrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuyCreditsDialogBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false still lets a non-null parent supply layout params; attaching
    // is done by hand below, so bind always runs on the inflated root itself. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.buy_credits_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuyCreditsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup stores its id before searching, so breaking out of this labeled block
    // skips construction and leaves id naming the first child that was absent.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.balance;
      LinearLayoutCompat balance = ViewBindings.findChildViewById(rootView, R.id.balance);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balancePts;
      TextView balancePts = ViewBindings.findChildViewById(rootView, R.id.balancePts);
      if (balancePts == null) {
        break missingId;
      }

      id = R.id.coinIcon;
      ImageView coinIcon = ViewBindings.findChildViewById(rootView, R.id.coinIcon);
      if (coinIcon == null) {
        break missingId;
      }

      // These views are optional: id is not updated and null is passed through to the constructor,
      // so their absence never stops binding.
      View dummyForFinding = ViewBindings.findChildViewById(rootView, R.id.dummyForFinding);

      Guideline guideline = ViewBindings.findChildViewById(rootView, R.id.guideline1);

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      KeyTextView headerTitle = ViewBindings.findChildViewById(rootView, R.id.headerTitle);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.loaderOverlay;
      View loaderOverlay = ViewBindings.findChildViewById(rootView, R.id.loaderOverlay);
      if (loaderOverlay == null) {
        break missingId;
      }
      // The overlay's own children are bound by LinearLayoutBinding.bind, which receives the
      // overlay view rather than the dialog root.
      LinearLayoutBinding binding_loaderOverlay = LinearLayoutBinding.bind(loaderOverlay);

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, R.id.recycler);
      if (recycler == null) {
        break missingId;
      }

      // This cast runs before the separator, subTitle and wrapper checks, so a root that is not a
      // ConstraintLayout fails with ClassCastException even if later children are missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, R.id.subTitle);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, R.id.wrapper);
      if (wrapper == null) {
        break missingId;
      }

      return new BuyCreditsDialogBinding((ConstraintLayout) rootView, backButton, balance,
          balancePts, coinIcon, dummyForFinding, guideline, header, headerTitle,
          binding_loaderOverlay, recycler, root, separator, subTitle, wrapper);
    }
    // Turns the recorded numeric id into its package-qualified resource name, for example the name
    // of separator when only that view is absent, so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
