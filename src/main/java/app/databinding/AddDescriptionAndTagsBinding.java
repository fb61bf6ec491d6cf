/*
 * Binds the views of the add_description_and_tags layout to typed fields, including a nested
 * HeaderWithBackBinding for the included header. inflate creates the tree, attaches it when asked,
 * and calls bind. bind resolves each id in order and delegates the header's own lookups to
 * HeaderWithBackBinding.bind. It builds the holder only when every lookup, nested ones included,
 * succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormFieldV2;
import com.galvivan.live.customviews.TextViewWithKey;
import com.galvivan.live.live_elements.customviews.WaveLoader;
import androidx.viewbinding.ViewBindings;

public final class AddDescriptionAndTagsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView checkFollowersBtn;

  @NonNull
  public final GeneralFormFieldV2 tagDescription;

  @NonNull
  public final TextViewWithKey findOutMoreBtn;

  /**
   * A nested binding rather than a View, built from the view found under the headerContainer id.
   */
  @NonNull
  public final HeaderWithBackBinding headerContainer;

  @NonNull
  public final WaveLoader loadingProgress;

  @NonNull
  public final WaveLoader loadingResultsProgress;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an id lookup, so it
   * can never be the missing view.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final LinearLayout selectedTagsFragmentContainer;

  @NonNull
  public final View shadowBackground;

  @NonNull
  public final LinearLayout tagsContainer;

  @NonNull
  public final GeneralFormFieldV2 tagsEditText;

  private AddDescriptionAndTagsBinding(@NonNull FrameLayout rootView,
      @NonNull CardView checkFollowersBtn, @NonNull GeneralFormFieldV2 tagDescription,
      @NonNull TextViewWithKey findOutMoreBtn, @NonNull HeaderWithBackBinding headerContainer,
      @NonNull WaveLoader loadingProgress, @NonNull WaveLoader loadingResultsProgress,
      @NonNull FrameLayout rootFrame, @NonNull LinearLayout selectedTagsFragmentContainer,
      @NonNull View shadowBackground, @NonNull LinearLayout tagsContainer,
      @NonNull GeneralFormFieldV2 tagsEditText) {
    this.rootView = rootView;
    this.checkFollowersBtn = checkFollowersBtn;
    this.tagDescription = tagDescription;
    this.findOutMoreBtn = findOutMoreBtn;
    this.headerContainer = headerContainer;
    this.loadingProgress = loadingProgress;
    this.loadingResultsProgress = loadingResultsProgress;
    this.rootFrame = rootFrame;
    this.selectedTagsFragmentContainer = selectedTagsFragmentContainer;
    this.shadowBackground = shadowBackground;
    this.tagsContainer = tagsContainer;
    this.tagsEditText = tagsEditText;
  }

  @NonNull
  public static AddDescriptionAndTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddDescriptionAndTagsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false yields layout params suited to parent; attaching happens
    // just after, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.add_description_and_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddDescriptionAndTagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break exits with id set to the first lookup that returned null. The nine id lookups here
    // run in field order, and each one stops every later lookup.
    missingId: {
      id = R.id.checkFollowersBtn;
      CardView checkFollowersBtn = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (checkFollowersBtn == null) {
        break missingId;
      }

      id = R.id.etTagDescription;
      GeneralFormFieldV2 tagDescription = (GeneralFormFieldV2) ViewBindings.findChildViewById(rootView, id);
      if (tagDescription == null) {
        break missingId;
      }

      id = R.id.findOutMoreBtn;
      TextViewWithKey findOutMoreBtn = (TextViewWithKey) ViewBindings.findChildViewById(rootView, id);
      if (findOutMoreBtn == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // The found view must be a RelativeLayout that holds the header's back button, header button
      // and title ids. If one is absent, HeaderWithBackBinding.bind throws its own
      // NullPointerException naming that inner id. The exception escapes here, so the remaining
      // outer lookups never run.
      HeaderWithBackBinding binding_headerContainer = HeaderWithBackBinding.bind(headerContainer);

      id = R.id.loadingProgress;
      WaveLoader loadingProgress = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingResultsProgress;
      WaveLoader loadingResultsProgress = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (loadingResultsProgress == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the lookups. A root that is not a FrameLayout
      // throws ClassCastException before selectedTagsFragmentContainer is checked.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.selectedTagsFragmentContainer;
      LinearLayout selectedTagsFragmentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectedTagsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.shadowBackground;
      View shadowBackground = ViewBindings.findChildViewById(rootView, id);
      if (shadowBackground == null) {
        break missingId;
      }

      id = R.id.tagsContainer;
      LinearLayout tagsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagsContainer == null) {
        break missingId;
      }

      id = R.id.tagsEditText;
      GeneralFormFieldV2 tagsEditText = (GeneralFormFieldV2) ViewBindings.findChildViewById(rootView, id);
      if (tagsEditText == null) {
        break missingId;
      }

      // Reached only when all lookups and the nested header bind have succeeded.
      return new AddDescriptionAndTagsBinding((FrameLayout) rootView, checkFollowersBtn,
          tagDescription, findOutMoreBtn, binding_headerContainer, loadingProgress,
          loadingResultsProgress, rootFrame, selectedTagsFragmentContainer, shadowBackground,
          tagsContainer, tagsEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
