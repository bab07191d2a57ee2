/*
 * Binds a help button layout made of four images and a count text, either by inflating
 * new_cv_help_btn_view or by binding a view that already exists. inflate always passes the
 * inflated root to bind. bind looks each id up under that root in a fixed order and stops at the
 * first one that is missing, throwing a NullPointerException with its resource name. The returned
 * binding holds the root as a ConstraintLayout plus the five views it found.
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

public final class HelpButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final ImageView helpVideoAd;

  /**
   * Found by R.id.ivHelpX.
   */
  @NonNull
  public final ImageView helpClose;

  /**
   * Found by R.id.ivRipple.
   */
  @NonNull
  public final ImageView ripple;

  @NonNull
  public final TextView helpCount;

  private HelpButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView helpImage,
      @NonNull ImageView helpVideoAd, @NonNull ImageView helpClose, @NonNull ImageView ripple,
      @NonNull TextView helpCount) {
    this.rootView = rootView;
    this.helpImage = helpImage;
    this.helpVideoAd = helpVideoAd;
    this.helpClose = helpClose;
    this.ripple = ripple;
    this.helpCount = helpCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from adding root to parent, while parent is still used to
    // build root's layout parameters.
    View root = inflater.inflate(R.layout.new_cv_help_btn_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.ivHelpImage;
      ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      id = R.id.ivHelpVideoAd;
      ImageView helpVideoAd = ViewBindings.findChildViewById(rootView, id);
      if (helpVideoAd == null) {
        break missingId;
      }

      id = R.id.ivHelpX;
      ImageView helpClose = ViewBindings.findChildViewById(rootView, id);
      if (helpClose == null) {
        break missingId;
      }

      id = R.id.ivRipple;
      ImageView ripple = ViewBindings.findChildViewById(rootView, id);
      if (ripple == null) {
        break missingId;
      }

      id = R.id.tvHelpCount;
      TextView helpCount = ViewBindings.findChildViewById(rootView, id);
      if (helpCount == null) {
        break missingId;
      }

      return new HelpButtonBinding((ConstraintLayout) rootView, helpImage, helpVideoAd, helpClose,
          ripple, helpCount);
    }
    // id still holds the last value assigned, which is the one whose lookup returned null. For
    // example, a layout missing only ivRipple reports ivRipple's name after helpImage, helpVideoAd
    // and helpClose were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
