/*
 * Binds the become-special-agent form screen, with its header, back button and title, a scrolling
 * area, name, company, email, commission and tell-us form fields, explanatory texts, a submit
 * view, and gradient and keyboard helper views. Both inflate overloads create the tree and route
 * it through bind. bind looks up fifteen children by id and stops at the first missing one with a
 * NullPointerException naming it; otherwise it hands them all to the private constructor. The
 * outer ConstraintLayout is kept as rootView, while the ScrollView found under the id rootView is
 * kept as rootView1.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.GeneralFormField;
import com.galvivan.live.customviews.TextViewFontNunitoBold;
import com.galvivan.live.live_elements.customviews.KeyTextView;

public final class BecomeMireToBinding {
  /**
   * The outer root passed to bind, cast to ConstraintLayout; getRoot() returns this view, not
   * rootView1.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final KeyTextView commExp;

  @NonNull
  public final GeneralFormField commission;

  @NonNull
  public final GeneralFormField company;

  @NonNull
  public final View dummyForKeyboard;

  @NonNull
  public final GeneralFormField email;

  @NonNull
  public final View header;

  @NonNull
  public final TextViewFontNunitoBold headerTitle;

  @NonNull
  public final GeneralFormField name;

  /**
   * The 1 suffix keeps it apart from the root field; it is found by the id rootView and must be a
   * ScrollView.
   */
  @NonNull
  public final ScrollView rootView1;

  @NonNull
  public final KeyTextView submit;

  @NonNull
  public final GeneralFormField tellUs;

  @NonNull
  public final KeyTextView title;

  @NonNull
  public final View topGradient;

  @NonNull
  public final KeyTextView topInfo;

  private BecomeMireToBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull KeyTextView commExp,
      @NonNull GeneralFormField commission, @NonNull GeneralFormField company,
      @NonNull View dummyForKeyboard, @NonNull GeneralFormField email, @NonNull View header,
      @NonNull TextViewFontNunitoBold headerTitle, @NonNull GeneralFormField name,
      @NonNull ScrollView rootView1, @NonNull KeyTextView submit,
      @NonNull GeneralFormField tellUs, @NonNull KeyTextView title, @NonNull View topGradient,
      @NonNull KeyTextView topInfo) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.commExp = commExp;
    this.commission = commission;
    this.company = company;
    this.dummyForKeyboard = dummyForKeyboard;
    this.email = email;
    this.header = header;
    this.headerTitle = headerTitle;
    this.name = name;
    this.rootView1 = rootView1;
    this.submit = submit;
    this.tellUs = tellUs;
    this.title = title;
    this.topGradient = topGradient;
    this.topInfo = topInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BecomeMireToBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BecomeMireToBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false; a given parent only supplies layout params until addView below
    // runs, and addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_become_special_agent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BecomeMireToBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The resource id is back_button while the field is backButton, so renaming either side must
      // keep this line in step.
      id = R.id.back_button;
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.commExp;
      KeyTextView commExp = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (commExp == null) {
        break missingId;
      }

      id = R.id.commission;
      GeneralFormField commission = (GeneralFormField) ViewBindings.findChildViewById(rootView, id);
      if (commission == null) {
        break missingId;
      }

      id = R.id.company;
      GeneralFormField company = (GeneralFormField) ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.dummyForKeyboard;
      // No cast is applied, so any view type carrying this id passes the check; header and
      // topGradient below work the same way.
      View dummyForKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (dummyForKeyboard == null) {
        break missingId;
      }

      id = R.id.email;
      GeneralFormField email = (GeneralFormField) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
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

      id = R.id.name;
      GeneralFormField name = (GeneralFormField) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Looked up under the root by the id rootView; a child of any type other than ScrollView
      // throws ClassCastException at this cast.
      id = R.id.rootView;
      ScrollView rootView1 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.submit;
      KeyTextView submit = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.tellUs;
      GeneralFormField tellUs = (GeneralFormField) ViewBindings.findChildViewById(rootView, id);
      if (tellUs == null) {
        break missingId;
      }

      // This id constant comes from another library's R class rather than the app's own R; the
      // missing-view message resolves its name through the same resources.
      id = com.galvivan.live.R.id.title;
      KeyTextView title = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topGradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.topInfo;
      KeyTextView topInfo = (KeyTextView) ViewBindings.findChildViewById(rootView, id);
      if (topInfo == null) {
        break missingId;
      }

      // All fifteen checks have passed by here; the root cast throws ClassCastException if bind
      // was given a view other than a ConstraintLayout.
      return new BecomeMireToBinding((ConstraintLayout) rootView, backButton, commExp,
          commission, company, dummyForKeyboard, email, header, headerTitle, name, rootView1,
          submit, tellUs, title, topGradient, topInfo);
    }
    // Runs only after a break, when id holds the constant set just before the failed lookup. For
    // example, it is R.id.topInfo if every view but topInfo was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
