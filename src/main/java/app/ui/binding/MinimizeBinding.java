/*
 * Binds a ConstraintLayout root containing the text view tvMinimize and a plain View vStroke, and
 * bind fails fast when either child is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class MinimizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView tvMinimize;

  /**
   * Typed only as View, so callers get no widget-specific methods without casting.
   */
  @NonNull
  public final View vStroke;

  private MinimizeBinding(@NonNull ConstraintLayout root, @NonNull TextView tvMinimize,
      @NonNull View vStroke) {
    this.root = root;
    this.tvMinimize = tvMinimize;
    this.vStroke = vStroke;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MinimizeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // tvMinimize is looked up first, so if both children are missing the error names tvMinimize.
    missingId: {
      id = R.id.tvMinimize;
      TextView tvMinimize = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimize == null) {
        break missingId;
      }

      id = R.id.vStroke;
      View vStroke = ViewBindings.findChildViewById(rootView, id);
      if (vStroke == null) {
        break missingId;
      }

      // The root itself is not searched by id; it is only cast, and only after both lookups
      // succeed.
      return new MinimizeBinding((ConstraintLayout) rootView, tvMinimize, vStroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
