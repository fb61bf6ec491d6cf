/*
 * Holds typed references to the views of the special_agent_talent_row layout, so a caller can fill
 * one row without repeated id lookups. inflate creates the row from that layout and passes it to
 * bind. bind looks up sixteen child views in a fixed order and builds the holder only when every
 * one of them is found; the first one that is absent ends the search with an exception naming its
 * id. The root LinearLayout is kept privately behind getRoot, while the children are public final
 * fields that never change after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.TextViewFontAwesomeSolid;

/**
 * Instances come only from bind or inflate, since the constructor is private; each instance wraps
 * exactly one row, so separate rows need separate instances.
 */
public final class MireToTalentRowBinding {
    @NonNull
    public final TextViewFontNunitoRegular agentEarned;
    @NonNull
    public final TextViewFontNunitoRegular bonus;
    /**
     * Unlike its neighbours this field is a TextViewFontAwesomeSolid, so bind casts the view under
     * commPencil to that type; a view of another class there fails with ClassCastException rather
     * than the missing-view exception.
     */
    @NonNull
    public final TextViewFontAwesomeSolid commPencil;
    @NonNull
    public final TextViewFontNunitoRegular commission;
    @NonNull
    public final LinearLayout commissionContainer;
    @NonNull
    public final RoundedImageView ivContactImage;
    @NonNull
    public final TextViewFontNunitoRegular joinedDate;
    @NonNull
    public final TextViewFontNunitoRegular name;
    @NonNull
    public final LinearLayout nameWrapper;
    @NonNull
    public final TextViewFontNunitoRegular numOfStreams;
    @NonNull
    public final TextViewFontNunitoRegular numberOfFollowers;
    @NonNull
    public final TextViewFontNunitoRegular pendingTrufflesEarned;
    /**
     * Reached only through getRoot; it is the same object that was passed to bind, cast to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextViewFontNunitoRegular talentBalance;
    @NonNull
    public final TextViewFontNunitoRegular timeStreamed;
    @NonNull
    public final TextViewFontNunitoRegular trufflesEarned;
    @NonNull
    public final TextViewFontNunitoRegular trufflesRedeemed;

    /**
     * Stores the root and the sixteen children as given and checks nothing itself, relying on bind
     * to have rejected nulls; its parameter order must match the single call in bind.
     */
    private MireToTalentRowBinding(@NonNull LinearLayout rootView, @NonNull TextViewFontNunitoRegular agentEarned, @NonNull TextViewFontNunitoRegular bonus, @NonNull TextViewFontAwesomeSolid commPencil, @NonNull TextViewFontNunitoRegular commission, @NonNull LinearLayout commissionContainer, @NonNull RoundedImageView ivContactImage, @NonNull TextViewFontNunitoRegular joinedDate, @NonNull TextViewFontNunitoRegular name, @NonNull LinearLayout nameWrapper, @NonNull TextViewFontNunitoRegular numOfStreams, @NonNull TextViewFontNunitoRegular numberOfFollowers, @NonNull TextViewFontNunitoRegular pendingTrufflesEarned, @NonNull TextViewFontNunitoRegular talentBalance, @NonNull TextViewFontNunitoRegular timeStreamed, @NonNull TextViewFontNunitoRegular trufflesEarned, @NonNull TextViewFontNunitoRegular trufflesRedeemed) {
        this.rootView = rootView;
        this.agentEarned = agentEarned;
        this.bonus = bonus;
        this.commPencil = commPencil;
        this.commission = commission;
        this.commissionContainer = commissionContainer;
        this.ivContactImage = ivContactImage;
        this.joinedDate = joinedDate;
        this.name = name;
        this.nameWrapper = nameWrapper;
        this.numOfStreams = numOfStreams;
        this.numberOfFollowers = numberOfFollowers;
        this.pendingTrufflesEarned = pendingTrufflesEarned;
        this.talentBalance = talentBalance;
        this.timeStreamed = timeStreamed;
        this.trufflesEarned = trufflesEarned;
        this.trufflesRedeemed = trufflesRedeemed;
    }

    /**
     * Each lookup is nested inside the success of the one before, so the search stops at the first
     * absent view and that view's id is left in id for the throw. For example, if agentEarned and
     * bonus are found but commPencil is not, id becomes R.id.commPencil and commission is never
     * looked up. Each result is cast to its field type, so a view of the wrong class fails with
     * ClassCastException instead.
     */
    @NonNull
    public static MireToTalentRowBinding bind(@NonNull View view) {
        // Left unassigned here; every failing branch sets it before the throw, and the success
        // path returns first, which satisfies Java's definite-assignment rule.
        int id;
        TextViewFontNunitoRegular agentEarned = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.agentEarned);
        if (agentEarned != null) {
            TextViewFontNunitoRegular bonus = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.bonus);
            if (bonus != null) {
                TextViewFontAwesomeSolid commPencil = (TextViewFontAwesomeSolid) ViewBindings.findChildViewById(view, R.id.commPencil);
                if (commPencil != null) {
                    TextViewFontNunitoRegular commission = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.commission);
                    if (commission != null) {
                        LinearLayout commissionContainer = (LinearLayout) ViewBindings.findChildViewById(view, R.id.commissionContainer);
                        if (commissionContainer != null) {
                            RoundedImageView ivContactImage = (RoundedImageView) ViewBindings.findChildViewById(view, R.id.ivContactImage);
                            if (ivContactImage != null) {
                                TextViewFontNunitoRegular joinedDate = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.joinedDate);
                                if (joinedDate != null) {
                                    TextViewFontNunitoRegular name = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.name);
                                    if (name != null) {
                                        LinearLayout nameWrapper = (LinearLayout) ViewBindings.findChildViewById(view, R.id.nameWrapper);
                                        if (nameWrapper != null) {
                                            TextViewFontNunitoRegular numOfStreams = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.numOfStreams);
                                            if (numOfStreams != null) {
                                                TextViewFontNunitoRegular numberOfFollowers = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.numberOfFollowers);
                                                if (numberOfFollowers != null) {
                                                    TextViewFontNunitoRegular pendingTrufflesEarned = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.pendingTrufflesEarned);
                                                    if (pendingTrufflesEarned != null) {
                                                        TextViewFontNunitoRegular talentBalance = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.talentBalance);
                                                        if (talentBalance != null) {
                                                            TextViewFontNunitoRegular timeStreamed = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.timeStreamed);
                                                            if (timeStreamed != null) {
                                                                TextViewFontNunitoRegular trufflesEarned = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.trufflesEarned);
                                                                if (trufflesEarned != null) {
                                                                    TextViewFontNunitoRegular trufflesRedeemed = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(view, R.id.trufflesRedeemed);
                                                                    if (trufflesRedeemed != null) {
                                                                        // The root is cast only here, after all sixteen
                                                                        // lookups succeeded, so a root that is not a
                                                                        // LinearLayout fails with ClassCastException at this
                                                                        // point.
                                                                        return new MireToTalentRowBinding((LinearLayout) view, agentEarned, bonus, commPencil, commission, commissionContainer, ivContactImage, joinedDate, name, nameWrapper, numOfStreams, numberOfFollowers, pendingTrufflesEarned, talentBalance, timeStreamed, trufflesEarned, trufflesRedeemed);
                                                                    }
                                                                    // Reached when every earlier view was found and only
                                                                    // trufflesRedeemed, the last one checked, is
                                                                    // missing.
                                                                    id = R.id.trufflesRedeemed;
                                                                } else {
                                                                    id = R.id.trufflesEarned;
                                                                }
                                                            } else {
                                                                id = R.id.timeStreamed;
                                                            }
                                                        } else {
                                                            id = R.id.talentBalance;
                                                        }
                                                    } else {
                                                        id = R.id.pendingTrufflesEarned;
                                                    }
                                                } else {
                                                    id = R.id.numberOfFollowers;
                                                }
                                            } else {
                                                id = R.id.numOfStreams;
                                            }
                                        } else {
                                            id = R.id.nameWrapper;
                                        }
                                    } else {
                                        id = R.id.name;
                                    }
                                } else {
                                    id = R.id.joinedDate;
                                }
                            } else {
                                id = R.id.ivContactImage;
                            }
                        } else {
                            id = R.id.commissionContainer;
                        }
                    } else {
                        id = R.id.commission;
                    }
                } else {
                    id = R.id.commPencil;
                }
            } else {
                id = R.id.bonus;
            }
        } else {
            // agentEarned is the first view checked, so when it is missing no other lookup has
            // run.
            id = R.id.agentEarned;
        }
        // Resources.getResourceName expands the integer id to its package:type/entry form, so a
        // missing bonus view is reported with a name ending in id/bonus.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * viewGroup may be null only when attachToParent is false, because the true branch calls
     * addView on it.
     */
    @NonNull
    public static MireToTalentRowBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is fixed at false so that inflate returns the row itself, which bind needs,
        // rather than the parent; passing viewGroup still lets the inflater give the row layout
        // params for that parent.
        View view = layoutInflater.inflate(R.layout.special_agent_talent_row, viewGroup, false);
        // Adding by hand after inflation attaches the row with the layout params the inflater
        // made, and keeps view pointing at the row root.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after any attach, so a missing child throws after the row has already been
        // added to viewGroup.
        return bind(view);
    }

    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
