/*
 * Gives typed access to the views of the top_yes_no_dropdown layout, so callers reach the two
 * buttons, their labels, the button row and the title without their own id lookups. Both inflate
 * overloads funnel into bind, which looks up every required child once. It then either returns a
 * complete binding or throws, so an instance never holds a missing view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class TopYesNoDropdownBinding {
    /**
     * The same object as topLayout, kept private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout button1Container;

    @NonNull
    public final TextView button1Text;

    @NonNull
    public final RelativeLayout button2Container;

    @NonNull
    public final TextView button2Text;

    @NonNull
    public final LinearLayout requestButtons;

    /**
     * Not looked up by id: bind fills it by casting the root, so it is always the view getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final KeyTextView topElementTitle;

    /**
     * Private, so instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private TopYesNoDropdownBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout button1Container, @NonNull TextView button1Text,
            @NonNull RelativeLayout button2Container, @NonNull TextView button2Text,
            @NonNull LinearLayout requestButtons, @NonNull ConstraintLayout topLayout,
            @NonNull KeyTextView topElementTitle) {
        this.rootView = rootView;
        this.button1Container = button1Container;
        this.button1Text = button1Text;
        this.button2Container = button2Container;
        this.button2Text = button2Text;
        this.requestButtons = requestButtons;
        this.topLayout = topLayout;
        this.topElementTitle = topElementTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to build LayoutParams from, so the root's
     * layout attributes are not applied until the caller adds it to a parent.
     */
    @NonNull
    public static TopYesNoDropdownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopYesNoDropdownBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, yet parent is still passed so the inflater can build the
        // root's LayoutParams from it. Attaching by hand afterwards means bind always gets the
        // layout's own root, not the parent that inflate would return when attaching.
        View root = inflater.inflate(R.layout.top_yes_no_dropdown, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopYesNoDropdownBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Each id is assigned before its lookup, so after any break it names the view that
            // failed. For example, if button1Container and button1Text exist but button2Container
            // does not, the break at that check leaves id as R.id.button2Container and the later
            // views are never searched.
            id = R.id.button1Container;
            RelativeLayout button1Container = ViewBindings.findChildViewById(rootView, id);
            if (button1Container == null) {
                break missingId;
            }

            id = R.id.button1Text;
            TextView button1Text = ViewBindings.findChildViewById(rootView, id);
            if (button1Text == null) {
                break missingId;
            }

            id = R.id.button2Container;
            RelativeLayout button2Container = ViewBindings.findChildViewById(rootView, id);
            if (button2Container == null) {
                break missingId;
            }

            id = R.id.button2Text;
            TextView button2Text = ViewBindings.findChildViewById(rootView, id);
            if (button2Text == null) {
                break missingId;
            }

            id = R.id.requestButtons;
            LinearLayout requestButtons = ViewBindings.findChildViewById(rootView, id);
            if (requestButtons == null) {
                break missingId;
            }

            // The root itself serves as topLayout, with no null check; a root that is not a
            // ConstraintLayout fails here with ClassCastException rather than the missing-view
            // exception.
            ConstraintLayout topLayout = (ConstraintLayout) rootView;

            id = R.id.topElementTitle;
            KeyTextView topElementTitle = ViewBindings.findChildViewById(rootView, id);
            if (topElementTitle == null) {
                break missingId;
            }

            return new TopYesNoDropdownBinding((ConstraintLayout) rootView, button1Container,
                    button1Text, button2Container, button2Text, requestButtons, topLayout,
                    topElementTitle);
        }
        // Converts the numeric id to its resource name, in the form package:type/entry, so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
