/*
 * Gives typed access to every view of the activity_special_agent_user layout, so callers read
 * fields instead of repeating per-id work. Callers either inflate the layout through one of the
 * inflate overloads or pass an existing root to bind; both paths end in bind. bind checks each
 * required id in a fixed order and calls the private constructor only when all of them produced a
 * view. A binding therefore always holds a full set of non-null views, and since every field is
 * final, a newly inflated layout needs a new binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.makeramen.roundedimageview.RoundedImageView;
import com.galvivan.live.R;
import com.galvivan.live.customviews.CustomDropDown;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import androidx.viewbinding.ViewBindings;

public final class MireToUserBinding {
	/**
	 * This is the top of the hierarchy that bind received. bind casts it to LinearLayout, so a
	 * layout whose root element is another class fails there with ClassCastException.
	 */
	@NonNull
	private final LinearLayout rootView;
@NonNull
public final TextView agentEarnings;
@NonNull
public final TextViewFontNunitoRegular agentEarningsByDate;
@NonNull
public final ConstraintLayout agentEarningsByDateContainer;
@NonNull
public final FrameLayout agentEarningsContainer;
/**
 * This field, the other *Line fields, header, topGradient and filterByDateOnClick are typed as
 * plain View. bind assigns them without a cast and only checks them for null.
 */
@NonNull
public final View agentEarningsLine;
@NonNull
public final TextViewFontNunitoRegular agentEarningsTitle;
/**
 * This field is filled from R.id.back_button. The id keeps its underscore while the field is
 * camel-cased, so search by the id when renaming it in the layout.
 */
@NonNull
public final ImageView backButton;
@NonNull
public final TextView chatButton;
@NonNull
public final TextView commission;
@NonNull
public final FrameLayout commissionContainer;
@NonNull
public final TextViewFontNunitoRegular contentUploaded;
@NonNull
public final ConstraintLayout contentUploadedContainer;
@NonNull
public final View contentUploadedLine;
@NonNull
public final TextViewFontNunitoRegular contentUploadedTitle;
@NonNull
public final TextViewFontNunitoRegular daysStreamed;
@NonNull
public final ConstraintLayout daysStreamedContainer;
@NonNull
public final View daysStreamedLine;
@NonNull
public final TextViewFontNunitoRegular daysStreamedTitle;
@NonNull
public final TextView editCommission;
/**
 * This field is cast to the app's own dropdown class. If the layout declares a different class
 * under this id, bind fails with ClassCastException, not with the missing-view
 * NullPointerException.
 */
@NonNull
public final CustomDropDown filterByDate;
@NonNull
public final View filterByDateOnClick;
@NonNull
public final TextView followers;
@NonNull
public final FrameLayout followersContainer;
@NonNull
public final View header;
@NonNull
public final TextViewFontNunitoBold headerTitle;
@NonNull
public final RoundedImageView ivUserImage;
@NonNull
public final TextView joinDate;
@NonNull
public final FrameLayout joinDateContainer;
@NonNull
public final TextViewFontNunitoRegular ppm;
@NonNull
public final ConstraintLayout ppmContainer;
@NonNull
public final View ppmLine;
@NonNull
public final TextViewFontNunitoRegular ppmTitle;
@NonNull
public final TextViewFontNunitoRegular talentBalance;
@NonNull
public final FrameLayout talentBalanceContainer;
@NonNull
public final TextViewFontNunitoRegular talentEarnings;
@NonNull
public final ConstraintLayout talentEarningsContainer;
@NonNull
public final View talentEarningsLine;
@NonNull
public final TextViewFontNunitoRegular talentEarningsTitle;
@NonNull
public final TextViewFontNunitoRegular timeStreamed;
@NonNull
public final ConstraintLayout timeStreamedContainer;
@NonNull
public final View timeStreamedLine;
@NonNull
public final TextViewFontNunitoRegular timeStreamedTitle;
@NonNull
public final View topGradient;
@NonNull
public final TextView totalRedeemed;
@NonNull
public final FrameLayout totalRedeemedContainer;
/**
 * A Guideline is a constraint helper rather than visible content, but it is still required: if its
 * id is absent, bind fails like it does for any other view.
 */
@NonNull
public final Guideline verticalGuideline;
/**
 * The constructor only stores views that bind has already checked and does no validation of its
 * own. Many parameters share a type, such as TextViewFontNunitoRegular, so two swapped arguments
 * in bind's call would still compile and silently put a view in the wrong field.
 */
private MireToUserBinding(@NonNull LinearLayout rootView, @NonNull TextView agentEarnings,
		@NonNull TextViewFontNunitoRegular agentEarningsByDate,
		@NonNull ConstraintLayout agentEarningsByDateContainer,
		@NonNull FrameLayout agentEarningsContainer, @NonNull View agentEarningsLine,
		@NonNull TextViewFontNunitoRegular agentEarningsTitle, @NonNull ImageView backButton,
		@NonNull TextView chatButton, @NonNull TextView commission,
		@NonNull FrameLayout commissionContainer, @NonNull TextViewFontNunitoRegular contentUploaded,
		@NonNull ConstraintLayout contentUploadedContainer, @NonNull View contentUploadedLine,
		@NonNull TextViewFontNunitoRegular contentUploadedTitle,
		@NonNull TextViewFontNunitoRegular daysStreamed,
		@NonNull ConstraintLayout daysStreamedContainer, @NonNull View daysStreamedLine,
		@NonNull TextViewFontNunitoRegular daysStreamedTitle, @NonNull TextView editCommission,
		@NonNull CustomDropDown filterByDate, @NonNull View filterByDateOnClick,
		@NonNull TextView followers, @NonNull FrameLayout followersContainer, @NonNull View header,
		@NonNull TextViewFontNunitoBold headerTitle, @NonNull RoundedImageView ivUserImage,
		@NonNull TextView joinDate, @NonNull FrameLayout joinDateContainer, @NonNull TextViewFontNunitoRegular ppm,
		@NonNull ConstraintLayout ppmContainer, @NonNull View ppmLine,
		@NonNull TextViewFontNunitoRegular ppmTitle, @NonNull TextViewFontNunitoRegular talentBalance,
		@NonNull FrameLayout talentBalanceContainer, @NonNull TextViewFontNunitoRegular talentEarnings,
		@NonNull ConstraintLayout talentEarningsContainer, @NonNull View talentEarningsLine,
		@NonNull TextViewFontNunitoRegular talentEarningsTitle,
		@NonNull TextViewFontNunitoRegular timeStreamed, @NonNull ConstraintLayout timeStreamedContainer,
		@NonNull View timeStreamedLine, @NonNull TextViewFontNunitoRegular timeStreamedTitle,
		@NonNull View topGradient, @NonNull TextView totalRedeemed,
		@NonNull FrameLayout totalRedeemedContainer, @NonNull Guideline verticalGuideline) {
	this.rootView = rootView;
	this.agentEarnings = agentEarnings;
	this.agentEarningsByDate = agentEarningsByDate;
	this.agentEarningsByDateContainer = agentEarningsByDateContainer;
	this.agentEarningsContainer = agentEarningsContainer;
	this.agentEarningsLine = agentEarningsLine;
	this.agentEarningsTitle = agentEarningsTitle;
	this.backButton = backButton;
	this.chatButton = chatButton;
	this.commission = commission;
	this.commissionContainer = commissionContainer;
	this.contentUploaded = contentUploaded;
	this.contentUploadedContainer = contentUploadedContainer;
	this.contentUploadedLine = contentUploadedLine;
	this.contentUploadedTitle = contentUploadedTitle;
	this.daysStreamed = daysStreamed;
	this.daysStreamedContainer = daysStreamedContainer;
	this.daysStreamedLine = daysStreamedLine;
	this.daysStreamedTitle = daysStreamedTitle;
	this.editCommission = editCommission;
	this.filterByDate = filterByDate;
	this.filterByDateOnClick = filterByDateOnClick;
	this.followers = followers;
	this.followersContainer = followersContainer;
	this.header = header;
	this.headerTitle = headerTitle;
	this.ivUserImage = ivUserImage;
	this.joinDate = joinDate;
	this.joinDateContainer = joinDateContainer;
	this.ppm = ppm;
	this.ppmContainer = ppmContainer;
	this.ppmLine = ppmLine;
	this.ppmTitle = ppmTitle;
	this.talentBalance = talentBalance;
	this.talentBalanceContainer = talentBalanceContainer;
	this.talentEarnings = talentEarnings;
	this.talentEarningsContainer = talentEarningsContainer;
	this.talentEarningsLine = talentEarningsLine;
	this.talentEarningsTitle = talentEarningsTitle;
	this.timeStreamed = timeStreamed;
	this.timeStreamedContainer = timeStreamedContainer;
	this.timeStreamedLine = timeStreamedLine;
	this.timeStreamedTitle = timeStreamedTitle;
	this.topGradient = topGradient;
	this.totalRedeemed = totalRedeemed;
	this.totalRedeemedContainer = totalRedeemedContainer;
	this.verticalGuideline = verticalGuideline;
}

/**
 * getRoot returns the same LinearLayout that bind was given. No view is created per call, so
 * repeated calls hand back one object that can be passed to setContentView or added to a
 * container.
 */
@NonNull
public LinearLayout getRoot() {
	return rootView;
}

/**
 * This overload inflates with no parent and no attachment. With a null parent the inflater has no
 * container to build layout params from, so the root's layout_ size attributes take effect only
 * once the caller places the view somewhere.
 */
@NonNull
public static MireToUserBinding inflate(@NonNull LayoutInflater inflater) {
	return inflate(inflater, null, false);
}

/**
 * Passing a parent lets the inflater build layout params from it even when attachToParent is
 * false.
 */
@NonNull
public static MireToUserBinding inflate(@NonNull LayoutInflater inflater,
		ViewGroup parent, boolean attachToParent) {
	// The inflater always gets false, so the returned view is the layout's own root, which bind
	// needs. Passing true would make inflate return parent instead, and the cast in bind would
	// then apply to the wrong view.
	View root = inflater.inflate(R.layout.activity_special_agent_user, parent, false);
	// Attaching is done here, by hand. attachToParent true therefore requires a non-null parent,
	// or addView throws NullPointerException.
	if (attachToParent) {
		parent.addView(root);
	}
	// bind runs after addView. When attaching, a missing view throws only after the root is
	// already inside parent.
	return bind(root);
}

/**
 * For each required id, bind calls ViewBindings.findChildViewById with rootView and that id, casts the result to the
 * field's type and tests it for null. A non-null result of the wrong class fails at the cast with
 * ClassCastException before the null test is reached.
 */
@NonNull
public static MireToUserBinding bind(@NonNull View rootView) {
	// id is declared outside the labeled block so that its last value survives a break and reaches
	// getResourceName after the block.
	int id;
	// The labeled block acts as a single exit for failure. Each break skips the remaining checks
	// and the return and lands on the throw. Success can only leave through the return at the end,
	// so the code after the block runs only for a missing view.
	missingId:
	{
		// Checks run in field order and stop at the first null. For example, if agentEarnings and
		// agentEarningsByDate are present but agentEarningsByDateContainer is absent, id ends as
		// R.id.agentEarningsByDateContainer, and the message names that view even if later views
		// are also absent.
		id = R.id.agentEarnings;
		TextView agentEarnings = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (agentEarnings == null) {
			break missingId;
		}

		id = R.id.agentEarningsByDate;
		TextViewFontNunitoRegular agentEarningsByDate = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (agentEarningsByDate == null) {
			break missingId;
		}

		id = R.id.agentEarningsByDateContainer;
		ConstraintLayout agentEarningsByDateContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		if (agentEarningsByDateContainer == null) {
			break missingId;
		}

		id = R.id.agentEarningsContainer;
		FrameLayout agentEarningsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
		if (agentEarningsContainer == null) {
			break missingId;
		}

		id = R.id.agentEarningsLine;
		// No cast is needed here because the field type is View; only the null test guards this
		// entry.
		View agentEarningsLine = ViewBindings.findChildViewById(rootView, id);
		if (agentEarningsLine == null) {
			break missingId;
		}

		id = R.id.agentEarningsTitle;
		TextViewFontNunitoRegular agentEarningsTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (agentEarningsTitle == null) {
			break missingId;
		}

		// The id and the field name differ here: back_button feeds backButton.
		id = R.id.back_button;
		ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
		if (backButton == null) {
			break missingId;
		}

		id = R.id.chatButton;
		TextView chatButton = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (chatButton == null) {
			break missingId;
		}

		id = R.id.commission;
		TextView commission = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (commission == null) {
			break missingId;
		}

		id = R.id.commissionContainer;
		FrameLayout commissionContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
		if (commissionContainer == null) {
			break missingId;
		}

		id = R.id.contentUploaded;
		TextViewFontNunitoRegular contentUploaded = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (contentUploaded == null) {
			break missingId;
		}

		id = R.id.contentUploadedContainer;
		ConstraintLayout contentUploadedContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		if (contentUploadedContainer == null) {
			break missingId;
		}

		id = R.id.contentUploadedLine;
		View contentUploadedLine = ViewBindings.findChildViewById(rootView, id);
		if (contentUploadedLine == null) {
			break missingId;
		}

		id = R.id.contentUploadedTitle;
		TextViewFontNunitoRegular contentUploadedTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (contentUploadedTitle == null) {
			break missingId;
		}

		id = R.id.daysStreamed;
		TextViewFontNunitoRegular daysStreamed = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (daysStreamed == null) {
			break missingId;
		}

		id = R.id.daysStreamedContainer;
		ConstraintLayout daysStreamedContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		if (daysStreamedContainer == null) {
			break missingId;
		}

		id = R.id.daysStreamedLine;
		View daysStreamedLine = ViewBindings.findChildViewById(rootView, id);
		if (daysStreamedLine == null) {
			break missingId;
		}

		id = R.id.daysStreamedTitle;
		TextViewFontNunitoRegular daysStreamedTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (daysStreamedTitle == null) {
			break missingId;
		}

		id = R.id.editCommission;
		TextView editCommission = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (editCommission == null) {
			break missingId;
		}

		id = R.id.filterByDate;
		CustomDropDown filterByDate = (CustomDropDown) ViewBindings.findChildViewById(rootView, id);
		if (filterByDate == null) {
			break missingId;
		}

		// filterByDateOnClick is required as a plain View, separate from the filterByDate dropdown
		// above, and both must exist.
		id = R.id.filterByDateOnClick;
		View filterByDateOnClick = ViewBindings.findChildViewById(rootView, id);
		if (filterByDateOnClick == null) {
			break missingId;
		}

		id = R.id.followers;
		TextView followers = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (followers == null) {
			break missingId;
		}

		id = R.id.followersContainer;
		FrameLayout followersContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
		if (followersContainer == null) {
			break missingId;
		}

		id = R.id.header;
		View header = ViewBindings.findChildViewById(rootView, id);
		if (header == null) {
			break missingId;
		}

		id = R.id.headerTitle;
		TextViewFontNunitoBold headerTitle = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
		if (headerTitle == null) {
			break missingId;
		}

		id = R.id.ivUserImage;
		RoundedImageView ivUserImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
		if (ivUserImage == null) {
			break missingId;
		}

		id = R.id.joinDate;
		TextView joinDate = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (joinDate == null) {
			break missingId;
		}

		id = R.id.joinDateContainer;
		FrameLayout joinDateContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
		if (joinDateContainer == null) {
			break missingId;
		}

		id = R.id.ppm;
		TextViewFontNunitoRegular ppm = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (ppm == null) {
			break missingId;
		}

		id = R.id.ppmContainer;
		ConstraintLayout ppmContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		if (ppmContainer == null) {
			break missingId;
		}

		id = R.id.ppmLine;
		View ppmLine = ViewBindings.findChildViewById(rootView, id);
		if (ppmLine == null) {
			break missingId;
		}

		id = R.id.ppmTitle;
		TextViewFontNunitoRegular ppmTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (ppmTitle == null) {
			break missingId;
		}

		id = R.id.talentBalance;
		TextViewFontNunitoRegular talentBalance = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (talentBalance == null) {
			break missingId;
		}

		id = R.id.talentBalanceContainer;
		FrameLayout talentBalanceContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
		if (talentBalanceContainer == null) {
			break missingId;
		}

		id = R.id.talentEarnings;
		TextViewFontNunitoRegular talentEarnings = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (talentEarnings == null) {
			break missingId;
		}

		id = R.id.talentEarningsContainer;
		ConstraintLayout talentEarningsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		if (talentEarningsContainer == null) {
			break missingId;
		}

		id = R.id.talentEarningsLine;
		View talentEarningsLine = ViewBindings.findChildViewById(rootView, id);
		if (talentEarningsLine == null) {
			break missingId;
		}

		id = R.id.talentEarningsTitle;
		TextViewFontNunitoRegular talentEarningsTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (talentEarningsTitle == null) {
			break missingId;
		}

		id = R.id.timeStreamed;
		TextViewFontNunitoRegular timeStreamed = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (timeStreamed == null) {
			break missingId;
		}

		id = R.id.timeStreamedContainer;
		ConstraintLayout timeStreamedContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		if (timeStreamedContainer == null) {
			break missingId;
		}

		id = R.id.timeStreamedLine;
		View timeStreamedLine = ViewBindings.findChildViewById(rootView, id);
		if (timeStreamedLine == null) {
			break missingId;
		}

		id = R.id.timeStreamedTitle;
		TextViewFontNunitoRegular timeStreamedTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (timeStreamedTitle == null) {
			break missingId;
		}

		id = R.id.topGradient;
		View topGradient = ViewBindings.findChildViewById(rootView, id);
		if (topGradient == null) {
			break missingId;
		}

		id = R.id.totalRedeemed;
		TextView totalRedeemed = (TextView) ViewBindings.findChildViewById(rootView, id);
		if (totalRedeemed == null) {
			break missingId;
		}

		id = R.id.totalRedeemedContainer;
		FrameLayout totalRedeemedContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
		if (totalRedeemedContainer == null) {
			break missingId;
		}

		// This is the last check. Reaching the return below means every id in the sequence
		// produced a non-null view.
		id = R.id.verticalGuideline;
		Guideline verticalGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
		if (verticalGuideline == null) {
			break missingId;
		}

		// rootView itself is never checked by id; it is cast here, so the layout root must be a
		// LinearLayout. The argument order has to match the constructor's parameter list one for
		// one.
		return new MireToUserBinding((LinearLayout) rootView, agentEarnings, agentEarningsByDate,
				agentEarningsByDateContainer, agentEarningsContainer, agentEarningsLine,
				agentEarningsTitle, backButton, chatButton, commission, commissionContainer,
				contentUploaded, contentUploadedContainer, contentUploadedLine,
				contentUploadedTitle, daysStreamed, daysStreamedContainer, daysStreamedLine,
				daysStreamedTitle, editCommission, filterByDate, filterByDateOnClick, followers,
				followersContainer, header, headerTitle, ivUserImage, joinDate, joinDateContainer,
				ppm, ppmContainer, ppmLine, ppmTitle, talentBalance, talentBalanceContainer,
				talentEarnings, talentEarningsContainer, talentEarningsLine, talentEarningsTitle,
				timeStreamed, timeStreamedContainer, timeStreamedLine, timeStreamedTitle, topGradient,
				totalRedeemed, totalRedeemedContainer, verticalGuideline);
	}

	// This line is reached only through a break. getResourceName turns the numeric id into its
	// package:type/entry form, such as <package>:id/agentEarningsLine, so the message names the
	// view rather than a bare integer.
	String resourceName = rootView.getResources().getResourceName(id);
	// A NullPointerException here makes a mismatch between layout and binding fail at bind time,
	// naming one id, instead of surfacing later at the first use of an unset field.
	throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}
}
