/*
 * Binds a question image area of four images: the question picture, a second image found by
 * ivQuestionForBlur, a mask and a zoom control. bind looks the ids up under a root that is already
 * inflated, starting with the zoom control. The first missing id breaks out of the labeled block
 * and is reported by resource name in a NullPointerException. On success the root is cast to
 * ConstraintLayout and returned with the four views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class QuestionImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.btnZoomQuestionImage.
   */
  @NonNull
  public final ImageView zoomButton;

  @NonNull
  public final ImageView question;

  /**
   * Found by R.id.ivQuestionForBlur; this is a separate view from question.
   */
  @NonNull
  public final ImageView questionBlur;

  @NonNull
  public final ImageView questionMask;

  private QuestionImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView zoomButton,
      @NonNull ImageView question, @NonNull ImageView questionBlur,
      @NonNull ImageView questionMask) {
    this.rootView = rootView;
    this.zoomButton = zoomButton;
    this.question = question;
    this.questionBlur = questionBlur;
    this.questionMask = questionMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionImageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.btnZoomQuestionImage;
      ImageView zoomButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      id = R.id.ivQuestion;
      ImageView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.ivQuestionForBlur;
      ImageView questionBlur = ViewBindings.findChildViewById(rootView, id);
      if (questionBlur == null) {
        break missingId;
      }

      id = R.id.ivQuestionMask;
      ImageView questionMask = ViewBindings.findChildViewById(rootView, id);
      if (questionMask == null) {
        break missingId;
      }

      return new QuestionImageBinding((ConstraintLayout) rootView, zoomButton, question,
          questionBlur, questionMask);
    }
    // Reached with id set to the lookup that failed. For example, it holds R.id.ivQuestionMask
    // when the first three views exist but the mask does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
