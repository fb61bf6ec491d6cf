/*
 * Binds the fragment_member_request layout: a list, a select-all text, a confirmation checkbox and
 * approve and reject controls under a ConstraintLayout root. inflate creates the layout, adds it
 * to parent only when asked, then calls bind. bind requires all eight children and fails on the
 * first absent id with a NullPointerException that names it. Every field is final and assigned
 * only by the private constructor, so a binding never holds a null view, and controls are read
 * straight from the fields after inflation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;

public final class FragmentMemberRequestBinding {
    /**
     * Returned by getRoot; bind casts the passed view to ConstraintLayout only after all eight
     * children have been found.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout approveUsers;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final AppCompatCheckBox checkboxConfirmed;

    @NonNull
    public final TextViewFontNunitoRegular declineText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout rejectUsers;

    @NonNull
    public final TextViewFontNunitoRegular selectAll;

    @NonNull
    public final View separator;

    /**
     * Private, so instances come only from bind, which has already checked every argument.
     */
    private FragmentMemberRequestBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout approveUsers,
            @NonNull LinearLayout buttonsLayout, @NonNull AppCompatCheckBox checkboxConfirmed,
            @NonNull TextViewFontNunitoRegular declineText, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout rejectUsers, @NonNull TextViewFontNunitoRegular selectAll,
            @NonNull View separator) {
        this.rootView = rootView;
        this.approveUsers = approveUsers;
        this.buttonsLayout = buttonsLayout;
        this.checkboxConfirmed = checkboxConfirmed;
        this.declineText = declineText;
        this.recyclerView = recyclerView;
        this.rejectUsers = rejectUsers;
        this.selectAll = selectAll;
        this.separator = separator;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMemberRequestBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false while still supplying parent gives the root layout params suited to the
        // parent's type, without the view being attached a second time when addView runs below.
        View root = inflater.inflate(R.layout.fragment_member_request, parent, false);
        // A true flag with a null parent throws NullPointerException at addView; with false,
        // parent may be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMemberRequestBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Lookups follow field order and stop at the first absence, so if both checkboxConfirmed
        // and separator are missing, only checkboxConfirmed is named in the exception.
        missingId: {
            id = R.id.approveUsers;
            FrameLayout approveUsers = ViewBindings.findChildViewById(rootView, id);
            if (approveUsers == null) {
                break missingId;
            }

            id = R.id.buttonsLayout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = R.id.checkboxConfirmed;
            // A view with this id that is not an AppCompatCheckBox fails the assignment with a
            // ClassCastException, not with the missing-view message.
            AppCompatCheckBox checkboxConfirmed = ViewBindings.findChildViewById(rootView, id);
            if (checkboxConfirmed == null) {
                break missingId;
            }

            id = R.id.declineText;
            TextViewFontNunitoRegular declineText = ViewBindings.findChildViewById(rootView, id);
            if (declineText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rejectUsers;
            LinearLayout rejectUsers = ViewBindings.findChildViewById(rootView, id);
            if (rejectUsers == null) {
                break missingId;
            }

            id = R.id.selectAll;
            TextViewFontNunitoRegular selectAll = ViewBindings.findChildViewById(rootView, id);
            if (selectAll == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            return new FragmentMemberRequestBinding((ConstraintLayout) rootView, approveUsers, buttonsLayout,
                checkboxConfirmed, declineText, recyclerView, rejectUsers, selectAll, separator);
        }
        // Runs only after a break; id still holds the failing lookup's value, and getResourceName
        // turns it into a readable package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
