/*
 * Holds typed references to the views of the activity_content_pack_gallery layout so callers reach
 * them without repeated lookups. Both inflate overloads end in bind, and so does a caller that
 * already has an inflated root. bind looks up every required child by id, casts each to its
 * expected type and passes the full set to the private constructor. If any child is absent, bind
 * throws instead of returning a partly filled binding, so every public field of a returned
 * instance is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.live_elements.customviews.KeyTextView;
import androidx.viewbinding.ViewBindings;

public final class ContentPackGalleryBinding {
  /**
   * The inflated root, reached through getRoot. bind casts it to ConstraintLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addMore;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ConstraintLayout emptyCase;

  @NonNull
  public final TextView emptyFolder;

  @NonNull
  public final KeyTextView emptySubTitle;

  @NonNull
  public final KeyTextView emptyTitle;

  /**
   * header and topGradient are kept as plain View, so bind takes any view type under these ids
   * without a cast.
   */
  @NonNull
  public final View header;

  @NonNull
  public final TextViewFontNunitoBold headerDone;

  @NonNull
  public final TextViewFontNunitoBold headerTitle;

  @NonNull
  public final KeyTextView nextBtn;

  @NonNull
  public final TextView numFilesChosen;

  @NonNull
  public final RecyclerView recycler;

  /**
   * Not looked up by id: bind stores the root here as well, so this and getRoot always return the
   * same instance.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View topGradient;

  @NonNull
  public final LinearLayoutCompat uploadBtn;

  private ContentPackGalleryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addMore,
      @NonNull ImageView backButton, @NonNull ConstraintLayout emptyCase,
      @NonNull TextView emptyFolder, @NonNull KeyTextView emptySubTitle,
      @NonNull KeyTextView emptyTitle, @NonNull View header, @NonNull TextViewFontNunitoBold headerDone,
      @NonNull TextViewFontNunitoBold headerTitle, @NonNull KeyTextView nextBtn,
      @NonNull TextView numFilesChosen, @NonNull RecyclerView recycler,
      @NonNull ConstraintLayout contentLayout, @NonNull View topGradient,
      @NonNull LinearLayoutCompat uploadBtn) {
    this.rootView = rootView;
    this.addMore = addMore;
    this.backButton = backButton;
    this.emptyCase = emptyCase;
    this.emptyFolder = emptyFolder;
    this.emptySubTitle = emptySubTitle;
    this.emptyTitle = emptyTitle;
    this.header = header;
    this.headerDone = headerDone;
    this.headerTitle = headerTitle;
    this.nextBtn = nextBtn;
    this.numFilesChosen = numFilesChosen;
    this.recycler = recycler;
    this.contentLayout = contentLayout;
    this.topGradient = topGradient;
    this.uploadBtn = uploadBtn;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the caller must add getRoot to a
   * hierarchy itself.
   */
  @NonNull
  public static ContentPackGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPackGalleryBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so the inflater can
    // build layout params that fit it, and attaching is then done by hand. attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_content_pack_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPackGalleryBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error message.
    int id;
    // Lookups run in a fixed order and each sets id first, so after a break id still names the
    // view that failed. For example, if addMore and backButton are found but emptyCase is not, the
    // block exits with id equal to R.id.emptyCase, and later views are never searched.
    missingId: {
      id = R.id.addMore;
      // A view found under this id but of another type throws ClassCastException here rather than
      // taking the missing-view path.
      TextView addMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addMore == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyCase;
      ConstraintLayout emptyCase = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyCase == null) {
        break missingId;
      }

      id = R.id.emptyFolder;
      TextView emptyFolder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyFolder == null) {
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

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerDone;
      TextViewFontNunitoBold headerDone =
          (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (headerDone == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextViewFontNunitoBold headerTitle =
          (TextViewFontNunitoBold) ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      KeyTextView nextBtn = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.numFilesChosen;
      TextView numFilesChosen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numFilesChosen == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // This cast runs only after all earlier lookups succeed. A root that is not a
      // ConstraintLayout then throws ClassCastException, not the missing-view error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.uploadBtn;
      LinearLayoutCompat uploadBtn = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      return new ContentPackGalleryBinding(root, addMore, backButton, emptyCase, emptyFolder,
          emptySubTitle, emptyTitle, header, headerDone, headerTitle, nextBtn, numFilesChosen,
          recycler, root, topGradient, uploadBtn);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
