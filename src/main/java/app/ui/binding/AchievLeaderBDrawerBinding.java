/*
 * Wraps the layout new_frag_achiev_leader_bdrawer so callers reach its two BDrawerItemView entries
 * and inner ConstraintLayout as fields instead of looking them up by id. Either inflate creates
 * the layout and passes its root to bind, or a caller hands an already inflated root straight to
 * bind. Both paths end in the private constructor, so every instance holds only views that bind
 * actually found under one root.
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

import com.prirovex.milyoncu.view.customviews.BDrawerItemView;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class AchievLeaderBDrawerBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so the root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BDrawerItemView itemAchievements;

  @NonNull
  public final BDrawerItemView itemLeaderboard;

  @NonNull
  public final ConstraintLayout mainLayout;

  private AchievLeaderBDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BDrawerItemView itemAchievements, @NonNull BDrawerItemView itemLeaderboard,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.itemAchievements = itemAchievements;
    this.itemLeaderboard = itemLeaderboard;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AchievLeaderBDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at the layout's own top view, while parent
    // still supplies layout params. Passing true would return parent instead. attachToParent true
    // therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.new_frag_achiev_leader_bdrawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AchievLeaderBDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The binding field and the resource id are spelled differently.
      id = R.id.itemAcievements;
      BDrawerItemView itemAchievements = ViewBindings.findChildViewById(rootView, id);
      if (itemAchievements == null) {
        break missingId;
      }

      id = R.id.itemLeaderboard;
      BDrawerItemView itemLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (itemLeaderboard == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      return new AchievLeaderBDrawerBinding((ConstraintLayout) rootView, itemAchievements,
          itemLeaderboard, mainLayout);
    }
    // Only the first missing view in lookup order is reported. For example, with itemLeaderboard
    // and main_layout both absent, the message names itemLeaderboard's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
