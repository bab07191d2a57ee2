/*
 * Gives typed access to the eight required children of the aaupdater_dlg layout, held in final
 * fields. A caller either uses inflate, which builds the view tree and passes it on to bind, or
 * calls bind on a root it already inflated. bind looks up the children in a fixed order. It builds
 * an instance only when every lookup succeeds; otherwise it throws a NullPointerException naming
 * the first id it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class AaUpdaterDlgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.btnDontUpdate and typed as TextView. This class attaches no listeners, so
   * callers wire up clicks.
   */
  @NonNull
  public final TextView dontUpdateButton;

  @NonNull
  public final TextView updateButton;

  /**
   * A ConstraintLayout positioning helper found under R.id.guideline24, kept so callers can move
   * it at run time.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView updateInfoText;

  @NonNull
  public final View view5;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private AaUpdaterDlgBinding(@NonNull FrameLayout rootView, @NonNull TextView dontUpdateButton,
      @NonNull TextView updateButton, @NonNull Guideline guideline,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView infoText,
      @NonNull TextView titleText, @NonNull TextView updateInfoText, @NonNull View view5) {
    this.rootView = rootView;
    this.dontUpdateButton = dontUpdateButton;
    this.updateButton = updateButton;
    this.guideline = guideline;
    this.mainLayout = mainLayout;
    this.infoText = infoText;
    this.titleText = titleText;
    this.updateInfoText = updateInfoText;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AaUpdaterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout parameters and
    // the returned root is the layout itself, not the parent.
    View root = inflater.inflate(R.layout.aaupdater_dlg, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AaUpdaterDlgBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    missingId: {
      id = R.id.btnDontUpdate;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has that id.
      TextView dontUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (dontUpdateButton == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.guideline24;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvInfoTxt;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvUpdateInfo;
      TextView updateInfoText = ViewBindings.findChildViewById(rootView, id);
      if (updateInfoText == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The FrameLayout cast throws
      // ClassCastException if the inflated root is of another type.
      return new AaUpdaterDlgBinding((FrameLayout) rootView, dontUpdateButton, updateButton,
          guideline, mainLayout, infoText, titleText, updateInfoText, view5);
    }
    // Example: if btnDontUpdate is found but btnUpdate is not, id still equals R.id.btnUpdate
    // here, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
