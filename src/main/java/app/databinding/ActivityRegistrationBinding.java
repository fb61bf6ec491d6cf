/*
 * Binds the screen built from activity_registration: inflate creates the view tree, and bind
 * resolves twenty-six required children, each by its id, into public final fields, one after
 * another, throwing with the first id that is absent. Several fields carry names that differ from
 * the ids they are bound from. The root RelativeLayout is stored twice, once privately behind
 * getRoot and once as the public contentRoot. Callers reach the form fields, gender options,
 * loaders, tag areas and promo code controls through one instance, whose references never change
 * once built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormFieldV2;
import com.galvivan.live.customviews.OptionField;
import com.galvivan.live.customviews.PromoCodeField;
import com.galvivan.live.customviews.SetUsernameField;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.customviews.TextViewWithKey;
import com.galvivan.live.live_elements.customviews.WaveLoader;

public final class ActivityRegistrationBinding {
    /**
     * Bound from the view with id addImageCam, not addImage, so searching the layout for the field
     * name finds nothing, and the missing-view message reports addImageCam.
     */
    @NonNull
    public final ImageView addImage;
    @NonNull
    public final CardView createProfileAddPhotoLayout;
    @NonNull
    public final TextViewFontNunitoRegular doneButton;
    @NonNull
    public final ConstraintLayout favTagsWrapper;
    /**
     * femaleOption, maleOption and otherOption are separate lookups under their own ids; bind does
     * not check that they sit inside genderOptions.
     */
    @NonNull
    public final OptionField femaleOption;
    @NonNull
    public final LinearLayout genderOptions;
    @NonNull
    public final FrameLayout gradient;
    @NonNull
    public final FrameLayout gradientTop;
    @NonNull
    public final TextViewFontNunitoRegular imageText;
    @NonNull
    public final RoundedImageView ivUserImage;
    @NonNull
    public final LinearLayout loadingLayer;
    @NonNull
    public final OptionField maleOption;
    @NonNull
    public final GeneralFormFieldV2 nameEditText;
    @NonNull
    public final OptionField otherOption;
    /**
     * A plain ProgressBar under the id progressBar; the WaveLoader below is a different view.
     */
    @NonNull
    public final ProgressBar progressBar;
    /**
     * Bound from the id progressBar2, so the failure message for this field names progressBar2.
     */
    @NonNull
    public final WaveLoader waveLoader;
    /**
     * Returned by getRoot; the same object is also published as contentRoot.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextViewWithKey promoCodeBtn;
    @NonNull
    public final PromoCodeField promoCodeField;
    @NonNull
    public final ImageView replaceImage;
    /**
     * Not looked up by id: bind passes the root view itself for this parameter, so contentRoot and
     * getRoot() always refer to the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout contentRoot;
    @NonNull
    public final LinearLayout selectedTagsWrapper;
    @NonNull
    public final TextViewWithKey tagsDescription;
    @NonNull
    public final ImageView truffleLogo;
    @NonNull
    public final TextViewWithKey tvTagsError;
    @NonNull
    public final TextViewFontNunitoRegular userNameTextPhoto;
    @NonNull
    public final SetUsernameField usernameEditText;
    @NonNull
    public final TextViewWithKey welcomeText;

    /**
     * Assigns each argument to its field without checks. The parameter list follows the single
     * call in bind, where rootView appears both first and in the contentRoot slot, so reordering
     * parameters here needs the same change at that call.
     */
    private ActivityRegistrationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addImage, @NonNull CardView createProfileAddPhotoLayout, @NonNull TextViewFontNunitoRegular doneButton, @NonNull ConstraintLayout favTagsWrapper, @NonNull OptionField femaleOption, @NonNull LinearLayout genderOptions, @NonNull FrameLayout gradient, @NonNull FrameLayout gradientTop, @NonNull TextViewFontNunitoRegular imageText, @NonNull RoundedImageView ivUserImage, @NonNull LinearLayout loadingLayer, @NonNull OptionField maleOption, @NonNull GeneralFormFieldV2 nameEditText, @NonNull OptionField otherOption, @NonNull ProgressBar progressBar, @NonNull WaveLoader waveLoader, @NonNull TextViewWithKey promoCodeBtn, @NonNull PromoCodeField promoCodeField, @NonNull ImageView replaceImage, @NonNull RelativeLayout contentRoot, @NonNull LinearLayout selectedTagsWrapper, @NonNull TextViewWithKey tagsDescription, @NonNull ImageView truffleLogo, @NonNull TextViewWithKey tvTagsError, @NonNull TextViewFontNunitoRegular userNameTextPhoto, @NonNull SetUsernameField usernameEditText, @NonNull TextViewWithKey welcomeText) {
        this.rootView = rootView;
        this.addImage = addImage;
        this.createProfileAddPhotoLayout = createProfileAddPhotoLayout;
        this.doneButton = doneButton;
        this.favTagsWrapper = favTagsWrapper;
        this.femaleOption = femaleOption;
        this.genderOptions = genderOptions;
        this.gradient = gradient;
        this.gradientTop = gradientTop;
        this.imageText = imageText;
        this.ivUserImage = ivUserImage;
        this.loadingLayer = loadingLayer;
        this.maleOption = maleOption;
        this.nameEditText = nameEditText;
        this.otherOption = otherOption;
        this.progressBar = progressBar;
        this.waveLoader = waveLoader;
        this.promoCodeBtn = promoCodeBtn;
        this.promoCodeField = promoCodeField;
        this.replaceImage = replaceImage;
        this.contentRoot = contentRoot;
        this.selectedTagsWrapper = selectedTagsWrapper;
        this.tagsDescription = tagsDescription;
        this.truffleLogo = truffleLogo;
        this.tvTagsError = tvTagsError;
        this.userNameTextPhoto = userNameTextPhoto;
        this.usernameEditText = usernameEditText;
        this.welcomeText = welcomeText;
    }

    /**
     * Walks the twenty-six lookups in a fixed order, each nested inside the previous success, and
     * builds the binding only if all succeed. The first null result picks the id reported in the
     * exception and stops further lookups. For example, with everything up to nameEditText present
     * and otherOption absent, id becomes R.id.otherOption and progressBar is never looked up. Each
     * result is cast to its field's type, so a view of the wrong class under a known id fails with
     * ClassCastException instead.
     */
    @NonNull
    public static ActivityRegistrationBinding bind(@NonNull View view) {
        // Set on every failing branch and never needed on the success path, which returns before
        // the throw.
        int id;
        // The lookup id is addImageCam; the local is named after the field it fills.
        ImageView addImage = (ImageView) ViewBindings.findChildViewById(view, R.id.addImageCam);
        if (addImage != null) {
            CardView createProfileAddPhotoLayout = (CardView) ViewBindings.findChildViewById(view, R.id.create_profile_add_photo_layout);
            if (createProfileAddPhotoLayout != null) {
                TextViewFontNunitoRegular doneButton = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.doneButton);
                if (doneButton != null) {
                    ConstraintLayout favTagsWrapper = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.favTagsWrapper);
                    if (favTagsWrapper != null) {
                        OptionField femaleOption = (OptionField) ViewBindings.findChildViewById(view, R.id.femaleOption);
                        if (femaleOption != null) {
                            LinearLayout genderOptions = (LinearLayout) ViewBindings.findChildViewById(view, R.id.genderOptions);
                            if (genderOptions != null) {
                                FrameLayout gradient = (FrameLayout) ViewBindings.findChildViewById(view, R.id.gradient);
                                if (gradient != null) {
                                    FrameLayout gradientTop = (FrameLayout) ViewBindings.findChildViewById(view, R.id.gradientTop);
                                    if (gradientTop != null) {
                                        TextViewFontNunitoRegular imageText = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.imageText);
                                        if (imageText != null) {
                                            RoundedImageView ivUserImage = (RoundedImageView) ViewBindings.findChildViewById(view, R.id.ivUserImage);
                                            if (ivUserImage != null) {
                                                LinearLayout loadingLayer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.loadingLayer);
                                                if (loadingLayer != null) {
                                                    OptionField maleOption = (OptionField) ViewBindings.findChildViewById(view, R.id.maleOption);
                                                    if (maleOption != null) {
                                                        GeneralFormFieldV2 nameEditText = (GeneralFormFieldV2) ViewBindings.findChildViewById(view, R.id.nameEditText);
                                                        if (nameEditText != null) {
                                                            OptionField otherOption = (OptionField) ViewBindings.findChildViewById(view, R.id.otherOption);
                                                            if (otherOption != null) {
                                                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
                                                                if (progressBar != null) {
                                                                    // Looked up under progressBar2 and cast to
                                                                    // WaveLoader, the type the waveLoader field holds.
                                                                    WaveLoader waveLoader = (WaveLoader) ViewBindings.findChildViewById(view, R.id.progressBar2);
                                                                    if (waveLoader != null) {
                                                                        TextViewWithKey promoCodeBtn = (TextViewWithKey) ViewBindings.findChildViewById(view, R.id.promoCodeBtn);
                                                                        if (promoCodeBtn != null) {
                                                                            PromoCodeField promoCodeField = (PromoCodeField) ViewBindings.findChildViewById(view, R.id.promoCodeField);
                                                                            if (promoCodeField != null) {
                                                                                ImageView replaceImage = (ImageView) ViewBindings.findChildViewById(view, R.id.replaceImage);
                                                                                if (replaceImage != null) {
                                                                                    // The root is cast here, after the first nineteen
                                                                                    // lookups and before the last seven. A root that is
                                                                                    // not a RelativeLayout therefore throws
                                                                                    // ClassCastException even if one of the later
                                                                                    // children is also missing; that exception wins over
                                                                                    // the missing-view one.
                                                                                    RelativeLayout rootView = (RelativeLayout) view;
                                                                                    LinearLayout selectedTagsWrapper = (LinearLayout) ViewBindings.findChildViewById(view, R.id.selectedTagsWrapper);
                                                                                    if (selectedTagsWrapper != null) {
                                                                                        TextViewWithKey tagsDescription = (TextViewWithKey) ViewBindings.findChildViewById(view, R.id.tagsDescription);
                                                                                        if (tagsDescription != null) {
                                                                                            ImageView truffleLogo = (ImageView) ViewBindings.findChildViewById(view, R.id.truffleLogo);
                                                                                            if (truffleLogo != null) {
                                                                                                TextViewWithKey tvTagsError = (TextViewWithKey) ViewBindings.findChildViewById(view, R.id.tvTagsError);
                                                                                                if (tvTagsError != null) {
                                                                                                    TextViewFontNunitoRegular userNameTextPhoto = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.userNameTextPhoto);
                                                                                                    if (userNameTextPhoto != null) {
                                                                                                        SetUsernameField usernameEditText = (SetUsernameField) ViewBindings.findChildViewById(view, R.id.usernameEditText);
                                                                                                        if (usernameEditText != null) {
                                                                                                            TextViewWithKey welcomeText = (TextViewWithKey) ViewBindings.findChildViewById(view, R.id.welcomeText);
                                                                                                            if (welcomeText != null) {
                                                                                                                // rootView is passed twice: first as the private
                                                                                                                // root and again in the contentRoot position,
                                                                                                                // between replaceImage and selectedTagsWrapper.
                                                                                                                return new ActivityRegistrationBinding(rootView, addImage, createProfileAddPhotoLayout, doneButton, favTagsWrapper, femaleOption, genderOptions, gradient, gradientTop, imageText, ivUserImage, loadingLayer, maleOption, nameEditText, otherOption, progressBar, waveLoader, promoCodeBtn, promoCodeField, replaceImage, rootView, selectedTagsWrapper, tagsDescription, truffleLogo, tvTagsError, userNameTextPhoto, usernameEditText, welcomeText);
                                                                                                            }
                                                                                                            // Only welcomeText, the last view checked, is
                                                                                                            // missing; every other lookup succeeded.
                                                                                                            id = R.id.welcomeText;
                                                                                                        } else {
                                                                                                            id = R.id.usernameEditText;
                                                                                                        }
                                                                                                    } else {
                                                                                                        id = R.id.userNameTextPhoto;
                                                                                                    }
                                                                                                } else {
                                                                                                    id = R.id.tvTagsError;
                                                                                                }
                                                                                            } else {
                                                                                                id = R.id.truffleLogo;
                                                                                            }
                                                                                        } else {
                                                                                            id = R.id.tagsDescription;
                                                                                        }
                                                                                    } else {
                                                                                        id = R.id.selectedTagsWrapper;
                                                                                    }
                                                                                } else {
                                                                                    id = R.id.replaceImage;
                                                                                }
                                                                            } else {
                                                                                id = R.id.promoCodeField;
                                                                            }
                                                                        } else {
                                                                            id = R.id.promoCodeBtn;
                                                                        }
                                                                    } else {
                                                                        // Reports the id progressBar2, not the field name
                                                                        // waveLoader.
                                                                        id = R.id.progressBar2;
                                                                    }
                                                                } else {
                                                                    id = R.id.progressBar;
                                                                }
                                                            } else {
                                                                id = R.id.otherOption;
                                                            }
                                                        } else {
                                                            id = R.id.nameEditText;
                                                        }
                                                    } else {
                                                        id = R.id.maleOption;
                                                    }
                                                } else {
                                                    id = R.id.loadingLayer;
                                                }
                                            } else {
                                                id = R.id.ivUserImage;
                                            }
                                        } else {
                                            id = R.id.imageText;
                                        }
                                    } else {
                                        id = R.id.gradientTop;
                                    }
                                } else {
                                    id = R.id.gradient;
                                }
                            } else {
                                id = R.id.genderOptions;
                            }
                        } else {
                            id = R.id.femaleOption;
                        }
                    } else {
                        id = R.id.favTagsWrapper;
                    }
                } else {
                    id = R.id.doneButton;
                }
            } else {
                id = R.id.create_profile_add_photo_layout;
            }
        } else {
            // The very first lookup failed, so the message names addImageCam and nothing else was
            // searched.
            id = R.id.addImageCam;
        }
        // getResourceName expands the integer id to its package:type/entry form, so the message
        // carries a readable name such as one ending in id/welcomeText.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent and no attach, so the root has no parent until the caller adds it
     * somewhere.
     */
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup must be non-null when attachToParent is true, because the attach step calls
     * addView on it; with false it may be null.
     */
    @NonNull
    public static ActivityRegistrationBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is fixed at false so inflate returns the registration root itself, which
        // bind requires; the parent is still passed so layout params can be generated for it.
        View view = layoutInflater.inflate(R.layout.activity_registration, viewGroup, false);
        // Adding after inflation attaches the root with the layout params the inflater created for
        // viewGroup.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after attaching, so if a required child is missing the exception comes after
        // the root was already added to viewGroup.
        return bind(view);
    }

    /**
     * Same object as contentRoot.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
