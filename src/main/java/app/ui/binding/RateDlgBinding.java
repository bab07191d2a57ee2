/*
 * Binds the rating dialog layout new_frag_rate_dlg. Its FrameLayout root holds five star images,
 * later and submit text buttons, a Material message input, two constraint Groups, four Guidelines
 * and several text and plain views. inflate creates the view and calls bind. bind resolves 22
 * children by id in a fixed order, reuses the root itself as fragmentDialogueMonth and passes
 * everything to the private constructor. Any missing id aborts with an exception naming it.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class RateDlgBinding implements ViewBinding {
  /**
   * Same object as fragmentDialogueMonth, because bind passes the cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnLater;

  /**
   * The five star ImageViews are separate fields rather than an array, so code that handles all of
   * them must list btnStar1 to btnStar5 itself.
   */
  @NonNull
  public final ImageView btnStar1;

  @NonNull
  public final ImageView btnStar2;

  @NonNull
  public final ImageView btnStar3;

  @NonNull
  public final ImageView btnStar4;

  @NonNull
  public final ImageView btnStar5;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final TextInputEditText etYourMessage;

  /**
   * Not a child lookup: bind sets this to the root, so it equals getRoot() and changing its
   * visibility affects the whole bound layout.
   */
  @NonNull
  public final FrameLayout fragmentDialogueMonth;

  /**
   * A ConstraintLayout Group sets the visibility of every view it references at once.
   */
  @NonNull
  public final Group groupEtYourMessage;

  @NonNull
  public final Group groupSmile;

  /**
   * The four Guidelines are exposed as fields, and bind requires all four to be present.
   */
  @NonNull
  public final Guideline guideline26;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final TextInputLayout itYourMessage;

  @NonNull
  public final ImageView ivSmile;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMessageForPlayStore;

  @NonNull
  public final TextView tvSmile;

  /**
   * Looked up under R.id.upper_background.
   */
  @NonNull
  public final View upperBackground;

  @NonNull
  public final View view6;

  /**
   * Takes 24 arguments in the order bind supplies them; many share a type, so two swapped
   * arguments would still compile, and the order must match the parameter list.
   */
  private RateDlgBinding(@NonNull FrameLayout rootView, @NonNull TextView btnLater,
      @NonNull ImageView btnStar1, @NonNull ImageView btnStar2, @NonNull ImageView btnStar3,
      @NonNull ImageView btnStar4, @NonNull ImageView btnStar5, @NonNull TextView btnSubmit,
      @NonNull TextInputEditText etYourMessage, @NonNull FrameLayout fragmentDialogueMonth,
      @NonNull Group groupEtYourMessage, @NonNull Group groupSmile, @NonNull Guideline guideline26,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6, @NonNull Guideline guideline7,
      @NonNull TextInputLayout itYourMessage, @NonNull ImageView ivSmile,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView tvMessage,
      @NonNull TextView tvMessageForPlayStore, @NonNull TextView tvSmile,
      @NonNull View upperBackground, @NonNull View view6) {
    this.rootView = rootView;
    this.btnLater = btnLater;
    this.btnStar1 = btnStar1;
    this.btnStar2 = btnStar2;
    this.btnStar3 = btnStar3;
    this.btnStar4 = btnStar4;
    this.btnStar5 = btnStar5;
    this.btnSubmit = btnSubmit;
    this.etYourMessage = etYourMessage;
    this.fragmentDialogueMonth = fragmentDialogueMonth;
    this.groupEtYourMessage = groupEtYourMessage;
    this.groupSmile = groupSmile;
    this.guideline26 = guideline26;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.itYourMessage = itYourMessage;
    this.ivSmile = ivSmile;
    this.mainLayout = mainLayout;
    this.tvMessage = tvMessage;
    this.tvMessageForPlayStore = tvMessageForPlayStore;
    this.tvSmile = tvSmile;
    this.upperBackground = upperBackground;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it, while
    // the add to parent is left to the check below.
    View root = inflater.inflate(R.layout.new_frag_rate_dlg, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateDlgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.btnLater;
      TextView btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      // Stars are looked up from 1 to 5; if btnStar3 and btnStar4 are both missing, id stops at
      // R.id.btnStar3 and only that name is reported.
      id = R.id.btnStar1;
      ImageView btnStar1 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar1 == null) {
        break missingId;
      }

      id = R.id.btnStar2;
      ImageView btnStar2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar2 == null) {
        break missingId;
      }

      id = R.id.btnStar3;
      ImageView btnStar3 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar3 == null) {
        break missingId;
      }

      id = R.id.btnStar4;
      ImageView btnStar4 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar4 == null) {
        break missingId;
      }

      id = R.id.btnStar5;
      ImageView btnStar5 = ViewBindings.findChildViewById(rootView, id);
      if (btnStar5 == null) {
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

      // The root doubles as fragmentDialogueMonth, so id is not changed here and a later failure
      // still reports the id of the lookup that failed. This cast throws ClassCastException before
      // any later lookup if the root is not a FrameLayout.
      FrameLayout fragmentDialogueMonth = (FrameLayout) rootView;

      id = R.id.groupEtYourMessage;
      Group groupEtYourMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupEtYourMessage == null) {
        break missingId;
      }

      id = R.id.groupSmile;
      Group groupSmile = ViewBindings.findChildViewById(rootView, id);
      if (groupSmile == null) {
        break missingId;
      }

      // Guidelines are looked up in the order 26, 5, 6, 7, the same order as the constructor's
      // parameters.
      id = R.id.guideline26;
      Guideline guideline26 = ViewBindings.findChildViewById(rootView, id);
      if (guideline26 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.itYourMessage;
      TextInputLayout itYourMessage = ViewBindings.findChildViewById(rootView, id);
      if (itYourMessage == null) {
        break missingId;
      }

      id = R.id.ivSmile;
      ImageView ivSmile = ViewBindings.findChildViewById(rootView, id);
      if (ivSmile == null) {
        break missingId;
      }

      // main_layout is found among the root's descendants, as with every other lookup; only
      // fragmentDialogueMonth comes from the root itself.
      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvMessageForPlayStore;
      TextView tvMessageForPlayStore = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageForPlayStore == null) {
        break missingId;
      }

      id = R.id.tvSmile;
      TextView tvSmile = ViewBindings.findChildViewById(rootView, id);
      if (tvSmile == null) {
        break missingId;
      }

      id = R.id.upper_background;
      View upperBackground = ViewBindings.findChildViewById(rootView, id);
      if (upperBackground == null) {
        break missingId;
      }

      // view6 is the last of 22 lookups; reaching the return means every required child exists
      // with the expected type.
      id = R.id.view6;
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The root is cast again here and passed as rootView, while fragmentDialogueMonth carries
      // the earlier cast of the same object.
      return new RateDlgBinding((FrameLayout) rootView, btnLater, btnStar1, btnStar2, btnStar3,
          btnStar4, btnStar5, btnSubmit, etYourMessage, fragmentDialogueMonth, groupEtYourMessage,
          groupSmile, guideline26, guideline5, guideline6, guideline7, itYourMessage, ivSmile,
          mainLayout, tvMessage, tvMessageForPlayStore, tvSmile, upperBackground, view6);
    }
    // id still holds the failed lookup's id, because each assignment to id comes before its own
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
