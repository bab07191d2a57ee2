/*
 * Wraps a drawer item's three child views (an icon, a switch and a text) in one object, so callers
 * reach them through fields instead of repeated lookups. inflate adds the layout's views straight
 * into the given parent and hands that parent to bind. bind resolves each child by id, stops at
 * the first one missing and reports it by resource name. The parent is therefore the root that
 * getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class BDrawerItemBinding implements ViewBinding {
  /**
   * When built through inflate this holds the caller's parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final SwitchCompat switchComponent;

  @NonNull
  public final TextView tvItemText;

  private BDrawerItemBinding(@NonNull View rootView, @NonNull ImageView ivItemIcon,
      @NonNull SwitchCompat switchComponent, @NonNull TextView tvItemText) {
    this.rootView = rootView;
    this.ivItemIcon = ivItemIcon;
    this.switchComponent = switchComponent;
    this.tvItemText = tvItemText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BDrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so a null parent is rejected here with a message
    // naming it, before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated views to parent and its return value is ignored,
    // which is why bind is given parent itself.
    inflater.inflate(R.layout.new_cv_bdrawer_item_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BDrawerItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivItemIcon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.switchComponent;
      SwitchCompat switchComponent = ViewBindings.findChildViewById(rootView, id);
      if (switchComponent == null) {
        break missingId;
      }

      id = R.id.tvItemText;
      TextView tvItemText = ViewBindings.findChildViewById(rootView, id);
      if (tvItemText == null) {
        break missingId;
      }

      return new BDrawerItemBinding(rootView, ivItemIcon, switchComponent, tvItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
