/*
 * Binds an already-inflated layout's four child views, two ImageViews and two TextViews, to typed
 * fields so callers need no repeated lookups. There is no inflate method, so the caller inflates
 * the view and then calls bind. bind checks each id in turn and builds the binding only when all
 * four are found. Otherwise it throws, naming the first id that was absent.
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

public final class CoinsCurrentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coinsIcon;

  @NonNull
  public final ImageView dashIcon;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final TextView currentLabelText;

  private CoinsCurrentBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coinsIcon,
      @NonNull ImageView dashIcon, @NonNull TextView currentText,
      @NonNull TextView currentLabelText) {
    this.rootView = rootView;
    this.coinsIcon = coinsIcon;
    this.dashIcon = dashIcon;
    this.currentText = currentText;
    this.currentLabelText = currentLabelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinsCurrentBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block skips the constructor and falls through to the throw below, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.ivCoinsSmall;
      ImageView coinsIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinsIcon == null) {
        break missingId;
      }

      id = R.id.ivDashSmall;
      ImageView dashIcon = ViewBindings.findChildViewById(rootView, id);
      if (dashIcon == null) {
        break missingId;
      }

      id = R.id.tvCurrent;
      TextView currentText = ViewBindings.findChildViewById(rootView, id);
      if (currentText == null) {
        break missingId;
      }

      id = R.id.tvCurrentLabel;
      TextView currentLabelText = ViewBindings.findChildViewById(rootView, id);
      if (currentLabelText == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new CoinsCurrentBinding((ConstraintLayout) rootView, coinsIcon, dashIcon, currentText,
          currentLabelText);
    }
    // getResourceName turns the failing numeric id into its full resource name, so the exception
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
