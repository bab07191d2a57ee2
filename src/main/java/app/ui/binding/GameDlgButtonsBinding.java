/*
 * Binds four GameDlgBtnView children of a ConstraintLayout root to typed fields. bind resolves
 * btnBonus, btnGD1, btnGD2 and btnSecondChance in that order. It either returns an instance
 * holding all four or throws, naming the first absent id. There is no inflate here, so callers
 * pass an already inflated view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.GameDlgBtnView;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class GameDlgButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final GameDlgBtnView btnBonus;

  /**
   * Set from the view with id btnGD1; gameButton2 likewise holds btnGD2.
   */
  @NonNull
  public final GameDlgBtnView gameButton1;

  @NonNull
  public final GameDlgBtnView gameButton2;

  @NonNull
  public final GameDlgBtnView btnSecondChance;

  private GameDlgButtonsBinding(@NonNull ConstraintLayout root, @NonNull GameDlgBtnView btnBonus,
      @NonNull GameDlgBtnView btnGD1, @NonNull GameDlgBtnView btnGD2,
      @NonNull GameDlgBtnView btnSecondChance) {
    this.root = root;
    this.btnBonus = btnBonus;
    this.gameButton1 = btnGD1;
    this.gameButton2 = btnGD2;
    this.btnSecondChance = btnSecondChance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GameDlgButtonsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.btnBonus;
      // findChildViewById's result type is inferred from the variable, so a view with this id that
      // is not a GameDlgBtnView fails with ClassCastException here rather than returning null.
      GameDlgBtnView btnBonus = ViewBindings.findChildViewById(rootView, id);
      if (btnBonus == null) {
        break missingId;
      }

      id = R.id.btnGD1;
      GameDlgBtnView btnGD1 = ViewBindings.findChildViewById(rootView, id);
      if (btnGD1 == null) {
        break missingId;
      }

      id = R.id.btnGD2;
      GameDlgBtnView btnGD2 = ViewBindings.findChildViewById(rootView, id);
      if (btnGD2 == null) {
        break missingId;
      }

      id = R.id.btnSecondChance;
      GameDlgBtnView btnSecondChance = ViewBindings.findChildViewById(rootView, id);
      if (btnSecondChance == null) {
        break missingId;
      }

      return new GameDlgButtonsBinding((ConstraintLayout) rootView, btnBonus, btnGD1, btnGD2,
          btnSecondChance);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message, so the
    // message ends in id/btnGD2 when only that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
