/*
 * Collects the fourteen child views of the tl_media_gallery_item layout into final fields of one
 * immutable object: nested cards, a check mark group, progress indicators and a title. inflate
 * creates the layout, attaches it to parent only when asked, and delegates to bind. bind checks
 * each id in field order and returns a binding only when all are found; otherwise it throws a
 * NullPointerException naming the first absent id. The fields point into one inflated copy, so
 * each inflated item needs its own binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import com.galvivan.live.live_elements.customviews.WaveLoader;

public final class TlMediaGalleryItemBinding {
    /**
     * Outermost item view; bind casts the given root to ConstraintLayout, so the layout's top
     * element must be that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    /**
     * checkMark is itself a ConstraintLayout, while checkMarkBg and checkMarkText are separate
     * fields; bind searches for each from the root, not from checkMark, so an id repeated
     * elsewhere in the item would resolve to whichever view the search meets first.
     */
    @NonNull
    public final ConstraintLayout checkMark;

    @NonNull
    public final View checkMarkBg;

    @NonNull
    public final TextView checkMarkText;

    @NonNull
    public final ImageView contentImage;

    @NonNull
    public final ImageView contentProgress;

    @NonNull
    public final LinearLayoutCompat contentProgressContainer;

    @NonNull
    public final TextView contentTitle;

    @NonNull
    public final TextView contentTypeImage;

    @NonNull
    public final View gradient;

    /**
     * innerCardView and cardView are both CardViews found by separate ids, so swapping their ids
     * in the layout would swap the fields rather than make bind fail.
     */
    @NonNull
    public final CardView innerCardView;

    /**
     * A view with the title id that is not a KeyTextView fails with ClassCastException.
     */
    @NonNull
    public final KeyTextView title;

    @NonNull
    public final WaveLoader waveLoader;

    @NonNull
    public final TextView xBtn;

    /**
     * Takes the root and all fourteen children in field order; it is private so that only bind,
     * after every lookup has succeeded, can call it.
     */
    private TlMediaGalleryItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
            @NonNull ConstraintLayout checkMark, @NonNull View checkMarkBg, @NonNull TextView checkMarkText,
            @NonNull ImageView contentImage, @NonNull ImageView contentProgress,
            @NonNull LinearLayoutCompat contentProgressContainer, @NonNull TextView contentTitle,
            @NonNull TextView contentTypeImage, @NonNull View gradient, @NonNull CardView innerCardView,
            @NonNull KeyTextView title, @NonNull WaveLoader waveLoader, @NonNull TextView xBtn) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.checkMark = checkMark;
        this.checkMarkBg = checkMarkBg;
        this.checkMarkText = checkMarkText;
        this.contentImage = contentImage;
        this.contentProgress = contentProgress;
        this.contentProgressContainer = contentProgressContainer;
        this.contentTitle = contentTitle;
        this.contentTypeImage = contentTypeImage;
        this.gradient = gradient;
        this.innerCardView = innerCardView;
        this.title = title;
        this.waveLoader = waveLoader;
        this.xBtn = xBtn;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TlMediaGalleryItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so that parent supplies only layout params; the explicit
        // addView below does the attaching when requested, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.tl_media_gallery_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TlMediaGalleryItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The fourteen lookups run in sequence; the first null breaks out with id set to that
        // lookup, so later views are never searched and only one missing id is reported per
        // failure.
        missingId: {
            id = R.id.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.checkMark;
            ConstraintLayout checkMark = ViewBindings.findChildViewById(rootView, id);
            if (checkMark == null) {
                break missingId;
            }

            id = R.id.checkMarkBg;
            View checkMarkBg = ViewBindings.findChildViewById(rootView, id);
            if (checkMarkBg == null) {
                break missingId;
            }

            id = R.id.checkMarkText;
            TextView checkMarkText = ViewBindings.findChildViewById(rootView, id);
            if (checkMarkText == null) {
                break missingId;
            }

            id = R.id.contentImage;
            ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
            if (contentImage == null) {
                break missingId;
            }

            id = R.id.contentProgress;
            ImageView contentProgress = ViewBindings.findChildViewById(rootView, id);
            if (contentProgress == null) {
                break missingId;
            }

            id = R.id.contentProgressContainer;
            LinearLayoutCompat contentProgressContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentProgressContainer == null) {
                break missingId;
            }

            id = R.id.contentTitle;
            TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentTitle == null) {
                break missingId;
            }

            id = R.id.contentTypeImage;
            TextView contentTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (contentTypeImage == null) {
                break missingId;
            }

            id = R.id.gradient;
            View gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }

            id = R.id.innerCardView;
            CardView innerCardView = ViewBindings.findChildViewById(rootView, id);
            if (innerCardView == null) {
                break missingId;
            }

            id = com.galvivan.live.R.id.title;
            KeyTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.waveLoader;
            WaveLoader waveLoader = ViewBindings.findChildViewById(rootView, id);
            if (waveLoader == null) {
                break missingId;
            }

            id = R.id.xBtn;
            TextView xBtn = ViewBindings.findChildViewById(rootView, id);
            if (xBtn == null) {
                break missingId;
            }

            // The root cast comes last, so a root that is not a ConstraintLayout surfaces as a
            // ClassCastException only after every child has been found.
            return new TlMediaGalleryItemBinding((ConstraintLayout) rootView, cardView, checkMark, checkMarkBg,
                checkMarkText, contentImage, contentProgress, contentProgressContainer, contentTitle, contentTypeImage,
                gradient, innerCardView, title, waveLoader, xBtn);
        }
        // If contentTitle is absent, for example, the block exits with id equal to
        // R.id.contentTitle, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException so that bind keeps its NonNull result; it propagates
        // through inflate unchanged, possibly after the view has already been added to parent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
