/*
 * Binds a dialog layout with a ConstraintLayout root holding two text views named as buttons, two
 * images, a LinearLayout, a Guideline, a RecyclerView and two more text views. inflate creates the
 * layout detached, attaches it to the parent only on request and binds it. bind resolves nine ids
 * in a fixed order and throws at the first missing one with its resource name. It casts the root
 * only after all nine are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class ProgramsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnErrorRefreshMAHAds;

  /**
   * Required like the visible views: if the layout drops the Guideline or gives it another id,
   * bind fails even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBtnCancel;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout lytErrorF1;

  /**
   * bind only finds the RecyclerView; this binding sets nothing on it, so its adapter and layout
   * manager are for the caller to supply.
   */
  @NonNull
  public final RecyclerView rvProgram;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvErrorResultF1;

  /**
   * Private, so instances come only from bind. Several neighbouring arguments share a type
   * (TextView or ImageView), so the order must match the call in bind exactly, since a swap would
   * still compile.
   */
  private ProgramsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnErrorRefreshMAHAds, @NonNull Guideline guideline,
      @NonNull ImageView ivBtnCancel, @NonNull ImageView ivLoading,
      @NonNull LinearLayout lytErrorF1, @NonNull RecyclerView rvProgram,
      @NonNull TextView textView4, @NonNull TextView tvErrorResultF1) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnErrorRefreshMAHAds = btnErrorRefreshMAHAds;
    this.guideline = guideline;
    this.ivBtnCancel = ivBtnCancel;
    this.ivLoading = ivLoading;
    this.lytErrorF1 = lytErrorF1;
    this.rvProgram = rvProgram;
    this.textView4 = textView4;
    this.tvErrorResultF1 = tvErrorResultF1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a null parent is accepted unless attachToParent is
    // true, when addView throws.
    View root = inflater.inflate(R.layout.acp_dialog_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramsDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnErrorRefreshMAHAds;
      TextView btnErrorRefreshMAHAds = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorRefreshMAHAds == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ivBtnCancel;
      ImageView ivBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCancel == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // If lytErrorF1 is the first absent view, the five earlier lookups succeed, id is
      // R.id.lytErrorF1 at the break, and the message names lytErrorF1.
      id = R.id.lytErrorF1;
      LinearLayout lytErrorF1 = ViewBindings.findChildViewById(rootView, id);
      if (lytErrorF1 == null) {
        break missingId;
      }

      id = R.id.rvProgram;
      RecyclerView rvProgram = ViewBindings.findChildViewById(rootView, id);
      if (rvProgram == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tvErrorResultF1;
      TextView tvErrorResultF1 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorResultF1 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a ConstraintLayout then
      // throws ClassCastException instead of the missing-view message.
      return new ProgramsDialogBinding((ConstraintLayout) rootView, btnClose, btnErrorRefreshMAHAds,
          guideline, ivBtnCancel, ivLoading, lytErrorF1, rvProgram, textView4, tvErrorResultF1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
