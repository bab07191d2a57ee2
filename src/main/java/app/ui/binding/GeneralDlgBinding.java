/*
 * Binds the new_frag_general_dlg layout: a FrameLayout root with a ConstraintLayout, a title, a
 * content text and two TextView buttons. inflate builds the tree detached, optionally attaches it,
 * and delegates to bind. bind looks up the five children in order and fails with the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class GeneralDlgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.btn1, and button2 under R.id.btn2. Being TextViews, they carry their own
   * text, and any click handling is set by callers.
   */
  @NonNull
  public final TextView button1;

  @NonNull
  public final TextView button2;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so every instance passes through bind's null checks. Four of the parameters are
   * TextViews, so their order must match the call in bind.
   */
  private GeneralDlgBinding(@NonNull FrameLayout rootView, @NonNull TextView button1,
      @NonNull TextView button2, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.mainLayout = mainLayout;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeneralDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching separately keeps the returned root equal to the inflated layout
    // in both cases.
    View root = inflater.inflate(R.layout.new_frag_general_dlg, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralDlgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each search so that a break leaves the failing id in it.
      id = R.id.btn1;
      TextView button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups and throws ClassCastException for
      // any other root type.
      return new GeneralDlgBinding((FrameLayout) rootView, button1, button2, mainLayout,
          contentText, titleText);
    }
    // Example: if tvContent is missing, id equals R.id.tvContent and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
