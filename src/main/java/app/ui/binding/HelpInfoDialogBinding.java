/*
 * Binds a help dialog layout with a FrameLayout root holding a text view used as OK, a title, a
 * constraint layout and five rows. Each row is a LinearLayout, an image and a text view that share
 * a suffix: EyeShow, FiftyFifty, Genius, Refresh or TwoAttemts. inflate creates the layout without
 * attaching it, adds it to the parent on request, and binds the new root. bind resolves all
 * eighteen ids one after another and throws on the first missing one, naming it. The root is cast
 * and the binding built only when every lookup succeeds, so a caller never sees a partly filled
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class HelpInfoDialogBinding implements ViewBinding {
  /**
   * The same object bind received, typed as FrameLayout; getRoot hands it back without further
   * checks.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivEyeShow;

  @NonNull
  public final ImageView ivFiftyFifty;

  @NonNull
  public final ImageView ivGenius;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivTwoAttemts;

  /**
   * The five LinearLayout fields are resolved by their own ids, apart from the image and text
   * fields sharing their suffix, so each of the three needs its own id in the layout.
   */
  @NonNull
  public final LinearLayout lytEyeShow;

  @NonNull
  public final LinearLayout lytFiftyFifty;

  @NonNull
  public final LinearLayout lytGenius;

  @NonNull
  public final LinearLayout lytRefresh;

  @NonNull
  public final LinearLayout lytTwoAttemts;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvEyeShow;

  @NonNull
  public final TextView tvFiftyFifty;

  @NonNull
  public final TextView tvGenius;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTwoAttemts;

  /**
   * Private, so an instance comes only from bind, directly or via inflate, which finds every
   * argument first. The argument order must match the call in bind, since several neighbouring
   * parameters share a type and a swap would still compile.
   */
  private HelpInfoDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOk,
      @NonNull ImageView ivEyeShow, @NonNull ImageView ivFiftyFifty, @NonNull ImageView ivGenius,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivTwoAttemts,
      @NonNull LinearLayout lytEyeShow, @NonNull LinearLayout lytFiftyFifty,
      @NonNull LinearLayout lytGenius, @NonNull LinearLayout lytRefresh,
      @NonNull LinearLayout lytTwoAttemts, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView tvEyeShow, @NonNull TextView tvFiftyFifty, @NonNull TextView tvGenius,
      @NonNull TextView tvRefresh, @NonNull TextView tvTitle, @NonNull TextView tvTwoAttemts) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivEyeShow = ivEyeShow;
    this.ivFiftyFifty = ivFiftyFifty;
    this.ivGenius = ivGenius;
    this.ivRefresh = ivRefresh;
    this.ivTwoAttemts = ivTwoAttemts;
    this.lytEyeShow = lytEyeShow;
    this.lytFiftyFifty = lytFiftyFifty;
    this.lytGenius = lytGenius;
    this.lytRefresh = lytRefresh;
    this.lytTwoAttemts = lytTwoAttemts;
    this.mainLayout = mainLayout;
    this.tvEyeShow = tvEyeShow;
    this.tvFiftyFifty = tvFiftyFifty;
    this.tvGenius = tvGenius;
    this.tvRefresh = tvRefresh;
    this.tvTitle = tvTitle;
    this.tvTwoAttemts = tvTwoAttemts;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from adding the view, so a given parent only lends its layout
    // parameters; a true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.new_frag_help_info_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpInfoDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup jumps past the return to the shared error path, with id still holding the
    // id that failed. For example, if ivGenius and tvTitle were both absent, the block stops at
    // ivGenius, the fourth lookup, and only ivGenius is reported.
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ivEyeShow;
      ImageView ivEyeShow = ViewBindings.findChildViewById(rootView, id);
      if (ivEyeShow == null) {
        break missingId;
      }

      id = R.id.ivFiftyFifty;
      ImageView ivFiftyFifty = ViewBindings.findChildViewById(rootView, id);
      if (ivFiftyFifty == null) {
        break missingId;
      }

      id = R.id.ivGenius;
      ImageView ivGenius = ViewBindings.findChildViewById(rootView, id);
      if (ivGenius == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ivTwoAttemts;
      ImageView ivTwoAttemts = ViewBindings.findChildViewById(rootView, id);
      if (ivTwoAttemts == null) {
        break missingId;
      }

      id = R.id.lytEyeShow;
      LinearLayout lytEyeShow = ViewBindings.findChildViewById(rootView, id);
      if (lytEyeShow == null) {
        break missingId;
      }

      id = R.id.lytFiftyFifty;
      LinearLayout lytFiftyFifty = ViewBindings.findChildViewById(rootView, id);
      if (lytFiftyFifty == null) {
        break missingId;
      }

      id = R.id.lytGenius;
      LinearLayout lytGenius = ViewBindings.findChildViewById(rootView, id);
      if (lytGenius == null) {
        break missingId;
      }

      id = R.id.lytRefresh;
      LinearLayout lytRefresh = ViewBindings.findChildViewById(rootView, id);
      if (lytRefresh == null) {
        break missingId;
      }

      id = R.id.lytTwoAttemts;
      LinearLayout lytTwoAttemts = ViewBindings.findChildViewById(rootView, id);
      if (lytTwoAttemts == null) {
        break missingId;
      }

      // The id is main_layout with an underscore while the field is mainLayout; the lookup uses
      // the layout's id, not the field name.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvEyeShow;
      TextView tvEyeShow = ViewBindings.findChildViewById(rootView, id);
      if (tvEyeShow == null) {
        break missingId;
      }

      id = R.id.tvFiftyFifty;
      TextView tvFiftyFifty = ViewBindings.findChildViewById(rootView, id);
      if (tvFiftyFifty == null) {
        break missingId;
      }

      id = R.id.tvGenius;
      TextView tvGenius = ViewBindings.findChildViewById(rootView, id);
      if (tvGenius == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTwoAttemts;
      TextView tvTwoAttemts = ViewBindings.findChildViewById(rootView, id);
      if (tvTwoAttemts == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only here, after all eighteen lookups, so a root of
      // another type gives a ClassCastException instead of the missing-view message.
      return new HelpInfoDialogBinding((FrameLayout) rootView, btnOk, ivEyeShow, ivFiftyFifty,
          ivGenius, ivRefresh, ivTwoAttemts, lytEyeShow, lytFiftyFifty, lytGenius, lytRefresh,
          lytTwoAttemts, mainLayout, tvEyeShow, tvFiftyFifty, tvGenius, tvRefresh, tvTitle,
          tvTwoAttemts);
    }
    // getResourceName returns the full package:type/entry form, so the message reads like Missing
    // required view with ID: <package>:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
