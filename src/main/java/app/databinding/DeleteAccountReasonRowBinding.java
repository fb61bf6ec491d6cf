/*
 * Binds a delete-account reason row made of a check box and its key text label. inflate creates
 * the row and bind looks up both children. The holder is constructed only when both exist;
 * otherwise bind throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

import androidx.viewbinding.ViewBindings;

public final class DeleteAccountReasonRowBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBox;

  @NonNull
  public final KeyTextView reasonText;

  private DeleteAccountReasonRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBox, @NonNull KeyTextView reasonText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.reasonText = reasonText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is false, parent can be null. When it is true, parent must not be null,
   * since the root is added to it after inflation.
   */
  @NonNull
  public static DeleteAccountReasonRowBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.delete_account_reason_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountReasonRowBinding bind(@NonNull View rootView) {
    // A missing required child view breaks out to the exception below.
    int id;
    // If checkBox is missing, the break happens before reasonText is tried, so the message always
    // names the first absent child.
    missingId: {
      id = R.id.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.reasonText;
      KeyTextView reasonText = ViewBindings.findChildViewById(rootView, id);
      if (reasonText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other root type throws ClassCastException
      // here.
      return new DeleteAccountReasonRowBinding((ConstraintLayout) rootView, checkBox, reasonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
