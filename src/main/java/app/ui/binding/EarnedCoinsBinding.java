/*
 * Wraps a layout whose root is a ConstraintLayout holding two images and two text views, and
 * exposes those children as typed fields. bind looks each child up by id in a fixed order. It
 * either returns a fully populated instance or throws, so a constructed binding never has a
 * missing view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class EarnedCoinsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView ivCoinsLarge;

  @NonNull
  public final ImageView ivDashLarge;

  /**
   * Holds the view found under R.id.tvEarned, so code looking for tvEarned finds it in this field.
   */
  @NonNull
  public final TextView pointsText;

  @NonNull
  public final TextView tvEarnedLabel;

  private EarnedCoinsBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivCoinsLarge,
      @NonNull ImageView ivDashLarge, @NonNull TextView tvEarned,
      @NonNull TextView tvEarnedLabel) {
    this.root = root;
    this.ivCoinsLarge = ivCoinsLarge;
    this.ivDashLarge = ivDashLarge;
    this.pointsText = tvEarned;
    this.tvEarnedLabel = tvEarnedLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EarnedCoinsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // id keeps the last id tried, so after a break it names the first missing view in lookup
    // order; if ivCoinsLarge is present but ivDashLarge is not, the message names ivDashLarge.
    missingId: {
      id = R.id.ivCoinsLarge;
      ImageView ivCoinsLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivCoinsLarge == null) {
        break missingId;
      }

      id = R.id.ivDashLarge;
      ImageView ivDashLarge = ViewBindings.findChildViewById(rootView, id);
      if (ivDashLarge == null) {
        break missingId;
      }

      id = R.id.tvEarned;
      TextView tvEarned = ViewBindings.findChildViewById(rootView, id);
      if (tvEarned == null) {
        break missingId;
      }

      id = R.id.tvEarnedLabel;
      TextView tvEarnedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnedLabel == null) {
        break missingId;
      }

      // The cast runs only after every child is found, and it throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new EarnedCoinsBinding((ConstraintLayout) rootView, ivCoinsLarge, ivDashLarge,
          tvEarned, tvEarnedLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
