/*
 * Binds the promo code screen: inflate builds activity_promo_code and passes its root to bind,
 * which resolves the header, the promo code field and the top gradient, throwing with the first id
 * that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.PromoCodeField;

public final class ActivityPromoCodeBinding {
    @NonNull
    public final HeaderWithBackBinding header;
    @NonNull
    public final PromoCodeField promoCodeField;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final View topGradient;

    private ActivityPromoCodeBinding(@NonNull RelativeLayout rootView, @NonNull HeaderWithBackBinding header, @NonNull PromoCodeField promoCodeField, @NonNull View topGradient) {
        this.rootView = rootView;
        this.header = header;
        this.promoCodeField = promoCodeField;
        this.topGradient = topGradient;
    }

    @NonNull
    public static ActivityPromoCodeBinding bind(@NonNull View view) {
        int id;
        // The header is found by the headerContainer id and wrapped through
        // HeaderWithBackBinding's own bind, so its inner views are reached through header;
        // anything that bind throws leaves this method before promoCodeField is looked up.
        View headerView = ViewBindings.findChildViewById(view, R.id.headerContainer);
        if (headerView != null) {
            HeaderWithBackBinding header = HeaderWithBackBinding.bind(headerView);
            PromoCodeField promoCodeField = (PromoCodeField) ViewBindings.findChildViewById(view, R.id.promoCodeField);
            if (promoCodeField != null) {
                View topGradient = ViewBindings.findChildViewById(view, R.id.topGradient);
                if (topGradient != null) {
                    // The root is cast to RelativeLayout only after all three views are found.
                    return new ActivityPromoCodeBinding((RelativeLayout) view, header, promoCodeField, topGradient);
                }
                id = R.id.topGradient;
            } else {
                id = R.id.promoCodeField;
            }
        } else {
            id = R.id.headerContainer;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ActivityPromoCodeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching, so the root gets no parent layout params and
        // stays detached until the caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityPromoCodeBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.activity_promo_code, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
