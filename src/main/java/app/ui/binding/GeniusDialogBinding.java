/*
 * Binds the views of a dialog layout whose root is a FrameLayout: a text view used as OK, an
 * image, a constraint layout and two more text views. inflate builds the layout detached, adds it
 * to the parent only when asked, then passes the new root to bind. bind looks each id up in a
 * fixed order and leaves its labelled block at the first null, throwing with that id's resource
 * name. Otherwise it casts the root and builds the binding, whose public fields are set once and
 * are never null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class GeniusDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvCorrectAnswer;

  @NonNull
  public final TextView tvInfo;

  private GeniusDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnOk,
      @NonNull ImageView imageView, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView tvCorrectAnswer, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.imageView = imageView;
    this.mainLayout = mainLayout;
    this.tvCorrectAnswer = tvCorrectAnswer;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeniusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so a given parent only supplies layout
    // parameters; attaching is done by hand below, and a true flag with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.new_frag_genius_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeniusDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvCorrectAnswer;
      TextView tvCorrectAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvCorrectAnswer == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a FrameLayout
      // surfaces as a ClassCastException rather than the missing-view message.
      return new GeniusDialogBinding((FrameLayout) rootView, btnOk, imageView, mainLayout,
          tvCorrectAnswer, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
