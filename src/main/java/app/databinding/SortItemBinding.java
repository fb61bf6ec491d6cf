/*
 * Wraps one row made of a LinearLayout that holds two TextViews, sort and sortName, found by id
 * beneath the given root. Only bind is offered, so the caller must supply an already inflated
 * view. bind fails with a named NullPointerException on the first missing id, and with a
 * ClassCastException if the root is not a LinearLayout.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;

public final class SortItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView sort;

    @NonNull
    public final TextView sortName;

    private SortItemBinding(@NonNull LinearLayout rootView, @NonNull TextView sort, @NonNull TextView sortName) {
        this.rootView = rootView;
        this.sort = sort;
        this.sortName = sortName;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SortItemBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.sort;
            TextView sort = ViewBindings.findChildViewById(rootView, id);
            if (sort == null) {
                break missingId;
            }

            id = R.id.sortName;
            TextView sortName = ViewBindings.findChildViewById(rootView, id);
            if (sortName == null) {
                break missingId;
            }

            // Both children are checked before the root is cast and the binding is built, so a
            // returned binding always has a non-null sort and sortName.
            return new SortItemBinding((LinearLayout) rootView, sort, sortName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
