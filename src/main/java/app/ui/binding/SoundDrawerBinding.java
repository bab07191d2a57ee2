/*
 * Binds the new_frag_sound_bdrawer layout, a ConstraintLayout root holding two BDrawerItemView
 * entries, itemMusic and itemSound, and a nested ConstraintLayout main_layout. inflate creates the
 * view and calls bind. bind finds the three children in order and either returns the binding or
 * throws, naming the first missing id.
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

public final class SoundDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BDrawerItemView itemMusic;

  @NonNull
  public final BDrawerItemView itemSound;

  /**
   * A descendant with id main_layout, a different object from the root returned by getRoot even
   * though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  private SoundDrawerBinding(@NonNull ConstraintLayout root, @NonNull BDrawerItemView itemMusic,
      @NonNull BDrawerItemView itemSound, @NonNull ConstraintLayout mainLayout) {
    this.root = root;
    this.itemMusic = itemMusic;
    this.itemSound = itemSound;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SoundDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, with parent supplying layout params; passing attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.new_frag_sound_bdrawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundDrawerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      // Music is checked before sound, so a layout lacking both reports itemMusic.
      id = R.id.itemMusic;
      BDrawerItemView itemMusic = ViewBindings.findChildViewById(rootView, id);
      if (itemMusic == null) {
        break missingId;
      }

      id = R.id.itemSound;
      BDrawerItemView itemSound = ViewBindings.findChildViewById(rootView, id);
      if (itemSound == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups pass.
      return new SoundDrawerBinding((ConstraintLayout) rootView, itemMusic, itemSound, mainLayout);
    }
    // The NullPointerException carries the id's resource name, so the message ends in id/itemSound
    // when only that entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
