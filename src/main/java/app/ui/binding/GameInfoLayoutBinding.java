/*
 * Builds a two-level binding in which the outer layout's two child containers are found by id.
 * Each container is handed to its own binding class, PointsItemBinding or GameInfoCase2Binding,
 * which looks up its own children. inflate creates the layout without attaching it, optionally
 * adds it to parent, and then binds it. A failure at either level ends in a NullPointerException
 * naming the missing id.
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

public final class GameInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PointsItemBinding caseOneInfo;

  @NonNull
  public final GameInfoCase2Binding caseTwoInfo;

  private GameInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PointsItemBinding caseOneInfo, @NonNull GameInfoCase2Binding caseTwoInfo) {
    this.rootView = rootView;
    this.caseOneInfo = caseOneInfo;
    this.caseTwoInfo = caseTwoInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards means bind always receives
    // the new layout's own root, never parent.
    View root = inflater.inflate(R.layout.new_cv_game_info_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameInfoLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.gameInfoCase1;
      View caseOneInfo = ViewBindings.findChildViewById(rootView, id);
      if (caseOneInfo == null) {
        break missingId;
      }
      // A missing child of gameInfoCase1 throws from PointsItemBinding.bind, so gameInfoCase2 is
      // never checked in that case.
      PointsItemBinding binding_caseOneInfo = PointsItemBinding.bind(caseOneInfo);

      id = R.id.gameInfoCase2;
      View caseTwoInfo = ViewBindings.findChildViewById(rootView, id);
      if (caseTwoInfo == null) {
        break missingId;
      }
      GameInfoCase2Binding binding_caseTwoInfo = GameInfoCase2Binding.bind(caseTwoInfo);

      return new GameInfoLayoutBinding((ConstraintLayout) rootView, binding_caseOneInfo,
          binding_caseTwoInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
