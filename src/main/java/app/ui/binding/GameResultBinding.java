/*
 * Holds typed references to the children of the view that GameDlgBinding binds as its first
 * sub-dialog. There is no inflate method, and the constructor is private, so an instance only
 * comes from bind on an already inflated root. bind checks seven children in a fixed order. It
 * either returns an object whose fields are all non-null or throws naming the first id it could
 * not resolve.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class GameResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names follow the ids, while the constructor parameters use other names; for example,
   * currentBar is stored in lytCurrent.
   */
  @NonNull
  public final MinimizeBinding btnMinimize;

  @NonNull
  public final CoinsCurrentBinding lytCurrent;

  @NonNull
  public final EarnedCoinsBinding lytEarned;

  /**
   * Found under R.id.spaceBtnsHolderAndPoints. A Space draws nothing and is held only as a layout
   * reference.
   */
  @NonNull
  public final Space pointsSpace;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final GameDlgButtonsBinding vBtnsHolder;

  /**
   * A plain View from R.id.vHeadView. Being typed no more narrowly, it offers callers only View
   * methods.
   */
  @NonNull
  public final View vHeadView;

  /**
   * Parameter order must match the call in bind. The four nested bindings have distinct types, but
   * the Space, TextView and View do not guard each other.
   */
  private GameResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MinimizeBinding minimizeButton, @NonNull CoinsCurrentBinding currentBar,
      @NonNull EarnedCoinsBinding earnedBar, @NonNull Space pointsSpace,
      @NonNull TextView statusText, @NonNull GameDlgButtonsBinding buttonsHolder,
      @NonNull View headView) {
    this.rootView = rootView;
    this.btnMinimize = minimizeButton;
    this.lytCurrent = currentBar;
    this.lytEarned = earnedBar;
    this.pointsSpace = pointsSpace;
    this.statusText = statusText;
    this.vBtnsHolder = buttonsHolder;
    this.vHeadView = headView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameResultBinding bind(@NonNull View rootView) {
    // Kept outside the block so the error path below can name whichever lookup failed last.
    int id;
    missingId: {
      id = R.id.btnMinimize;
      // Four of the children are included layouts and are bound through their own bind methods,
      // which may throw for their own missing children.
      View btnMinimize = ViewBindings.findChildViewById(rootView, id);
      if (btnMinimize == null) {
        break missingId;
      }
      MinimizeBinding binding_btnMinimize = MinimizeBinding.bind(btnMinimize);

      id = R.id.lytCurrent;
      View lytCurrent = ViewBindings.findChildViewById(rootView, id);
      if (lytCurrent == null) {
        break missingId;
      }
      CoinsCurrentBinding binding_lytCurrent = CoinsCurrentBinding.bind(lytCurrent);

      id = R.id.lytEarned;
      View lytEarned = ViewBindings.findChildViewById(rootView, id);
      if (lytEarned == null) {
        break missingId;
      }
      EarnedCoinsBinding binding_lytEarned = EarnedCoinsBinding.bind(lytEarned);

      // Checked after lytEarned is bound. If lytEarned's own children and this Space are both
      // missing, the nested failure is the one reported.
      id = R.id.spaceBtnsHolderAndPoints;
      Space pointsSpace = ViewBindings.findChildViewById(rootView, id);
      if (pointsSpace == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.vBtnsHolder;
      View vBtnsHolder = ViewBindings.findChildViewById(rootView, id);
      if (vBtnsHolder == null) {
        break missingId;
      }
      GameDlgButtonsBinding binding_vBtnsHolder = GameDlgButtonsBinding.bind(vBtnsHolder);

      id = R.id.vHeadView;
      View headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last, so a root of another type throws
      // ClassCastException only after all lookups succeed.
      return new GameResultBinding((ConstraintLayout) rootView, binding_btnMinimize,
          binding_lytCurrent, binding_lytEarned, pointsSpace, statusText, binding_vBtnsHolder,
          headView);
    }
    // Example: with vHeadView absent, id equals R.id.vHeadView here, and its full resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
