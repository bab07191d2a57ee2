/*
 * Binds a level panel and a handler view found by id under a given root. bind throws a
 * NullPointerException naming whichever of the two is missing first; otherwise it returns a
 * binding whose root is the given view cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.LevelPanelView;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class LevelPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LevelPanelView levelPanel;

  /**
   * Found by R.id.vHandler and typed as a plain View, so a view of any class with that id is
   * accepted.
   */
  @NonNull
  public final View handler;

  private LevelPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LevelPanelView levelPanel, @NonNull View handler) {
    this.rootView = rootView;
    this.levelPanel = levelPanel;
    this.handler = handler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelPanelBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      // cvLevelPanel is checked before vHandler, so when both are absent the message names
      // cvLevelPanel.
      id = R.id.cvLevelPanel;
      LevelPanelView levelPanel = ViewBindings.findChildViewById(rootView, id);
      if (levelPanel == null) {
        break missingId;
      }

      id = R.id.vHandler;
      View handler = ViewBindings.findChildViewById(rootView, id);
      if (handler == null) {
        break missingId;
      }

      return new LevelPanelBinding((ConstraintLayout) rootView, levelPanel, handler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
