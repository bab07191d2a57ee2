/*
 * Binds a ConstraintLayout root with one BackfillerImageView, one ImageView and four TextViews to
 * public fields. bind looks the six children up in declaration order and passes them straight to
 * the private constructor, so no partially filled instance can exist. getRoot returns the cast
 * root for the caller to place in its own hierarchy.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.BackfillerImageView;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class PointsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BackfillerImageView ivImage;

  @NonNull
  public final ImageView ivImageMask;

  @NonNull
  public final TextView tvForBaseLineCorrectionOfTvName;

  /**
   * Kept as a separate field from tvPoints; both views are required, so removing either from the
   * layout makes bind throw.
   */
  @NonNull
  public final TextView tvForBaseLineCorrectionOfTvPoints;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  /**
   * Private: instances come only from bind, which guarantees every argument is non-null.
   */
  private PointsItemBinding(@NonNull ConstraintLayout root, @NonNull BackfillerImageView ivImage,
      @NonNull ImageView ivImageMask, @NonNull TextView tvForBaseLineCorrectionOfTvName,
      @NonNull TextView tvForBaseLineCorrectionOfTvPoints, @NonNull TextView tvName,
      @NonNull TextView tvPoints) {
    this.root = root;
    this.ivImage = ivImage;
    this.ivImageMask = ivImageMask;
    this.tvForBaseLineCorrectionOfTvName = tvForBaseLineCorrectionOfTvName;
    this.tvForBaseLineCorrectionOfTvPoints = tvForBaseLineCorrectionOfTvPoints;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PointsItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.ivImage;
      // Typed as BackfillerImageView, so the view under R.id.ivImage must be that class or a
      // subclass, otherwise the assignment throws ClassCastException.
      BackfillerImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.ivImageMask;
      ImageView ivImageMask = ViewBindings.findChildViewById(rootView, id);
      if (ivImageMask == null) {
        break missingId;
      }

      id = R.id.tvForBaseLineCorrectionOfTvName;
      TextView tvForBaseLineCorrectionOfTvName = ViewBindings.findChildViewById(rootView, id);
      if (tvForBaseLineCorrectionOfTvName == null) {
        break missingId;
      }

      id = R.id.tvForBaseLineCorrectionOfTvPoints;
      TextView tvForBaseLineCorrectionOfTvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvForBaseLineCorrectionOfTvPoints == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // All six lookups must succeed before this line; a layout missing only tvPoints reaches the
      // throw below with id equal to R.id.tvPoints.
      return new PointsItemBinding((ConstraintLayout) rootView, ivImage, ivImageMask,
          tvForBaseLineCorrectionOfTvName, tvForBaseLineCorrectionOfTvPoints, tvName, tvPoints);
    }
    // The message carries the resource name rather than the raw integer, so the failure is
    // readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
