/*
 * Binds the views of the goal fragment layout to public final fields. inflate builds the tree and
 * hands it to bind, which checks each ID in a fixed order and throws on the first null result from
 * ViewBindings.findChildViewById. The root itself is also stored in container without a lookup. Only the three-argument
 * inflate exists here, so callers have to pass a parent, or null with attachToParent false.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvivan.live.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentGoalBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView goalAmountBlack;

  @NonNull
  public final TextView goalAmountWhite;

  @NonNull
  public final AppCompatImageView goalCheckMark;

  @NonNull
  public final TextView goalDescription;

  /**
   * Not a child looked up by ID: bind fills it with the root cast to ConstraintLayout, so it is
   * the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView infoIcon;

  @NonNull
  public final TextView pencil;

  @NonNull
  public final TextView plus;

  @NonNull
  public final ConstraintLayout progressBar;

  @NonNull
  public final LinearLayoutCompat progressBase;

  @NonNull
  public final ConstraintLayout progressFill;

  @NonNull
  public final AppCompatImageView trophy;

  /**
   * Many arguments are TextViews in a row, so an order mistake between this signature and the call
   * in bind still compiles; keep the two in step.
   */
  private FragmentGoalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView goalAmountBlack,
      @NonNull TextView goalAmountWhite, @NonNull AppCompatImageView goalCheckMark,
      @NonNull TextView goalDescription, @NonNull ConstraintLayout container,
      @NonNull TextView infoIcon, @NonNull TextView pencil, @NonNull TextView plus,
      @NonNull ConstraintLayout progressBar, @NonNull LinearLayoutCompat progressBase,
      @NonNull ConstraintLayout progressFill, @NonNull AppCompatImageView trophy) {
    this.rootView = rootView;
    this.goalAmountBlack = goalAmountBlack;
    this.goalAmountWhite = goalAmountWhite;
    this.goalCheckMark = goalCheckMark;
    this.goalDescription = goalDescription;
    this.container = container;
    this.infoIcon = infoIcon;
    this.pencil = pencil;
    this.plus = plus;
    this.progressBar = progressBar;
    this.progressBase = progressBase;
    this.progressFill = progressFill;
    this.trophy = trophy;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoalBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only supplies the root's LayoutParams, and attaching is
    // done by hand below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after attaching, so a missing view throws with the new root already inside the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentGoalBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that could not be found.
    int id;
    // Any break skips the return; id then still holds the ID of the check that failed, and the
    // code after the block turns it into a message.
    missingId: {
      id = R.id.goalAmountBlack;
      TextView goalAmountBlack = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goalAmountBlack == null) {
        break missingId;
      }

      id = R.id.goalAmountWhite;
      TextView goalAmountWhite = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goalAmountWhite == null) {
        break missingId;
      }

      id = R.id.goalCheckMark;
      AppCompatImageView goalCheckMark = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (goalCheckMark == null) {
        break missingId;
      }

      id = R.id.goalDescription;
      TextView goalDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goalDescription == null) {
        break missingId;
      }

      // No lookup and no change to id, so this line never breaks; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.infoIcon;
      TextView infoIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.pencil;
      TextView pencil = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pencil == null) {
        break missingId;
      }

      id = R.id.plus;
      TextView plus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      // The ID constant uses an underscore while the field is progressBar.
      id = R.id.progress_bar;
      ConstraintLayout progressBar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBase;
      LinearLayoutCompat progressBase = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (progressBase == null) {
        break missingId;
      }

      id = R.id.progressFill;
      ConstraintLayout progressFill = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressFill == null) {
        break missingId;
      }

      id = R.id.trophy;
      AppCompatImageView trophy = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (trophy == null) {
        break missingId;
      }

      // Reached only when all eleven lookups gave non-null views; the root goes in twice, as
      // rootView and as container.
      return new FragmentGoalBinding((ConstraintLayout) rootView, goalAmountBlack, goalAmountWhite,
          goalCheckMark, goalDescription, container, infoIcon, pencil, plus, progressBar,
          progressBase, progressFill, trophy);
    }
    // For example, if every check up to pencil passed and plus came back null, id still holds
    // plus's ID, so the NullPointerException message ends in ":id/plus".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
