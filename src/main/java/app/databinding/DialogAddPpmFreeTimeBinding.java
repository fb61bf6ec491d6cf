/*
 * Binds the views of the dialog_add_ppm_free_time layout. inflate creates the layout, and bind
 * resolves the close arrow, confirm control, free time remark and value, subtitle, title and
 * wrapper, throwing with the first id that is absent. The root ConstraintLayout also serves as the
 * public contentLayout field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormField;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class DialogAddPpmFreeTimeBinding {
    @NonNull
    public final ImageView closeDialogArrow;
    @NonNull
    public final TextViewFontNunitoBold confirm;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final KeyTextView freeTimeRemark;
    @NonNull
    public final GeneralFormField freeTimeValue;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextViewFontNunitoRegular subTitle;
    @NonNull
    public final TextViewFontNunitoBold title;
    @NonNull
    public final ConstraintLayout wrapper;

    /**
     * Parameter order differs from field order: contentLayout comes after freeTimeValue, matching
     * the call in bind, where the root fills that slot.
     */
    private DialogAddPpmFreeTimeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeDialogArrow, @NonNull TextViewFontNunitoBold confirm, @NonNull KeyTextView freeTimeRemark, @NonNull GeneralFormField freeTimeValue, @NonNull ConstraintLayout contentLayout, @NonNull TextViewFontNunitoRegular subTitle, @NonNull TextViewFontNunitoBold title, @NonNull ConstraintLayout wrapper) {
        this.rootView = rootView;
        this.closeDialogArrow = closeDialogArrow;
        this.confirm = confirm;
        this.freeTimeRemark = freeTimeRemark;
        this.freeTimeValue = freeTimeValue;
        this.contentLayout = contentLayout;
        this.subTitle = subTitle;
        this.title = title;
        this.wrapper = wrapper;
    }

    @NonNull
    public static DialogAddPpmFreeTimeBinding bind(@NonNull View view) {
        int id;
        ImageView closeDialogArrow = (ImageView) ViewBindings.findChildViewById(view, R.id.closeDialogArrow);
        if (closeDialogArrow != null) {
            TextViewFontNunitoBold confirm = (TextViewFontNunitoBold) ViewBindings.findChildViewById(view, R.id.confirm);
            if (confirm != null) {
                KeyTextView freeTimeRemark = (KeyTextView) ViewBindings.findChildViewById(view, R.id.freeTimeRemark);
                if (freeTimeRemark != null) {
                    GeneralFormField freeTimeValue = (GeneralFormField) ViewBindings.findChildViewById(view, R.id.freeTimeValue);
                    if (freeTimeValue != null) {
                        // The root is cast before subTitle, title and wrapper are looked up, so a
                        // root that is not a ConstraintLayout fails with ClassCastException ahead
                        // of any missing-view error for those three.
                        ConstraintLayout rootView = (ConstraintLayout) view;
                        TextViewFontNunitoRegular subTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.subTitle);
                        if (subTitle != null) {
                            // The id here is com.galvivan.live.R.id.title, and the failure branch
                            // reports that same id, so both must change together if the title is
                            // bound under another id.
                            TextViewFontNunitoBold title = (TextViewFontNunitoBold) ViewBindings.findChildViewById(view, com.galvivan.live.R.id.title);
                            if (title != null) {
                                ConstraintLayout wrapper = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.wrapper);
                                if (wrapper != null) {
                                    // rootView is passed twice, once as the private root and once
                                    // as contentLayout, so contentLayout and getRoot() are the
                                    // same view.
                                    return new DialogAddPpmFreeTimeBinding(rootView, closeDialogArrow, confirm, freeTimeRemark, freeTimeValue, rootView, subTitle, title, wrapper);
                                }
                                id = R.id.wrapper;
                            } else {
                                id = com.galvivan.live.R.id.title;
                            }
                        } else {
                            id = R.id.subTitle;
                        }
                    } else {
                        id = R.id.freeTimeValue;
                    }
                } else {
                    id = R.id.freeTimeRemark;
                }
            } else {
                id = R.id.confirm;
            }
        } else {
            id = R.id.closeDialogArrow;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Only this three-argument form exists here. A null viewGroup is allowed only with
     * attachToParent false, since the true branch calls addView on it.
     */
    @NonNull
    public static DialogAddPpmFreeTimeBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.dialog_add_ppm_free_time, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after any attach, so a missing child throws after the root was already added
        // to viewGroup.
        return bind(view);
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
