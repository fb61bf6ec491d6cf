/*
 * Holds direct references to every required view of the fragment_main_chat layout, so callers read
 * them as fields instead of searching the hierarchy again. Control flows from an inflate overload,
 * which builds the view tree, into bind. bind looks up each of the twenty-two child ids in a fixed
 * order and constructs the object only when all of them are present. The first absent id stops the
 * lookup and becomes an exception naming that resource, so a layout edit that drops or renames one
 * of these ids fails at bind time rather than at first use. The instance is immutable and shares
 * nothing but the views it points to.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.MySearchView;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.customviews.TextViewFontNunitoExtraLight;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.customviews.UserHeaderTrufflesCounter;
import com.galvivan.live.live_elements.customviews.WaveLoader;

public final class FragmentMainChatBinding {
    /**
     * Root of the inflated hierarchy, kept private and exposed only through getRoot; bind casts it
     * to RelativeLayout, so the layout's top element must be that class.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field below is final and set once by the constructor from a successful lookup,
     * so none is ever null on a constructed binding.
     */
    @NonNull
    public final View anchorForTooltip;

    @NonNull
    public final View blackBackground;

    @NonNull
    public final WaveLoader chatMainProgressBar;

    @NonNull
    public final LinearLayoutCompat chatRestorationOverlay;

    @NonNull
    public final LinearLayout chatsEmptyCase;

    @NonNull
    public final TextViewFontNunitoRegular emptyCaseText;

    @NonNull
    public final ListView filterListView;

    @NonNull
    public final ImageView imageButtonMenu;

    @NonNull
    public final ImageButton ivBackButton;

    @NonNull
    public final ImageView ivCreateGroup;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final RelativeLayout mainChatHeaderLayout;

    @NonNull
    public final ImageView mainChatNewMessageButton;

    @NonNull
    public final RelativeLayout mainContainer;

    @NonNull
    public final RelativeLayout notBelongToGroupContainer;

    @NonNull
    public final FrameLayout progressContainer;

    @NonNull
    public final MySearchView searchView;

    @NonNull
    public final View topGradient;

    @NonNull
    public final TextView tvNotBelongToGroup;

    @NonNull
    public final TextViewFontNunitoBold tvSubTitle;

    @NonNull
    public final TextViewFontNunitoExtraLight tvTitle;

    @NonNull
    public final UserHeaderTrufflesCounter userNameField;

    /**
     * Private, so the only way to get an instance is through bind, directly or via inflate, which
     * has already checked every argument for null.
     */
    private FragmentMainChatBinding(@NonNull RelativeLayout rootView, @NonNull View anchorForTooltip,
            @NonNull View blackBackground, @NonNull WaveLoader chatMainProgressBar,
            @NonNull LinearLayoutCompat chatRestorationOverlay, @NonNull LinearLayout chatsEmptyCase,
            @NonNull TextViewFontNunitoRegular emptyCaseText, @NonNull ListView filterListView,
            @NonNull ImageView imageButtonMenu, @NonNull ImageButton ivBackButton, @NonNull ImageView ivCreateGroup,
            @NonNull ImageView logo, @NonNull RelativeLayout mainChatHeaderLayout,
            @NonNull ImageView mainChatNewMessageButton, @NonNull RelativeLayout mainContainer,
            @NonNull RelativeLayout notBelongToGroupContainer, @NonNull FrameLayout progressContainer,
            @NonNull MySearchView searchView, @NonNull View topGradient, @NonNull TextView tvNotBelongToGroup,
            @NonNull TextViewFontNunitoBold tvSubTitle, @NonNull TextViewFontNunitoExtraLight tvTitle,
            @NonNull UserHeaderTrufflesCounter userNameField) {
        this.rootView = rootView;
        this.anchorForTooltip = anchorForTooltip;
        this.blackBackground = blackBackground;
        this.chatMainProgressBar = chatMainProgressBar;
        this.chatRestorationOverlay = chatRestorationOverlay;
        this.chatsEmptyCase = chatsEmptyCase;
        this.emptyCaseText = emptyCaseText;
        this.filterListView = filterListView;
        this.imageButtonMenu = imageButtonMenu;
        this.ivBackButton = ivBackButton;
        this.ivCreateGroup = ivCreateGroup;
        this.logo = logo;
        this.mainChatHeaderLayout = mainChatHeaderLayout;
        this.mainChatNewMessageButton = mainChatNewMessageButton;
        this.mainContainer = mainContainer;
        this.notBelongToGroupContainer = notBelongToGroupContainer;
        this.progressContainer = progressContainer;
        this.searchView = searchView;
        this.topGradient = topGradient;
        this.tvNotBelongToGroup = tvNotBelongToGroup;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
        this.userNameField = userNameField;
    }

    /**
     * Returns the same object that was passed to bind; with inflate it is the new top-level view,
     * attached to parent only if attachToParent was true.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no parent-derived layout params
     * and the caller must add it to a container itself.
     */
    @NonNull
    public static FragmentMainChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainChatBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach; parent is passed only so the root element
        // gets layout params matching the parent's type, and attaching happens separately below.
        View root = inflater.inflate(R.layout.fragment_main_chat, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly; with false, a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attachment, so a missing id throws with the view already added to
        // parent.
        return bind(root);
    }

    /**
     * Performs every lookup in field order before constructing anything, so a caller never
     * receives a partly filled binding; the only outcomes are a complete instance or an exception.
     */
    @NonNull
    public static FragmentMainChatBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The labeled block lets each failed check jump straight to the error path below, with id
        // still holding the value that failed, instead of repeating the throw after every lookup.
        missingId: {
            id = R.id.anchorForTooltip;
            View anchorForTooltip = ViewBindings.findChildViewById(rootView, id);
            if (anchorForTooltip == null) {
                break missingId;
            }

            id = R.id.blackBackground;
            View blackBackground = ViewBindings.findChildViewById(rootView, id);
            if (blackBackground == null) {
                break missingId;
            }

            id = R.id.chatMainProgressBar;
            // The generic return type is inferred from this variable, so a view that carries this
            // id but is not a WaveLoader fails with ClassCastException at the assignment instead
            // of reaching the missing-view path.
            WaveLoader chatMainProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (chatMainProgressBar == null) {
                break missingId;
            }

            id = R.id.chatRestorationOverlay;
            LinearLayoutCompat chatRestorationOverlay = ViewBindings.findChildViewById(rootView, id);
            if (chatRestorationOverlay == null) {
                break missingId;
            }

            id = R.id.chatsEmptyCase;
            LinearLayout chatsEmptyCase = ViewBindings.findChildViewById(rootView, id);
            if (chatsEmptyCase == null) {
                break missingId;
            }

            id = R.id.emptyCaseText;
            TextViewFontNunitoRegular emptyCaseText = ViewBindings.findChildViewById(rootView, id);
            if (emptyCaseText == null) {
                break missingId;
            }

            id = R.id.filterListView;
            ListView filterListView = ViewBindings.findChildViewById(rootView, id);
            if (filterListView == null) {
                break missingId;
            }

            id = R.id.imageButtonMenu;
            ImageView imageButtonMenu = ViewBindings.findChildViewById(rootView, id);
            if (imageButtonMenu == null) {
                break missingId;
            }

            id = R.id.ivBackButton;
            ImageButton ivBackButton = ViewBindings.findChildViewById(rootView, id);
            if (ivBackButton == null) {
                break missingId;
            }

            id = R.id.ivCreateGroup;
            ImageView ivCreateGroup = ViewBindings.findChildViewById(rootView, id);
            if (ivCreateGroup == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            // This lookup uses the snake_case id main_chat_header_layout, unlike its camelCase
            // field, so renaming the id in the layout means changing this constant, not the field
            // name.
            id = R.id.main_chat_header_layout;
            RelativeLayout mainChatHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (mainChatHeaderLayout == null) {
                break missingId;
            }

            id = R.id.mainChatNewMessageButton;
            ImageView mainChatNewMessageButton = ViewBindings.findChildViewById(rootView, id);
            if (mainChatNewMessageButton == null) {
                break missingId;
            }

            id = R.id.mainContainer;
            RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.notBelongToGroupContainer;
            RelativeLayout notBelongToGroupContainer = ViewBindings.findChildViewById(rootView, id);
            if (notBelongToGroupContainer == null) {
                break missingId;
            }

            id = R.id.progressContainer;
            FrameLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
            if (progressContainer == null) {
                break missingId;
            }

            id = R.id.searchView;
            MySearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.topGradient;
            View topGradient = ViewBindings.findChildViewById(rootView, id);
            if (topGradient == null) {
                break missingId;
            }

            id = R.id.tvNotBelongToGroup;
            TextView tvNotBelongToGroup = ViewBindings.findChildViewById(rootView, id);
            if (tvNotBelongToGroup == null) {
                break missingId;
            }

            id = R.id.tvSubTitle;
            TextViewFontNunitoBold tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextViewFontNunitoExtraLight tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.userNameField;
            UserHeaderTrufflesCounter userNameField = ViewBindings.findChildViewById(rootView, id);
            if (userNameField == null) {
                break missingId;
            }

            // The root cast happens only after all children were found, so a layout whose top
            // element is not a RelativeLayout reports a ClassCastException, never a missing id.
            return new FragmentMainChatBinding((RelativeLayout) rootView, anchorForTooltip, blackBackground,
                chatMainProgressBar, chatRestorationOverlay, chatsEmptyCase, emptyCaseText, filterListView,
                imageButtonMenu, ivBackButton, ivCreateGroup, logo, mainChatHeaderLayout, mainChatNewMessageButton,
                mainContainer, notBelongToGroupContainer, progressContainer, searchView, topGradient, tvNotBelongToGroup,
                tvSubTitle, tvTitle, userNameField);
        }
        // Reached only through a break; getResourceName turns the stored int into its full
        // package:type/entry name, so an absent logo view, for example, is reported by the name of
        // R.id.logo rather than by a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, which keeps the NonNull
        // result of bind and inflate; callers that want to tolerate a missing view must catch it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
