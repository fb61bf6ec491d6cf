/*
 * Binds the send_gift_dialog layout, exposing its balance row, buy-points button, custom tip entry
 * with error text, gift RecyclerView, three preset tip options plus an other option, and the
 * surrounding containers. inflate produces the tree and passes it to bind, which resolves every
 * child in declaration order. All but two children are required, and a missing one makes bind
 * throw, naming the first missing id. dummyForFinding and guideline1 are optional and may be null
 * in the result, while container is the root view itself rather than a looked-up child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import androidx.viewbinding.ViewBindings;

public final class SendGiftDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat balance;

  @NonNull
  public final TextView balancePts;

  @NonNull
  public final LinearLayout buyPointsBtn;

  @NonNull
  public final ImageView coinIcon;

  @NonNull
  public final KeyTextView customTipButton;

  @NonNull
  public final ConstraintLayout customValueWrapper;

  /**
   * Nullable because bind stores whatever the lookup returns for this id without checking it, so
   * callers must handle null.
   */
  @Nullable
  public final View dummyForFinding;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ConstraintLayout editTextWrapper;

  @NonNull
  public final TextView errorText;

  /**
   * Same rule as dummyForFinding: bind never requires it, so a layout without this guideline still
   * binds.
   */
  @Nullable
  public final Guideline guideline1;

  @NonNull
  public final TextView plus;

  @NonNull
  public final KeyTextView points;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not a child: bind assigns the root ConstraintLayout here, so container and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView tipOption1;

  @NonNull
  public final TextView tipOption2;

  @NonNull
  public final TextView tipOption3;

  @NonNull
  public final KeyTextView tipOther;

  @NonNull
  public final ImageView tipsCoinsIcon;

  @NonNull
  public final ConstraintLayout tipsContainer;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final ConstraintLayout wrapper;

  private SendGiftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat balance, @NonNull TextView balancePts,
      @NonNull LinearLayout buyPointsBtn, @NonNull ImageView coinIcon,
      @NonNull KeyTextView customTipButton, @NonNull ConstraintLayout customValueWrapper,
      @Nullable View dummyForFinding, @NonNull EditText editText,
      @NonNull ConstraintLayout editTextWrapper, @NonNull TextView errorText,
      @Nullable Guideline guideline1, @NonNull TextView plus, @NonNull KeyTextView points,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout container,
      @NonNull View separator, @NonNull TextView tipOption1, @NonNull TextView tipOption2,
      @NonNull TextView tipOption3, @NonNull KeyTextView tipOther, @NonNull ImageView tipsCoinsIcon,
      @NonNull ConstraintLayout tipsContainer, @NonNull ConstraintLayout topContainer,
      @NonNull ConstraintLayout wrapper) {
    this.rootView = rootView;
    this.balance = balance;
    this.balancePts = balancePts;
    this.buyPointsBtn = buyPointsBtn;
    this.coinIcon = coinIcon;
    this.customTipButton = customTipButton;
    this.customValueWrapper = customValueWrapper;
    this.dummyForFinding = dummyForFinding;
    this.editText = editText;
    this.editTextWrapper = editTextWrapper;
    this.errorText = errorText;
    this.guideline1 = guideline1;
    this.plus = plus;
    this.points = points;
    this.recyclerView = recyclerView;
    this.container = container;
    this.separator = separator;
    this.tipOption1 = tipOption1;
    this.tipOption2 = tipOption2;
    this.tipOption3 = tipOption3;
    this.tipOther = tipOther;
    this.tipsCoinsIcon = tipsCoinsIcon;
    this.tipsContainer = tipsContainer;
    this.topContainer = topContainer;
    this.wrapper = wrapper;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the dialog's root; addView attaches it
    // afterwards only when asked.
    View root = inflater.inflate(R.layout.send_gift_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendGiftDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Checks run in field order, so if several views are missing, only the earliest one in this
      // sequence is reported.
      id = R.id.balance;
      LinearLayoutCompat balance = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balancePts;
      TextView balancePts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (balancePts == null) {
        break missingId;
      }

      id = R.id.buyPointsBtn;
      LinearLayout buyPointsBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buyPointsBtn == null) {
        break missingId;
      }

      id = R.id.coinIcon;
      ImageView coinIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.customTipButton;
      KeyTextView customTipButton = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (customTipButton == null) {
        break missingId;
      }

      id = R.id.customValueWrapper;
      ConstraintLayout customValueWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (customValueWrapper == null) {
        break missingId;
      }

      id = R.id.dummyForFinding;
      // No null check: id is updated but no break follows, and the next step overwrites id before
      // any further check, so a missing dummy view can never be the id named in the exception.
      View dummyForFinding = ViewBindings.findChildViewById(rootView, id);

      id = R.id.editText;
      // If the view with this id had another type, the cast would throw a ClassCastException
      // rather than break; only a null result is treated as missing.
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextWrapper;
      ConstraintLayout editTextWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (editTextWrapper == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.guideline1;
      // guideline1 may be null as well; casting null succeeds, and the value goes unchecked into
      // the constructor.
      Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(rootView, id);

      id = R.id.plus;
      TextView plus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.points;
      KeyTextView points = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so this step has no id and no null check; the
      // earlier id value stays in place until separator sets its own.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tipOption1;
      TextView tipOption1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipOption1 == null) {
        break missingId;
      }

      id = R.id.tipOption2;
      TextView tipOption2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipOption2 == null) {
        break missingId;
      }

      id = R.id.tipOption3;
      TextView tipOption3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipOption3 == null) {
        break missingId;
      }

      id = R.id.tipOther;
      KeyTextView tipOther = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (tipOther == null) {
        break missingId;
      }

      id = R.id.tipsCoinsIcon;
      ImageView tipsCoinsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tipsCoinsIcon == null) {
        break missingId;
      }

      id = R.id.tipsContainer;
      ConstraintLayout tipsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tipsContainer == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ConstraintLayout wrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Reaching the constructor means all 21 looked-up required views were found; the cast of
      // rootView assumes a ConstraintLayout root, the same assumption the container step already
      // made.
      return new SendGiftDialogBinding((ConstraintLayout) rootView, balance, balancePts, buyPointsBtn,
          coinIcon, customTipButton, customValueWrapper, dummyForFinding, editText, editTextWrapper,
          errorText, guideline1, plus, points, recyclerView, container, separator, tipOption1,
          tipOption2, tipOption3, tipOther, tipsCoinsIcon, tipsContainer, topContainer, wrapper);
    }
    // Worked case: if balance through recyclerView resolve but separator is null, id was last set
    // to R.id.separator, so the message reads Missing required view with ID: followed by that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
