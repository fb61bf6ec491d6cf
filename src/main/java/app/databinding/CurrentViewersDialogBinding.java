/*
 * Gives typed access to the views of the dialog_current_viewers layout: a sliding panel whose
 * content holds a header, column titles, a viewer list, an empty-case message and a loader. bind
 * resolves every required child in a fixed order and returns the binding only when all are
 * present. The hamburger view is not stored directly. Its found view is handed to
 * HamburgerBinding.bind and the resulting binding is kept, so this binding nests another. Unlike
 * the other two bindings, the class offers only the three-argument inflate.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import com.galvivan.live.live_elements.customviews.WaveLoader;

public final class CurrentViewersDialogBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View backgroundView;

    @NonNull
    public final TextViewFontNunitoRegular closeButton;

    @NonNull
    public final View dummy;

    @NonNull
    public final LinearLayout emptyCaseContainer;

    @NonNull
    public final TextViewFontNunitoRegular emptyCaseText;

    /**
     * A nested binding, not a view: it holds what HamburgerBinding.bind returned for the view
     * found under R.id.hamburger.
     */
    @NonNull
    public final HamburgerBinding hamburger;

    @NonNull
    public final ConstraintLayout header;

    @NonNull
    public final View headerSeparator;

    @NonNull
    public final KeyTextView levelTtl;

    @NonNull
    public final KeyTextView nameTtl;

    @NonNull
    public final WaveLoader progressBar;

    /**
     * Set from the root by a cast, never by id, so it is the same object as the private root
     * field.
     */
    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ConstraintLayout slidingContent;

    @NonNull
    public final SlidingUpPanelLayout slidingPanel;

    @NonNull
    public final TextViewFontNunitoSemiBold title;

    @NonNull
    public final ConstraintLayout titlesContainer;

    @NonNull
    public final KeyTextView totalTtl;

    @NonNull
    public final RecyclerView viewersRecycler;

    /**
     * Private, called only from bind after every lookup, and the nested hamburger binding, have
     * succeeded.
     */
    private CurrentViewersDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull View backgroundView, @NonNull TextViewFontNunitoRegular closeButton,
            @NonNull View dummy, @NonNull LinearLayout emptyCaseContainer,
            @NonNull TextViewFontNunitoRegular emptyCaseText, @NonNull HamburgerBinding hamburger,
            @NonNull ConstraintLayout header, @NonNull View headerSeparator,
            @NonNull KeyTextView levelTtl, @NonNull KeyTextView nameTtl,
            @NonNull WaveLoader progressBar, @NonNull ConstraintLayout topLayout,
            @NonNull ConstraintLayout slidingContent, @NonNull SlidingUpPanelLayout slidingPanel,
            @NonNull TextViewFontNunitoSemiBold title,
            @NonNull ConstraintLayout titlesContainer, @NonNull KeyTextView totalTtl,
            @NonNull RecyclerView viewersRecycler) {
        this.rootView = rootView;
        this.backgroundView = backgroundView;
        this.closeButton = closeButton;
        this.dummy = dummy;
        this.emptyCaseContainer = emptyCaseContainer;
        this.emptyCaseText = emptyCaseText;
        this.hamburger = hamburger;
        this.header = header;
        this.headerSeparator = headerSeparator;
        this.levelTtl = levelTtl;
        this.nameTtl = nameTtl;
        this.progressBar = progressBar;
        this.topLayout = topLayout;
        this.slidingContent = slidingContent;
        this.slidingPanel = slidingPanel;
        this.title = title;
        this.titlesContainer = titlesContainer;
        this.totalTtl = totalTtl;
        this.viewersRecycler = viewersRecycler;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload; to get an unattached root, callers pass null and false
     * explicitly.
     */
    @NonNull
    public static CurrentViewersDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater keeps the returned view as the layout's root, while a
        // non-null parent still supplies its LayoutParams.
        View root = inflater.inflate(R.layout.dialog_current_viewers, parent, false);
        // Requires a non-null parent whenever the flag is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CurrentViewersDialogBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Lookups run in this order, and id is set before each one. After a break, id is the
            // first missing view, for example R.id.dummy when the first two exist and dummy does
            // not.
            id = R.id.backgroundView;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.closeButton;
            TextViewFontNunitoRegular closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.dummy;
            View dummy = ViewBindings.findChildViewById(rootView, id);
            if (dummy == null) {
                break missingId;
            }

            id = R.id.emptyCaseContainer;
            LinearLayout emptyCaseContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyCaseContainer == null) {
                break missingId;
            }

            id = R.id.emptyCaseText;
            TextViewFontNunitoRegular emptyCaseText = ViewBindings.findChildViewById(rootView, id);
            if (emptyCaseText == null) {
                break missingId;
            }

            // Found as a plain View first, so an absent hamburger is reported through the same
            // missing-id path as the other views, before any nested binding is attempted.
            id = R.id.hamburger;
            View hamburger = ViewBindings.findChildViewById(rootView, id);
            if (hamburger == null) {
                break missingId;
            }
            // Runs only after the null check above, so HamburgerBinding.bind always receives a
            // found view.
            HamburgerBinding binding_hamburger = HamburgerBinding.bind(hamburger);

            id = R.id.header;
            ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.headerSeparator;
            View headerSeparator = ViewBindings.findChildViewById(rootView, id);
            if (headerSeparator == null) {
                break missingId;
            }

            id = R.id.levelTtl;
            KeyTextView levelTtl = ViewBindings.findChildViewById(rootView, id);
            if (levelTtl == null) {
                break missingId;
            }

            id = R.id.nameTtl;
            KeyTextView nameTtl = ViewBindings.findChildViewById(rootView, id);
            if (nameTtl == null) {
                break missingId;
            }

            id = R.id.progressBar;
            WaveLoader progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The cast sits in the middle of the sequence: if the root is not a ConstraintLayout,
            // a ClassCastException is thrown here, but only after the eleven lookups before it
            // have succeeded.
            ConstraintLayout topLayout = (ConstraintLayout) rootView;

            id = R.id.slidingContent;
            ConstraintLayout slidingContent = ViewBindings.findChildViewById(rootView, id);
            if (slidingContent == null) {
                break missingId;
            }

            id = R.id.slidingPanel;
            SlidingUpPanelLayout slidingPanel = ViewBindings.findChildViewById(rootView, id);
            if (slidingPanel == null) {
                break missingId;
            }

            id = com.galvivan.live.R.id.title;
            TextViewFontNunitoSemiBold title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titlesContainer;
            ConstraintLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
            if (titlesContainer == null) {
                break missingId;
            }

            id = R.id.totalTtl;
            KeyTextView totalTtl = ViewBindings.findChildViewById(rootView, id);
            if (totalTtl == null) {
                break missingId;
            }

            id = R.id.viewersRecycler;
            RecyclerView viewersRecycler = ViewBindings.findChildViewById(rootView, id);
            if (viewersRecycler == null) {
                break missingId;
            }

            // Reached only when every lookup has succeeded. It passes binding_hamburger rather
            // than the found hamburger view, and casts the root again for the private field.
            return new CurrentViewersDialogBinding((ConstraintLayout) rootView, backgroundView,
                    closeButton, dummy, emptyCaseContainer, emptyCaseText, binding_hamburger, header,
                    headerSeparator, levelTtl, nameTtl, progressBar, topLayout, slidingContent,
                    slidingPanel, title, titlesContainer, totalTtl, viewersRecycler);
        }
        // Turns id, which was left at the failed lookup, into a readable resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
