/*
 * Binds the views of R.layout.choose_commission_dialog to typed final fields so callers can reach
 * them without repeated lookups. Both inflate overloads end in bind, and a caller can also call
 * bind directly on a view it has already inflated. bind resolves every required child by id and
 * hands them to the private constructor in a single step. The object only holds references
 * captured at bind time and never searches the tree again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.AutoResizeTextView;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class ChooseCommissionDialogBinding {
    /**
     * Refers to the same object as root below, and it is only ever assigned in the constructor.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final TextViewFontNunitoRegular cancel;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final KeyTextView checkBoxText;

    @NonNull
    public final ConstraintLayout checkboxContainer;

    @NonNull
    public final TextViewFontNunitoRegular done;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final AutoResizeTextView headerTtl;

    /**
     * This is not a child lookup: bind fills it with rootView cast to ConstraintLayout, so root
     * and rootView always refer to one view.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final TextView seekBarPercentage;

    @NonNull
    public final KeyTextView title;

    @NonNull
    public final View topDivider;

    @NonNull
    public final ConstraintLayout wrapper;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null; the constructor itself checks nothing.
     */
    private ChooseCommissionDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomDivider, @NonNull TextViewFontNunitoRegular cancel,
            @NonNull AppCompatCheckBox checkBox, @NonNull KeyTextView checkBoxText,
            @NonNull ConstraintLayout checkboxContainer, @NonNull TextViewFontNunitoRegular done,
            @NonNull ConstraintLayout header, @NonNull AutoResizeTextView headerTtl,
            @NonNull ConstraintLayout root, @NonNull AppCompatSeekBar seekBar,
            @NonNull TextView seekBarPercentage, @NonNull KeyTextView title,
            @NonNull View topDivider, @NonNull ConstraintLayout wrapper) {
        this.rootView = rootView;
        this.bottomDivider = bottomDivider;
        this.cancel = cancel;
        this.checkBox = checkBox;
        this.checkBoxText = checkBoxText;
        this.checkboxContainer = checkboxContainer;
        this.done = done;
        this.header = header;
        this.headerTtl = headerTtl;
        this.root = root;
        this.seekBar = seekBar;
        this.seekBarPercentage = seekBarPercentage;
        this.title = title;
        this.topDivider = topDivider;
        this.wrapper = wrapper;
    }

    @NonNull
    public static ChooseCommissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_* attributes are not resolved against any
        // container, and the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChooseCommissionDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand afterwards, so the
        // returned view is the layout root rather than the parent. With attachToParent true and a
        // null parent, addView throws.
        View root = inflater.inflate(R.layout.choose_commission_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChooseCommissionDialogBinding bind(@NonNull View rootView) {
        // This is reassigned before each lookup, so after a break it still holds the id that
        // failed. For example, if bottomDivider and cancel are found but checkBox is not, the
        // error names checkBox.
        int id;
        // The labeled block works as a single exit: any null lookup breaks to the error path below
        // instead of nesting the checks.
        missingId: {
            id = R.id.bottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextViewFontNunitoRegular cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.checkBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            id = R.id.checkBoxText;
            KeyTextView checkBoxText = ViewBindings.findChildViewById(rootView, id);
            if (checkBoxText == null) {
                break missingId;
            }

            id = R.id.checkboxContainer;
            ConstraintLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
            if (checkboxContainer == null) {
                break missingId;
            }

            id = R.id.done;
            TextViewFontNunitoRegular done = ViewBindings.findChildViewById(rootView, id);
            if (done == null) {
                break missingId;
            }

            id = R.id.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.headerTtl;
            AutoResizeTextView headerTtl = ViewBindings.findChildViewById(rootView, id);
            if (headerTtl == null) {
                break missingId;
            }

            // This is a cast, not a lookup. A root that is not a ConstraintLayout throws
            // ClassCastException here, but only after bottomDivider through headerTtl were found,
            // so a missing view among those is reported first.
            ConstraintLayout root = (ConstraintLayout) rootView;

            id = R.id.seekBar;
            AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.seekBarPercentage;
            TextView seekBarPercentage = ViewBindings.findChildViewById(rootView, id);
            if (seekBarPercentage == null) {
                break missingId;
            }

            id = com.galvivan.live.R.id.title;
            KeyTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.topDivider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.wrapper;
            ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; rootView is passed once as the private
            // rootView and once as the public root.
            return new ChooseCommissionDialogBinding((ConstraintLayout) rootView, bottomDivider, cancel, checkBox, checkBoxText, checkboxContainer, done, header, headerTtl, root, seekBar, seekBarPercentage, title, topDivider, wrapper);
        }
        // getResourceName gives the qualified package:type/entry name, so the message identifies
        // the view even though the exception type is NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
