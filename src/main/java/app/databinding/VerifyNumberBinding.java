/*
 * Wraps the verify-number screen layout so callers get typed, non-null references to its phone
 * fields, header, loader and text views instead of repeated id lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind finds each child by id, binds the nested
 * header through HeaderWithBackBinding, and only then calls the private constructor. Every field
 * of a returned instance is therefore set. A missing view raises NullPointerException naming the
 * first absent id, and a view of the wrong type raises ClassCastException at its cast.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import com.galvivan.live.R;
import com.galvivan.live.customviews.TextViewFontNunitoRegular;
import com.galvivan.live.live_elements.customviews.WaveLoader;

import org.droidparts.widget.ClearableEditText;

public final class VerifyNumberBinding {
  /**
   * The top-level view, the same object passed to bind, cast to RelativeLayout and exposed only
   * through getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClearableEditText etCountryCode;

  @NonNull
  public final ClearableEditText etPhone;

  /**
   * Holds a nested binding for the included header rather than a plain view, so the header's own
   * children are reached through this object.
   */
  @NonNull
  public final HeaderWithBackBinding headerContainer;

  @NonNull
  public final ImageView ivShadow;

  @NonNull
  public final WaveLoader loadingResultsProgress;

  @NonNull
  public final View shadowBackground;

  @NonNull
  public final TextViewFontNunitoRegular tvCountryCode;

  @NonNull
  public final TextViewFontNunitoRegular tvError;

  @NonNull
  public final TextViewFontNunitoRegular tvSendConfirmation;

  @NonNull
  public final TextViewFontNunitoRegular tvTermsOfService;

  @NonNull
  public final TextViewFontNunitoRegular tvTitle;

  /**
   * Private so that instances come only from bind, which passes each argument only after checking
   * it is non-null.
   */
  private VerifyNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull ClearableEditText etCountryCode, @NonNull ClearableEditText etPhone,
      @NonNull HeaderWithBackBinding headerContainer, @NonNull ImageView ivShadow,
      @NonNull WaveLoader loadingResultsProgress, @NonNull View shadowBackground,
      @NonNull TextViewFontNunitoRegular tvCountryCode, @NonNull TextViewFontNunitoRegular tvError,
      @NonNull TextViewFontNunitoRegular tvSendConfirmation,
      @NonNull TextViewFontNunitoRegular tvTermsOfService,
      @NonNull TextViewFontNunitoRegular tvTitle) {
    this.rootView = rootView;
    this.etCountryCode = etCountryCode;
    this.etPhone = etPhone;
    this.headerContainer = headerContainer;
    this.ivShadow = ivShadow;
    this.loadingResultsProgress = loadingResultsProgress;
    this.shadowBackground = shadowBackground;
    this.tvCountryCode = tvCountryCode;
    this.tvError = tvError;
    this.tvSendConfirmation = tvSendConfirmation;
    this.tvTermsOfService = tvTermsOfService;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached anywhere and gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyNumberBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so adding to the parent happens only in the step below; a true
    // attachToParent needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_verify_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyNumberBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Each step assigns id before its lookup, so a break out of this block leaves id holding the
    // id that failed. For example, if etPhone is absent, id equals R.id.etPhone and the message
    // below names it.
    missingId: {
      id = R.id.etCountryCode;
      ClearableEditText etCountryCode = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (etCountryCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      ClearableEditText etPhone = (ClearableEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      // Kept as a plain View because it is handed to HeaderWithBackBinding.bind rather than stored
      // directly.
      View headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // Any exception from the header's own bind propagates at once, before the views after it are
      // checked.
      HeaderWithBackBinding binding_headerContainer = HeaderWithBackBinding.bind(headerContainer);

      id = R.id.ivShadow;
      ImageView ivShadow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.loadingResultsProgress;
      WaveLoader loadingResultsProgress = (WaveLoader) ViewBindings.findChildViewById(rootView, id);
      if (loadingResultsProgress == null) {
        break missingId;
      }

      id = R.id.shadowBackground;
      View shadowBackground = ViewBindings.findChildViewById(rootView, id);
      if (shadowBackground == null) {
        break missingId;
      }

      id = R.id.tvCountryCode;
      TextViewFontNunitoRegular tvCountryCode = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvCountryCode == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextViewFontNunitoRegular tvError = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvSendConfirmation;
      TextViewFontNunitoRegular tvSendConfirmation = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvSendConfirmation == null) {
        break missingId;
      }

      id = R.id.tvTermsOfService;
      TextViewFontNunitoRegular tvTermsOfService = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsOfService == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewFontNunitoRegular tvTitle = (TextViewFontNunitoRegular) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast throws ClassCastException if
      // bind was given a view that is not a RelativeLayout.
      return new VerifyNumberBinding((RelativeLayout) rootView, etCountryCode, etPhone,
          binding_headerContainer, ivShadow, loadingResultsProgress, shadowBackground,
          tvCountryCode, tvError, tvSendConfirmation, tvTermsOfService, tvTitle);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like
    // package:id/tvTitle rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
