/*
 * Inflates a drawer panel that holds four BDrawerItemView entries inside an inner
 * ConstraintLayout, and binds them to typed fields. inflate always inflates detached, adds the
 * root to parent itself only when asked, then hands the new root to bind. bind finds each child by
 * id and requires every one. It casts the root to ConstraintLayout only once all are present.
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

public final class FragLikeBDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BDrawerItemView facebookItem;

  @NonNull
  public final BDrawerItemView playStoreItem;

  @NonNull
  public final BDrawerItemView twitterItem;

  @NonNull
  public final BDrawerItemView itemVkontakte;

  @NonNull
  public final ConstraintLayout mainLayout;

  private FragLikeBDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BDrawerItemView facebookItem, @NonNull BDrawerItemView playStoreItem,
      @NonNull BDrawerItemView twitterItem, @NonNull BDrawerItemView vkontakteItem,
      @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.facebookItem = facebookItem;
    this.playStoreItem = playStoreItem;
    this.twitterItem = twitterItem;
    this.itemVkontakte = vkontakteItem;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragLikeBDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it; a null parent is allowed, but then those params are not generated.
    View root = inflater.inflate(R.layout.new_frag_like_bdrawer, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a null parent combined with true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragLikeBDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.itemFacebook;
      BDrawerItemView facebookItem = ViewBindings.findChildViewById(rootView, id);
      if (facebookItem == null) {
        break missingId;
      }

      id = R.id.itemPlayStore;
      BDrawerItemView playStoreItem = ViewBindings.findChildViewById(rootView, id);
      if (playStoreItem == null) {
        break missingId;
      }

      id = R.id.itemTwitter;
      BDrawerItemView twitterItem = ViewBindings.findChildViewById(rootView, id);
      if (twitterItem == null) {
        break missingId;
      }

      id = R.id.itemVkontakte;
      BDrawerItemView vkontakteItem = ViewBindings.findChildViewById(rootView, id);
      if (vkontakteItem == null) {
        break missingId;
      }

      // The search skips rootView itself, so main_layout has to be on a descendant; an id set only
      // on the root would be reported as missing.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      return new FragLikeBDrawerBinding((ConstraintLayout) rootView, facebookItem, playStoreItem,
          twitterItem, vkontakteItem, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
