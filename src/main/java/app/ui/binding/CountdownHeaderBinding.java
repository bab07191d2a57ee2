/*
 * Binds the four views a countdown header needs to typed fields, looking each one up by resource
 * id among the descendants of a root that is already inflated. bind runs the lookups one at a time
 * inside a labeled block. The first null result breaks out with id still holding the failing id,
 * and that id's resource name goes into the thrown NullPointerException. Only when every lookup
 * succeeds is the root cast to ConstraintLayout and the binding built, so a constructed instance
 * has no null fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.GameInfoView;
import com.prirovex.milyoncu.view.customviews.progressbar.CircularProgressBar;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class CountdownHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameInfoView gameInfo;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final ImageView sound;

  @NonNull
  public final CircularProgressBar countdownBar;

  private CountdownHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull GameInfoView gameInfo, @NonNull ImageView backArrow, @NonNull ImageView sound,
      @NonNull CircularProgressBar countdownBar) {
    this.rootView = rootView;
    this.gameInfo = gameInfo;
    this.backArrow = backArrow;
    this.sound = sound;
    this.countdownBar = countdownBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CountdownHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // The lookups run in a fixed order, so if both ivSound and progressBarCountdownBar are absent,
    // the exception names ivSound, because the break happens on the first failure.
    missingId: {
      id = R.id.gameInfo;
      GameInfoView gameInfo = ViewBindings.findChildViewById(rootView, id);
      if (gameInfo == null) {
        break missingId;
      }

      id = R.id.ivBackArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.ivSound;
      ImageView sound = ViewBindings.findChildViewById(rootView, id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.progressBarCountdownBar;
      CircularProgressBar countdownBar = ViewBindings.findChildViewById(rootView, id);
      if (countdownBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // four children were found.
      return new CountdownHeaderBinding((ConstraintLayout) rootView, gameInfo, backArrow, sound,
          countdownBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
