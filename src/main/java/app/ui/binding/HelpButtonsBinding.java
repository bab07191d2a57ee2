/*
 * Collects five HelpBtnView buttons from a root that is already inflated, each found by its own
 * id. bind checks them in the order eye show, fifty-fifty, genius, refresh, two attempts. The
 * first one missing ends the lookup and produces a NullPointerException carrying that id's
 * resource name. The class only binds, so the caller must inflate the root first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.HelpBtnView;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class HelpButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HelpBtnView eyeShowButton;

  @NonNull
  public final HelpBtnView fiftyFiftyButton;

  @NonNull
  public final HelpBtnView geniusButton;

  @NonNull
  public final HelpBtnView refreshButton;

  @NonNull
  public final HelpBtnView twoAttemptsButton;

  private HelpButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HelpBtnView eyeShowButton, @NonNull HelpBtnView fiftyFiftyButton,
      @NonNull HelpBtnView geniusButton, @NonNull HelpBtnView refreshButton,
      @NonNull HelpBtnView twoAttemptsButton) {
    this.rootView = rootView;
    this.eyeShowButton = eyeShowButton;
    this.fiftyFiftyButton = fiftyFiftyButton;
    this.geniusButton = geniusButton;
    this.refreshButton = refreshButton;
    this.twoAttemptsButton = twoAttemptsButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpButtonsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    // If a view with one of these ids exists but is not a HelpBtnView, the assignment throws
    // ClassCastException instead of reaching the missing-id message.
    missingId: {
      id = R.id.btnEyeShow;
      HelpBtnView eyeShowButton = ViewBindings.findChildViewById(rootView, id);
      if (eyeShowButton == null) {
        break missingId;
      }

      id = R.id.btnFiftyFifty;
      HelpBtnView fiftyFiftyButton = ViewBindings.findChildViewById(rootView, id);
      if (fiftyFiftyButton == null) {
        break missingId;
      }

      id = R.id.btnGenius;
      HelpBtnView geniusButton = ViewBindings.findChildViewById(rootView, id);
      if (geniusButton == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      HelpBtnView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.btnTwoAttempts;
      HelpBtnView twoAttemptsButton = ViewBindings.findChildViewById(rootView, id);
      if (twoAttemptsButton == null) {
        break missingId;
      }

      // The returned binding's root is rootView cast to ConstraintLayout; the five buttons stay in
      // that view tree, and the binding only holds references to them.
      return new HelpButtonsBinding((ConstraintLayout) rootView, eyeShowButton, fiftyFiftyButton,
          geniusButton, refreshButton, twoAttemptsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
