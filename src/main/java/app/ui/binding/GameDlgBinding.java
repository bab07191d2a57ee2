/*
 * Binds the new_frag_game_dlg layout, whose ConstraintLayout root holds two sub-views, each
 * wrapped in its own binding. bind finds gameDlgFirst and binds it with GameResultBinding, then
 * finds gameDlgSecond and binds it with ThisIsWrongBinding. A failure in the first nested bind
 * therefore stops before the second is even looked up. Exceptions thrown by a nested bind pass
 * through unchanged.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class GameDlgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameResultBinding gameDlgFirst;

  @NonNull
  public final ThisIsWrongBinding gameDlgSecond;

  /**
   * The same object as rootView, because bind assigns the root itself here.
   */
  @NonNull
  public final ConstraintLayout container;

  private GameDlgBinding(@NonNull ConstraintLayout rootView, @NonNull GameResultBinding firstDlg,
      @NonNull ThisIsWrongBinding secondDlg, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.gameDlgFirst = firstDlg;
    this.gameDlgSecond = secondDlg;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDlgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached, and the addView below is the only attachment. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.new_frag_game_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameDlgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gameDlgFirst;
      View gameDlgFirst = ViewBindings.findChildViewById(rootView, id);
      if (gameDlgFirst == null) {
        break missingId;
      }
      // Only the found sub-view root is passed on. A missing view inside it is reported by
      // GameResultBinding's own exception, not by the message at the end of this method.
      GameResultBinding binding_gameDlgFirst = GameResultBinding.bind(gameDlgFirst);

      id = R.id.gameDlgSecond;
      View gameDlgSecond = ViewBindings.findChildViewById(rootView, id);
      if (gameDlgSecond == null) {
        break missingId;
      }
      ThisIsWrongBinding binding_gameDlgSecond = ThisIsWrongBinding.bind(gameDlgSecond);

      // Cast only after both sub-views are bound, so a root of another type throws
      // ClassCastException at this point.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new GameDlgBinding((ConstraintLayout) rootView, binding_gameDlgFirst,
          binding_gameDlgSecond, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
