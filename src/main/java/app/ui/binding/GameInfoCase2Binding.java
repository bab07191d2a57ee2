/*
 * Wraps a view that holds an image and a points text, both found by id under the given root. bind
 * throws a NullPointerException naming the first id it cannot find; otherwise it returns a binding
 * whose root is that view cast to ConstraintLayout.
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

public final class GameInfoCase2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from R.id.imageView7, so the field name does not match its id.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView pointsText;

  private GameInfoCase2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView pointsText) {
    this.rootView = rootView;
    this.image = image;
    this.pointsText = pointsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameInfoCase2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView7;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvPointsCase2;
      TextView pointsText = ViewBindings.findChildViewById(rootView, id);
      if (pointsText == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null; a root of any other type fails this
      // cast with ClassCastException.
      return new GameInfoCase2Binding((ConstraintLayout) rootView, image, pointsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
