/*
 * Gives typed access to the views of the dialog_add_ppm_session_time layout: two text actions, a
 * title, a RecyclerView and an inner wrapper. inflate builds the layout, attaches it only on
 * request and hands the result to bind. bind checks each child id in order and throws, naming the
 * first missing one. The root is exposed twice, once through getRoot and once as rootContent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;

public final class DialogAddPpmSessionTimeBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextViewFontNunitoRegular cancel;

    @NonNull
    public final TextViewFontNunitoRegular choosePayPerMinute;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Always the same object as rootView, since bind assigns it from the root itself rather than
     * from a child lookup.
     */
    @NonNull
    public final ConstraintLayout rootContent;

    @NonNull
    public final TextViewFontNunitoRegular title;

    @NonNull
    public final ConstraintLayout wrapper;

    private DialogAddPpmSessionTimeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextViewFontNunitoRegular cancel, @NonNull TextViewFontNunitoRegular choosePayPerMinute,
            @NonNull RecyclerView recycler, @NonNull ConstraintLayout rootContent,
            @NonNull TextViewFontNunitoRegular title, @NonNull ConstraintLayout wrapper) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.choosePayPerMinute = choosePayPerMinute;
        this.recycler = recycler;
        this.rootContent = rootContent;
        this.title = title;
        this.wrapper = wrapper;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAddPpmSessionTimeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches by itself here; parent only supplies layout params, and it must
        // be non-null when attachToParent is true because addView is then called on it.
        View root = inflater.inflate(R.layout.dialog_add_ppm_session_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAddPpmSessionTimeBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.cancel;
            TextViewFontNunitoRegular cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.choosePayPerMinute;
            TextViewFontNunitoRegular choosePayPerMinute = ViewBindings.findChildViewById(rootView, id);
            if (choosePayPerMinute == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // The root is taken directly instead of being searched for, because findChildViewById
            // looks only among descendants; this cast has no null check and throws
            // ClassCastException if the root is not a ConstraintLayout, before title and wrapper
            // are checked.
            ConstraintLayout rootContent = (ConstraintLayout) rootView;

            id = com.galvivan.live.R.id.title;
            TextViewFontNunitoRegular title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.wrapper;
            ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            return new DialogAddPpmSessionTimeBinding((ConstraintLayout) rootView, cancel, choosePayPerMinute, recycler,
                rootContent, title, wrapper);
        }
        // id holds the last value assigned before the break; a missing wrapper, for example, is
        // reported by the name of R.id.wrapper even though cancel, choosePayPerMinute, recycler
        // and title were all found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
