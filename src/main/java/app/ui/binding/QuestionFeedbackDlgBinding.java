/*
 * Binds the feedback dialog layout, whose root is a FrameLayout holding a ConstraintLayout
 * main_layout, close and submit text buttons, a Material text input with its layout, a spinner and
 * two info text views. inflate creates the view from new_frag_question_feedback_dlg and hands it
 * to bind. bind resolves eight children in order and builds the instance. bind can also be called
 * directly on a view inflated elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class QuestionFeedbackDlgBinding implements ViewBinding {
  /**
   * This root is a FrameLayout, unlike the ConstraintLayout roots of the smaller bindings, so
   * getRoot and the cast in bind use this type.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextInputEditText etYourMessage;

  @NonNull
  public final TextInputLayout itFeedback;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Filled from R.id.spinnerAnswers, so code looking for spinnerAnswers finds it in this field.
   */
  @NonNull
  public final AppCompatSpinner answersSpinner;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSelectNotif;

  private QuestionFeedbackDlgBinding(@NonNull FrameLayout root, @NonNull TextView btnClose,
      @NonNull TextView btnSubmit, @NonNull TextInputEditText etYourMessage,
      @NonNull TextInputLayout itFeedback, @NonNull ConstraintLayout mainLayout,
      @NonNull AppCompatSpinner spinnerAnswers, @NonNull TextView tvInfo,
      @NonNull TextView tvSelectNotif) {
    this.root = root;
    this.btnClose = btnClose;
    this.btnSubmit = btnSubmit;
    this.etYourMessage = etYourMessage;
    this.itFeedback = itFeedback;
    this.mainLayout = mainLayout;
    this.answersSpinner = spinnerAnswers;
    this.tvInfo = tvInfo;
    this.tvSelectNotif = tvSelectNotif;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static QuestionFeedbackDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent lets the inflater compute
    // layout params from parent without adding the view yet.
    View root = inflater.inflate(R.layout.new_frag_question_feedback_dlg, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so when a child is missing the view has already been added
    // to parent before the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static QuestionFeedbackDlgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etYourMessage;
      TextInputEditText etYourMessage = ViewBindings.findChildViewById(rootView, id);
      if (etYourMessage == null) {
        break missingId;
      }

      id = R.id.itFeedback;
      TextInputLayout itFeedback = ViewBindings.findChildViewById(rootView, id);
      if (itFeedback == null) {
        break missingId;
      }

      // The id is main_layout while the field is mainLayout; this child is searched among the
      // root's descendants, not taken from the root.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.spinnerAnswers;
      AppCompatSpinner spinnerAnswers = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAnswers == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvSelectNotif;
      TextView tvSelectNotif = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNotif == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, matching the type getRoot declares.
      return new QuestionFeedbackDlgBinding((FrameLayout) rootView, btnClose, btnSubmit,
          etYourMessage, itFeedback, mainLayout, spinnerAnswers, tvInfo, tvSelectNotif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
