/*
 * Binds a level row made of a coin image, a dash view and a level text. Unlike the other inflate
 * methods, inflate here attaches the layout straight into parent and then binds parent itself. The
 * three ids are therefore searched among parent's descendants, and the binding's root is parent.
 * bind keeps rootView as a plain View with no cast, so any view that contains the three ids can
 * serve as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class LevelItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView coins;

  @NonNull
  public final View levelItemDash;

  @NonNull
  public final TextView levelText;

  private LevelItemBinding(@NonNull View rootView, @NonNull ImageView coins,
      @NonNull View levelItemDash, @NonNull TextView levelText) {
    this.rootView = rootView;
    this.coins = coins;
    this.levelItemDash = levelItemDash;
    this.levelText = levelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required and the layout is always attached to it.
   * bind then runs on parent itself, so the children are found among the parent's descendants.
   */
  @NonNull
  public static LevelItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout because parent is non-null. Its return value
    // is not needed, since bind works on parent.
    inflater.inflate(R.layout.new_cv_level_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LevelItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCoins;
      ImageView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.ivDash_level_item;
      View levelItemDash = ViewBindings.findChildViewById(rootView, id);
      if (levelItemDash == null) {
        break missingId;
      }

      id = R.id.tvLevelText_level_item;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      return new LevelItemBinding(rootView, coins, levelItemDash, levelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
