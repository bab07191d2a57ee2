/*
 * Gives typed access to the ten required children of the aaupdater_restricter_dlg layout. inflate
 * creates the view tree detached, optionally adds it to the parent, then hands it to bind. bind
 * resolves each child id in turn and stops at the first absent one, reporting it by its resource
 * name. Once built, an instance only holds references and never looks views up again.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class AaUpdaterRestricterDlgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dontUpdateButton;

  @NonNull
  public final TextView updateButton;

  /**
   * Two Guideline helpers are kept, each matched by its own id. guideline22 below is separate.
   */
  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final Guideline guideline22;

  /**
   * Comes from R.id.imgBtnCancel, while logoImage comes from R.id.logo2. Both are plain
   * ImageViews, so a click target has to be set up by callers.
   */
  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView updateInfoText;

  /**
   * Takes views that bind has already checked. Several parameters share a type, so a swapped
   * argument in the call from bind would still compile. Keep the order aligned.
   */
  private AaUpdaterRestricterDlgBinding(@NonNull FrameLayout rootView,
      @NonNull TextView dontUpdateButton, @NonNull TextView updateButton,
      @NonNull Guideline guideline10, @NonNull Guideline guideline22, @NonNull ImageView cancelImage,
      @NonNull ImageView logoImage, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView infoText, @NonNull TextView titleText, @NonNull TextView updateInfoText) {
    this.rootView = rootView;
    this.dontUpdateButton = dontUpdateButton;
    this.updateButton = updateButton;
    this.guideline10 = guideline10;
    this.guideline22 = guideline22;
    this.cancelImage = cancelImage;
    this.logoImage = logoImage;
    this.mainLayout = mainLayout;
    this.infoText = infoText;
    this.titleText = titleText;
    this.updateInfoText = updateInfoText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AaUpdaterRestricterDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView afterwards means the returned root is always the
    // inflated layout itself, whether or not it gets attached.
    View root = inflater.inflate(R.layout.aaupdater_restricter_dlg, parent, false);
    // parent must be non-null here, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AaUpdaterRestricterDlgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for failures: any failed lookup breaks to the error path
    // below and skips the constructor.
    missingId: {
      id = R.id.btnDontUpdate;
      TextView dontUpdateButton = ViewBindings.findChildViewById(rootView, id);
      if (dontUpdateButton == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Lookups run in this fixed sequence. When several children are missing, the one reported is
      // the earliest, for example guideline10 before logo2.
      id = R.id.guideline10;
      Guideline guideline10 = ViewBindings.findChildViewById(rootView, id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.guideline22;
      Guideline guideline22 = ViewBindings.findChildViewById(rootView, id);
      if (guideline22 == null) {
        break missingId;
      }

      id = R.id.imgBtnCancel;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.logo2;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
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

      // The root is cast to FrameLayout only here, after all ten lookups. A wrong root type
      // therefore surfaces as ClassCastException rather than as the missing-view message.
      return new AaUpdaterRestricterDlgBinding((FrameLayout) rootView, dontUpdateButton,
          updateButton, guideline10, guideline22, cancelImage, logoImage, mainLayout, infoText,
          titleText, updateInfoText);
    }
    // The root's resources turn the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
