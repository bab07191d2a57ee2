/*
 * Wraps the layout new_frag_about and exposes ten of its child views as final fields: a
 * ConstraintLayout, ImageViews, a Group, a Guideline, TextViews and a plain View. inflate creates
 * the layout and hands its root to bind. bind looks each child up by id in a fixed order. If all
 * are found, it passes them with the root to the private constructor; otherwise it throws, naming
 * the first absent id. The root must be a ConstraintLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class FragAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout SWContent;

  @NonNull
  public final ImageView btnClose;

  /**
   * A constraint Group is itself a view with an id, so bind must find it like any other child or
   * the whole binding fails.
   */
  @NonNull
  public final Group groupMail;

  @NonNull
  public final Guideline guideline23;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final View view4;

  /**
   * Only stores references. All checking happens in bind, and the constructor is private, so
   * instances come only from a completed lookup.
   */
  private FragAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout SWContent,
      @NonNull ImageView btnClose, @NonNull Group groupMail, @NonNull Guideline guideline23,
      @NonNull ImageView ivMail, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView tvMail, @NonNull TextView tvVersion, @NonNull View view4) {
    this.rootView = rootView;
    this.SWContent = SWContent;
    this.btnClose = btnClose;
    this.groupMail = groupMail;
    this.guideline23 = guideline23;
    this.ivMail = ivMail;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.tvMail = tvMail;
    this.tvVersion = tvVersion;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at the layout's own top view, not at parent.
    // attachToParent true therefore requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.new_frag_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // All ten lookups must succeed. The first null breaks out to the lines after the block, with
    // id still set to that view's id. If ivMail is missing, for example, the lookups for textView6
    // onward never run.
    missingId: {
      id = R.id.SWContent;
      ConstraintLayout SWContent = ViewBindings.findChildViewById(rootView, id);
      if (SWContent == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.groupMail;
      Group groupMail = ViewBindings.findChildViewById(rootView, id);
      if (groupMail == null) {
        break missingId;
      }

      id = R.id.guideline23;
      Guideline guideline23 = ViewBindings.findChildViewById(rootView, id);
      if (guideline23 == null) {
        break missingId;
      }

      id = R.id.ivMail;
      ImageView ivMail = ViewBindings.findChildViewById(rootView, id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tvMail;
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, and only after all ten children
      // have been found.
      return new FragAboutBinding((ConstraintLayout) rootView, SWContent, btnClose, groupMail,
          guideline23, ivMail, textView6, textView7, tvMail, tvVersion, view4);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. The
    // exception signals that the inflated layout lacks a view this class requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
