/*
 * Binds the views of a dialog that lists channels in a RecyclerView inside a sliding panel, with a
 * header, a loader and an empty-state group. inflate builds the tree and passes it to bind. bind
 * resolves every child by resource id in a fixed order and binds the nested hamburger container
 * through ContainerLayoutBinding. It constructs the holder only when nothing is absent. The root
 * ConstraintLayout is stored twice, as the private rootView behind getRoot and as the public
 * contentRoot, so both names refer to one view object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import com.galvivan.live.live_elements.customviews.WaveLoader;

import androidx.viewbinding.ViewBindings;

public final class DialogAutoMessageChannelBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final RecyclerView channelsRecycler;

  @NonNull
  public final TextViewFontNunitoRegular closeBtn;

  @NonNull
  public final TextViewFontNunitoRegular doneBtn;

  @NonNull
  public final View dummyView;

  @NonNull
  public final KeyTextView emptyAction;

  @NonNull
  public final LinearLayoutCompat emptyCaseContainer;

  @NonNull
  public final LinearLayoutCompat emptyCreateBtn;

  @NonNull
  public final KeyTextView emptySubTitle;

  @NonNull
  public final KeyTextView emptyTitle;

  @NonNull
  public final ContainerLayoutBinding hamburgerBinding;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final WaveLoader progressBar;

  /**
   * Same object as rootView, so changes made through contentRoot affect the view that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ConstraintLayout slidingContent;

  @NonNull
  public final SlidingUpPanelLayout slidingPanel;

  @NonNull
  public final TextViewFontNunitoRegular title;

  /**
   * Private: only bind calls this, with every view already checked. The first and fifteenth
   * arguments receive the same root object.
   */
  private DialogAutoMessageChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull RecyclerView channelsRecycler,
      @NonNull TextViewFontNunitoRegular closeBtn, @NonNull TextViewFontNunitoRegular doneBtn,
      @NonNull View dummyView, @NonNull KeyTextView emptyAction,
      @NonNull LinearLayoutCompat emptyCaseContainer,
      @NonNull LinearLayoutCompat emptyCreateBtn, @NonNull KeyTextView emptySubTitle,
      @NonNull KeyTextView emptyTitle, @NonNull ContainerLayoutBinding hamburgerBinding,
      @NonNull ConstraintLayout header, @NonNull WaveLoader progressBar,
      @NonNull ConstraintLayout contentRoot, @NonNull ConstraintLayout slidingContent,
      @NonNull SlidingUpPanelLayout slidingPanel, @NonNull TextViewFontNunitoRegular title) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.channelsRecycler = channelsRecycler;
    this.closeBtn = closeBtn;
    this.doneBtn = doneBtn;
    this.dummyView = dummyView;
    this.emptyAction = emptyAction;
    this.emptyCaseContainer = emptyCaseContainer;
    this.emptyCreateBtn = emptyCreateBtn;
    this.emptySubTitle = emptySubTitle;
    this.emptyTitle = emptyTitle;
    this.hamburgerBinding = hamburgerBinding;
    this.header = header;
    this.progressBar = progressBar;
    this.contentRoot = contentRoot;
    this.slidingContent = slidingContent;
    this.slidingPanel = slidingPanel;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers choose parent and attachToParent explicitly; passing null and false yields a detached
   * tree. Passing true with a null parent fails at addView.
   */
  @NonNull
  public static DialogAutoMessageChannelBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root as the inflated layout
    // rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_auto_message_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAutoMessageChannelBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing is reported by its resource name.
    int id;
    // A break from anywhere in this block skips the return and falls to the error path, with id
    // set to the lookup that failed. The order of the steps below therefore decides which view is
    // reported when several are absent.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.channelsRecycler;
      RecyclerView channelsRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (channelsRecycler == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      TextViewFontNunitoRegular closeBtn = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      TextViewFontNunitoRegular doneBtn = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      // The field is named dummyView but the resource id is dummy, and the error message would
      // show the resource name, not the field name.
      id = R.id.dummy;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.emptyAction;
      KeyTextView emptyAction = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyAction == null) {
        break missingId;
      }

      id = R.id.emptyCaseContainer;
      LinearLayoutCompat emptyCaseContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (emptyCaseContainer == null) {
        break missingId;
      }

      id = R.id.emptyCreateBtn;
      LinearLayoutCompat emptyCreateBtn = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (emptyCreateBtn == null) {
        break missingId;
      }

      id = R.id.emptySubTitle;
      KeyTextView emptySubTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptySubTitle == null) {
        break missingId;
      }

      id = R.id.emptyTitle;
      KeyTextView emptyTitle = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.hamburger;
      View hamburger = ViewBindings.findChildViewById(rootView, id);
      if (hamburger == null) {
        break missingId;
      }
      // Bound only after hamburger passed its null check, so ContainerLayoutBinding.bind always
      // gets a view.
      ContainerLayoutBinding hamburgerBinding = ContainerLayoutBinding.bind(hamburger);

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.progressBar;
      WaveLoader progressBar = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // No lookup is needed here: the content root is the passed view itself. The cast throws
      // ClassCastException if the root is not a ConstraintLayout. Because it runs after the first
      // eleven lookups, an absent earlier child is reported first.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.slidingContent;
      ConstraintLayout slidingContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (slidingContent == null) {
        break missingId;
      }

      id = R.id.slidingPanel;
      SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) ViewBindings.findChildViewById(rootView, id);
      if (slidingPanel == null) {
        break missingId;
      }

      id = com.galvivan.live.R.id.title;
      TextViewFontNunitoRegular title = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // contentRoot fills both the root slot and the contentRoot slot.
      return new DialogAutoMessageChannelBinding(contentRoot, backgroundView,
          channelsRecycler, closeBtn, doneBtn, dummyView, emptyAction, emptyCaseContainer,
          emptyCreateBtn, emptySubTitle, emptyTitle, hamburgerBinding, header, progressBar,
          contentRoot, slidingContent, slidingPanel, title);
    }
    // Example: if header is absent, backgroundView through hamburger succeed and id equals
    // R.id.header, so the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
