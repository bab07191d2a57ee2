/*
 * Inflates an answer-button layout straight into a caller-supplied container and exposes six of
 * its inner views as typed fields. inflate adds the layout's views to parent and then binds
 * against parent itself, so the binding's root is the container, not a new view. bind looks the
 * ids up in a fixed order and either returns a binding holding every view or throws, naming the
 * first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class CvBtnAnswerBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final TextView answerLetterText;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final View dash;

  @NonNull
  public final MaskableFrameLayout maskContainer;

  @NonNull
  public final View stroke;

  private CvBtnAnswerBinding(@NonNull View rootView, @NonNull TextView answerText,
      @NonNull TextView answerLetterText, @NonNull ConstraintLayout background,
      @NonNull View dash, @NonNull MaskableFrameLayout maskContainer, @NonNull View stroke) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.answerLetterText = answerLetterText;
    this.background = background;
    this.dash = dash;
    this.maskContainer = maskContainer;
    this.stroke = stroke;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvBtnAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument form attaches the inflated views to parent, which
    // is why the return value is ignored and parent is passed to bind.
    inflater.inflate(R.layout.new_cv_btn_answer_view, parent);
    // Lookups search parent's children in index order, so if this runs twice on the same parent,
    // the first set of views added is the one found.
    return bind(parent);
  }

  @NonNull
  public static CvBtnAnswerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_ans_tvAnswer;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.btn_ans_tvAnswerLetter;
      TextView answerLetterText = ViewBindings.findChildViewById(rootView, id);
      if (answerLetterText == null) {
        break missingId;
      }

      id = R.id.vBtnBackground;
      ConstraintLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.vDash;
      View dash = ViewBindings.findChildViewById(rootView, id);
      if (dash == null) {
        break missingId;
      }

      id = R.id.vMaskContainer;
      MaskableFrameLayout maskContainer = ViewBindings.findChildViewById(rootView, id);
      if (maskContainer == null) {
        break missingId;
      }

      id = R.id.vStroke;
      View stroke = ViewBindings.findChildViewById(rootView, id);
      if (stroke == null) {
        break missingId;
      }

      return new CvBtnAnswerBinding(rootView, answerText, answerLetterText, background, dash,
          maskContainer, stroke);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
