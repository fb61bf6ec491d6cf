/*
 * Gives typed access to the views of the dialog_ppm_call_choose_pack layout, whose root is a
 * ScrollView. inflate builds the hierarchy and hands its root to bind. bind checks each required
 * id in turn, stops at the first null and throws naming that id; otherwise it builds the binding
 * through the private constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.customviews.TextViewFontNunitoSemiBold;
import androidx.viewbinding.ViewBindings;

public final class PpmCallChoosePackDialogBinding {
	@NonNull
	private final ScrollView rootView;
@NonNull
public final TextViewFontNunitoSemiBold declineButton;
@NonNull
public final RecyclerView packageRecycler;
@NonNull
public final TextViewFontNunitoRegular perMinute;
/**
 * scrollView is the same object as rootView. bind fills it by casting the root rather than by
 * checking an id, so it can never be the missing view.
 */
@NonNull
public final ScrollView scrollView;
@NonNull
public final TextViewFontNunitoRegular subTitle;
@NonNull
public final TextViewFontNunitoBold title;
@NonNull
public final TextViewFontNunitoBold truffsPerMinute;
@NonNull
public final ConstraintLayout truffsPerMinuteWrapper;
@NonNull
public final ConstraintLayout wrapper;
private PpmCallChoosePackDialogBinding(@NonNull ScrollView rootView,
		@NonNull TextViewFontNunitoSemiBold declineButton, @NonNull RecyclerView packageRecycler,
		@NonNull TextViewFontNunitoRegular perMinute, @NonNull ScrollView scrollView,
		@NonNull TextViewFontNunitoRegular subTitle, @NonNull TextViewFontNunitoBold title,
		@NonNull TextViewFontNunitoBold truffsPerMinute,
		@NonNull ConstraintLayout truffsPerMinuteWrapper, @NonNull ConstraintLayout wrapper) {
	this.rootView = rootView;
	this.declineButton = declineButton;
	this.packageRecycler = packageRecycler;
	this.perMinute = perMinute;
	this.scrollView = scrollView;
	this.subTitle = subTitle;
	this.title = title;
	this.truffsPerMinute = truffsPerMinute;
	this.truffsPerMinuteWrapper = truffsPerMinuteWrapper;
	this.wrapper = wrapper;
}

@NonNull
public ScrollView getRoot() {
	return rootView;
}

/**
 * Only this three-argument overload exists; callers with no container pass null and false.
 * attachToParent true needs a non-null parent, because addView is called on it.
 */
@NonNull
public static PpmCallChoosePackDialogBinding inflate(@NonNull LayoutInflater inflater,
		ViewGroup parent, boolean attachToParent) {
	// The inflater gets false so that root is the ScrollView itself, which bind casts. Attaching
	// happens separately below.
	View root = inflater.inflate(R.layout.dialog_ppm_call_choose_pack, parent, false);
	if (attachToParent) {
		parent.addView(root);
	}
	return bind(root);
}

@NonNull
public static PpmCallChoosePackDialogBinding bind(@NonNull View rootView) {
	int id;
	missingId:
	{
		// The id is R.id.decline while the field is declineButton, so layout edits must keep this
		// id, not the field name.
		id = R.id.decline;
		TextViewFontNunitoSemiBold declineButton =
				(TextViewFontNunitoSemiBold) ViewBindings.findChildViewById(rootView, id);
		if (declineButton == null) {
			break missingId;
		}

		id = R.id.packageRecycler;
		RecyclerView packageRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
		if (packageRecycler == null) {
			break missingId;
		}

		id = R.id.perMinute;
		TextViewFontNunitoRegular perMinute = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (perMinute == null) {
			break missingId;
		}

		// This cast has no null test because rootView is @NonNull. A root of another class throws
		// ClassCastException here, partway through the checks.
		ScrollView scrollView = (ScrollView) rootView;

		id = R.id.subTitle;
		TextViewFontNunitoRegular subTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
		if (subTitle == null) {
			break missingId;
		}

		id = com.galvivan.live.R.id.title;
		TextViewFontNunitoBold title = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
		if (title == null) {
			break missingId;
		}

		id = R.id.truffsPerMinute;
		TextViewFontNunitoBold truffsPerMinute = (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
		if (truffsPerMinute == null) {
			break missingId;
		}

		id = R.id.truffsPerMinuteWrapper;
		ConstraintLayout truffsPerMinuteWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		if (truffsPerMinuteWrapper == null) {
			break missingId;
		}

		id = R.id.wrapper;
		ConstraintLayout wrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
		if (wrapper == null) {
			break missingId;
		}

		return new PpmCallChoosePackDialogBinding((ScrollView) rootView, declineButton, packageRecycler,
				perMinute, scrollView, subTitle, title, truffsPerMinute, truffsPerMinuteWrapper,
				wrapper);
	}
	// This line is reached only by a break. id still holds the id that produced null, such as
	// R.id.subTitle if that view is absent. The local can share the label's name because Java
	// keeps labels and variables in separate namespaces.
	String missingId = rootView.getResources().getResourceName(id);
	throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
