/*
 * Binds the main screen layout, a ConstraintLayout root with three LinearLayout containers. The
 * one-argument inflate delegates with no parent and no attaching, and the three-argument form may
 * add the new root to a parent. Both end in bind, which resolves the containers in order and
 * throws on the first missing id with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout lytAdmobContainer;

  @NonNull
  public final LinearLayout lytAppodealContainer;

  private MainActivityBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout lytAdmobContainer, @NonNull LinearLayout lytAppodealContainer) {
    this.rootView = rootView;
    this.container = container;
    this.lytAdmobContainer = lytAdmobContainer;
    this.lytAppodealContainer = lytAppodealContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false means no parent layout parameters are generated and nothing is
    // attached; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This id comes from the Material Components library's R class, not the app's, so the
      // layout's view must carry that shared id for the lookup to succeed.
      id = com.google.android.material.R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lytAdmobContainer;
      LinearLayout lytAdmobContainer = ViewBindings.findChildViewById(rootView, id);
      if (lytAdmobContainer == null) {
        break missingId;
      }

      id = R.id.lytAppodealContainer;
      LinearLayout lytAppodealContainer = ViewBindings.findChildViewById(rootView, id);
      if (lytAppodealContainer == null) {
        break missingId;
      }

      // The cast happens after all three containers are found; a root of another type gives a
      // ClassCastException.
      return new MainActivityBinding((ConstraintLayout) rootView, container, lytAdmobContainer,
          lytAppodealContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
