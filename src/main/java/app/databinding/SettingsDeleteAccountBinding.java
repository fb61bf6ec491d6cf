/*
 * Gives typed access to the views of the activity_settings_delete_account layout: back button,
 * header, top text, gradient, list, free-text field, progress container and the cancel and delete
 * actions. Inflation, with or without a parent, always ends in bind. bind resolves each required
 * child in a fixed order and builds the instance only when all of them are present. A missing view
 * stops the lookup at the first gap and raises an exception that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.EditTextFontNunitoRegular;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class SettingsDeleteAccountBinding {
    /**
     * Holds the same object as the public topLayout field; callers reach it through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final KeyTextView cancel;

    @NonNull
    public final KeyTextView deleteAccount;

    @NonNull
    public final EditTextFontNunitoRegular freeText;

    /**
     * Typed only as View, so callers get no subclass methods through this field.
     */
    @NonNull
    public final View header;

    @NonNull
    public final TextViewFontNunitoBold headerTitle;

    /**
     * Declared as a LinearLayout, so callers use it as a container, for example by toggling its
     * visibility, not as a ProgressBar.
     */
    @NonNull
    public final LinearLayout progressBar;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Filled by casting the root rather than by an id lookup, so it always equals getRoot.
     */
    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final View topGradient;

    @NonNull
    public final KeyTextView topText;

    /**
     * Private: bind is the only caller, and it passes arguments that have already been
     * null-checked.
     */
    private SettingsDeleteAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backButton, @NonNull KeyTextView cancel,
            @NonNull KeyTextView deleteAccount, @NonNull EditTextFontNunitoRegular freeText,
            @NonNull View header, @NonNull TextViewFontNunitoBold headerTitle,
            @NonNull LinearLayout progressBar, @NonNull RecyclerView recycler,
            @NonNull ConstraintLayout topLayout, @NonNull View topGradient,
            @NonNull KeyTextView topText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.cancel = cancel;
        this.deleteAccount = deleteAccount;
        this.freeText = freeText;
        this.header = header;
        this.headerTitle = headerTitle;
        this.progressBar = progressBar;
        this.recycler = recycler;
        this.topLayout = topLayout;
        this.topGradient = topGradient;
        this.topText = topText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for an unparented inflate; the root's layout attributes stay unapplied until it is
     * added to a container.
     */
    @NonNull
    public static SettingsDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so the returned view is the layout's root even
        // when a parent is given. The parent still supplies LayoutParams for that root.
        View root = inflater.inflate(R.layout.activity_settings_delete_account, parent, false);
        // Attaching happens only after inflation and before bind, and it needs a non-null parent
        // when the flag is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SettingsDeleteAccountBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // The order below decides which id is reported when several views are absent. For
            // example, if both cancel and recycler are missing, the break at cancel stops the
            // search, and only cancel is named.
            id = R.id.back_button;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.cancel;
            KeyTextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.deleteAccount;
            KeyTextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccount == null) {
                break missingId;
            }

            id = R.id.freeText;
            EditTextFontNunitoRegular freeText = ViewBindings.findChildViewById(rootView, id);
            if (freeText == null) {
                break missingId;
            }

            id = R.id.header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.headerTitle;
            TextViewFontNunitoBold headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // The root is cast without a check; a root of another type throws ClassCastException
            // here. That happens only after the eight earlier lookups have succeeded.
            ConstraintLayout topLayout = (ConstraintLayout) rootView;

            id = R.id.topGradient;
            View topGradient = ViewBindings.findChildViewById(rootView, id);
            if (topGradient == null) {
                break missingId;
            }

            id = R.id.topText;
            KeyTextView topText = ViewBindings.findChildViewById(rootView, id);
            if (topText == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the root is cast a second time for the
            // private field.
            return new SettingsDeleteAccountBinding((ConstraintLayout) rootView, backButton, cancel,
                    deleteAccount, freeText, header, headerTitle, progressBar, recycler, topLayout,
                    topGradient, topText);
        }
        // id still holds the value set just before the failing lookup, because each lookup sets it
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
