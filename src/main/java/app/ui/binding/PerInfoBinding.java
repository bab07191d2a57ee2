/*
 * Binds a player info card. The card holds a coin image, an ImageView subclass image with a mask
 * image over it, and a name text and a points text, each with a second text view found by a
 * matching id. inflate builds new_cv_per_info_view detached, optionally adds it to parent, and
 * then hands it to bind. bind looks up the seven ids in order and throws a NullPointerException
 * naming the first one absent. Only when all seven are found does it cast the root to
 * ConstraintLayout and build the binding.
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

import com.prirovex.milyoncu.view.customviews.BackfillerImageView;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class PerInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coin;

  @NonNull
  public final BackfillerImageView image;

  @NonNull
  public final ImageView imageMask;

  /**
   * Found by R.id.tvForBaseLineCorrectionOfTvName; this is a separate view from name.
   */
  @NonNull
  public final TextView nameBaseline;

  /**
   * Found by R.id.tvForBaseLineCorrectionOfTvPoints; this is a separate view from points.
   */
  @NonNull
  public final TextView pointsBaseline;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView points;

  private PerInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coin,
      @NonNull BackfillerImageView image, @NonNull ImageView imageMask,
      @NonNull TextView nameBaseline, @NonNull TextView pointsBaseline, @NonNull TextView name,
      @NonNull TextView points) {
    this.rootView = rootView;
    this.coin = coin;
    this.image = image;
    this.imageMask = imageMask;
    this.nameBaseline = nameBaseline;
    this.pointsBaseline = pointsBaseline;
    this.name = name;
    this.points = points;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_cv_per_info_view, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true. When it is false, parent may be null
      // and only affects how root is inflated.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCoin;
      ImageView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.ivImage;
      // If the view with id ivImage is not a BackfillerImageView, this assignment throws
      // ClassCastException instead of breaking out to the missing-id message.
      BackfillerImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivImageMask;
      ImageView imageMask = ViewBindings.findChildViewById(rootView, id);
      if (imageMask == null) {
        break missingId;
      }

      id = R.id.tvForBaseLineCorrectionOfTvName;
      TextView nameBaseline = ViewBindings.findChildViewById(rootView, id);
      if (nameBaseline == null) {
        break missingId;
      }

      id = R.id.tvForBaseLineCorrectionOfTvPoints;
      TextView pointsBaseline = ViewBindings.findChildViewById(rootView, id);
      if (pointsBaseline == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      return new PerInfoBinding((ConstraintLayout) rootView, coin, image, imageMask, nameBaseline,
          pointsBaseline, name, points);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
