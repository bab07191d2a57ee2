/*
 * Binds a list item layout whose root is a ConstraintLayout. It exposes the root a second time as
 * layout, together with a divider, five numbered images, four more images and three text views.
 * inflate creates the item detached, adds it to the parent only on request and passes it to bind.
 * bind casts the root first, then looks the thirteen child ids up in a fixed order and throws on
 * the first missing one with its resource name. The resulting binding holds the root in both
 * rootView and layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class ProgramItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView; it is not looked up by id, so no child with a matching id is
   * needed.
   */
  @NonNull
  public final ConstraintLayout layout;

  /**
   * Typed as plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final ImageView imageView17;

  @NonNull
  public final ImageView imageView18;

  @NonNull
  public final ImageView imageView19;

  @NonNull
  public final ImageView imgBtnMore;

  @NonNull
  public final ImageView ivPlayDownload;

  @NonNull
  public final ImageView ivPlayMarketBadge;

  @NonNull
  public final ImageView ivProgramImg;

  @NonNull
  public final TextView tvProgramDesc;

  @NonNull
  public final TextView tvProgramName;

  @NonNull
  public final TextView tvProgramNewText;

  /**
   * Receives the root twice, as rootView and as layout, both from bind. The fifteen arguments must
   * stay in the order bind passes them, since many adjacent ones are ImageView and a swap would
   * still compile.
   */
  private ProgramItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull View divider, @NonNull ImageView imageView15, @NonNull ImageView imageView16,
      @NonNull ImageView imageView17, @NonNull ImageView imageView18,
      @NonNull ImageView imageView19, @NonNull ImageView imgBtnMore,
      @NonNull ImageView ivPlayDownload, @NonNull ImageView ivPlayMarketBadge,
      @NonNull ImageView ivProgramImg, @NonNull TextView tvProgramDesc,
      @NonNull TextView tvProgramName, @NonNull TextView tvProgramNewText) {
    this.rootView = rootView;
    this.layout = layout;
    this.divider = divider;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.imageView19 = imageView19;
    this.imgBtnMore = imgBtnMore;
    this.ivPlayDownload = ivPlayDownload;
    this.ivPlayMarketBadge = ivPlayMarketBadge;
    this.ivProgramImg = ivProgramImg;
    this.tvProgramDesc = tvProgramDesc;
    this.tvProgramName = tvProgramName;
    this.tvProgramNewText = tvProgramNewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a given parent only provides layout parameters, and
    // a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.acp_program_item_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // Unlike the other lookups, this cast runs first, so a root that is not a ConstraintLayout
      // throws ClassCastException before any id is checked and before id is set.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The five numbered images are resolved one by one. If imageView17 is missing while
      // imageView15 and imageView16 exist, the block breaks at the fourth lookup overall, after
      // divider, and reports only imageView17.
      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imageView17;
      ImageView imageView17 = ViewBindings.findChildViewById(rootView, id);
      if (imageView17 == null) {
        break missingId;
      }

      id = R.id.imageView18;
      ImageView imageView18 = ViewBindings.findChildViewById(rootView, id);
      if (imageView18 == null) {
        break missingId;
      }

      id = R.id.imageView19;
      ImageView imageView19 = ViewBindings.findChildViewById(rootView, id);
      if (imageView19 == null) {
        break missingId;
      }

      id = R.id.imgBtnMore;
      ImageView imgBtnMore = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnMore == null) {
        break missingId;
      }

      id = R.id.ivPlayDownload;
      ImageView ivPlayDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayDownload == null) {
        break missingId;
      }

      id = R.id.ivPlayMarketBadge;
      ImageView ivPlayMarketBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayMarketBadge == null) {
        break missingId;
      }

      id = R.id.ivProgramImg;
      ImageView ivProgramImg = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramImg == null) {
        break missingId;
      }

      id = R.id.tvProgramDesc;
      TextView tvProgramDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramDesc == null) {
        break missingId;
      }

      id = R.id.tvProgramName;
      TextView tvProgramName = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramName == null) {
        break missingId;
      }

      id = R.id.tvProgramNewText;
      TextView tvProgramNewText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramNewText == null) {
        break missingId;
      }

      // The root is cast again here for rootView after already passing the cast into layout, so
      // both fields point at the same view.
      return new ProgramItemBinding((ConstraintLayout) rootView, layout, divider, imageView15,
          imageView16, imageView17, imageView18, imageView19, imgBtnMore, ivPlayDownload,
          ivPlayMarketBadge, ivProgramImg, tvProgramDesc, tvProgramName, tvProgramNewText);
    }
    // id still holds the last id tried, which is the one that returned null, because each lookup
    // assigns id before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
