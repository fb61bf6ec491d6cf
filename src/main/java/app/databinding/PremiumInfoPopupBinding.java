/*
 * Binds the views of R.layout.premium_info_popup to typed final fields and exposes the layout root
 * through getRoot. A caller inflates with either inflate overload, both of which end in bind, or
 * calls bind on an existing view. bind resolves every required child by id in a fixed order and
 * throws naming the first one missing. There is no separate root field here, so rootView is cast
 * only once, in the constructor call, after all lookups have passed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.live_elements.customviews.FontTextView;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class PremiumInfoPopupBinding {
    /**
     * The only route to the inflated root from outside is getRoot; the field is assigned once in
     * the constructor.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final KeyTextView expiredAtTitle;

    @NonNull
    public final KeyTextView expiredAtValue;

    @NonNull
    public final FontTextView okButton;

    @NonNull
    public final KeyTextView packageNameTitle;

    @NonNull
    public final KeyTextView packageNameValue;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final KeyTextView timePurchasedTitle;

    @NonNull
    public final KeyTextView timePurchasedValue;

    @NonNull
    public final FontTextView titleView;

    @NonNull
    public final KeyTextView validFromTitle;

    @NonNull
    public final KeyTextView validFromValue;

    /**
     * Private, so bind is the only way in, and every argument has already been checked for null
     * there.
     */
    private PremiumInfoPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull KeyTextView expiredAtTitle, @NonNull KeyTextView expiredAtValue,
            @NonNull FontTextView okButton, @NonNull KeyTextView packageNameTitle,
            @NonNull KeyTextView packageNameValue, @NonNull ScrollView scrollView,
            @NonNull KeyTextView timePurchasedTitle, @NonNull KeyTextView timePurchasedValue,
            @NonNull FontTextView titleView, @NonNull KeyTextView validFromTitle,
            @NonNull KeyTextView validFromValue) {
        this.rootView = rootView;
        this.expiredAtTitle = expiredAtTitle;
        this.expiredAtValue = expiredAtValue;
        this.okButton = okButton;
        this.packageNameTitle = packageNameTitle;
        this.packageNameValue = packageNameValue;
        this.scrollView = scrollView;
        this.timePurchasedTitle = timePurchasedTitle;
        this.timePurchasedValue = timePurchasedValue;
        this.titleView = titleView;
        this.validFromTitle = validFromTitle;
        this.validFromValue = validFromValue;
    }

    /**
     * Returns the exact view bind received, already cast, so the caller attaches or shows this
     * view and reaches the children through the public fields.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PremiumInfoPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_* attributes are not applied, so the caller sizes
        // and attaches the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremiumInfoPopupBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root itself rather than
        // the parent; the later addView attaches it, and that call throws if parent is null while
        // attachToParent is true.
        View root = inflater.inflate(R.layout.premium_info_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PremiumInfoPopupBinding bind(@NonNull View rootView) {
        // This is updated before each lookup, so a break leaves it naming the view that failed.
        // For example, if expiredAtTitle through packageNameValue resolve but scrollView does not,
        // the message names scrollView.
        int id;
        // Any null lookup breaks out of this labeled block to the error path, skipping
        // construction.
        missingId: {
            id = R.id.expiredAtTitle;
            KeyTextView expiredAtTitle = ViewBindings.findChildViewById(rootView, id);
            if (expiredAtTitle == null) {
                break missingId;
            }

            id = R.id.expiredAtValue;
            KeyTextView expiredAtValue = ViewBindings.findChildViewById(rootView, id);
            if (expiredAtValue == null) {
                break missingId;
            }

            id = R.id.okButton;
            FontTextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.packageNameTitle;
            KeyTextView packageNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (packageNameTitle == null) {
                break missingId;
            }

            id = R.id.packageNameValue;
            KeyTextView packageNameValue = ViewBindings.findChildViewById(rootView, id);
            if (packageNameValue == null) {
                break missingId;
            }

            id = com.galvivan.live.R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.timePurchasedTitle;
            KeyTextView timePurchasedTitle = ViewBindings.findChildViewById(rootView, id);
            if (timePurchasedTitle == null) {
                break missingId;
            }

            id = R.id.timePurchasedValue;
            KeyTextView timePurchasedValue = ViewBindings.findChildViewById(rootView, id);
            if (timePurchasedValue == null) {
                break missingId;
            }

            id = R.id.titleView;
            FontTextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.validFromTitle;
            KeyTextView validFromTitle = ViewBindings.findChildViewById(rootView, id);
            if (validFromTitle == null) {
                break missingId;
            }

            id = R.id.validFromValue;
            KeyTextView validFromValue = ViewBindings.findChildViewById(rootView, id);
            if (validFromValue == null) {
                break missingId;
            }

            // Reached only when all eleven lookups succeeded. A root that is not a
            // ConstraintLayout throws ClassCastException here, after every child was found.
            return new PremiumInfoPopupBinding((ConstraintLayout) rootView, expiredAtTitle, expiredAtValue, okButton, packageNameTitle, packageNameValue, scrollView, timePurchasedTitle, timePurchasedValue, titleView, validFromTitle, validFromValue);
        }
        // Produces the qualified package:type/entry name so the thrown message identifies which
        // required view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
