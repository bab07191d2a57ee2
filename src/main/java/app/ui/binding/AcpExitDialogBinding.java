/*
 * Binds the acp_dialog_exit layout. inflate builds the tree, and bind resolves each required child
 * in a fixed order into a typed field. The root FrameLayout is stored twice: as the private
 * rootView returned by getRoot, and as the public contentFrame. Most views come in pairs marked by
 * the 1 and 2 in their ids: an image, a name text, a freshness text, an ad-label image and a
 * containing layout for each. Any absent child aborts bind with a NullPointerException that names
 * the missing id.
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

/**
 * Holds the views of the exit dialog with two promoted-program slots; seventeen children plus the
 * root must all be present for bind to succeed.
 */
public final class AcpExitDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a separate child: bind fills it with the root view itself, so changes through it affect
   * the same view getRoot returns.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView noButton;

  @NonNull
  public final TextView yesButton;

  /**
   * The adLabel, progressImage, progressLayout, progNameText and freshnessProgText fields form two
   * parallel sets keyed by the 1 and 2 in their ids. Code that fills one slot should touch the
   * fields with the same number.
   */
  @NonNull
  public final ImageView adLabel1;

  @NonNull
  public final ImageView adLabel2;

  @NonNull
  public final ImageView progress1Image;

  @NonNull
  public final ImageView progress2Image;

  /**
   * Typed as ImageView although its id is R.id.lytBtnOther. The assignment in bind throws
   * ClassCastException if the layout declares another view type under that id.
   */
  @NonNull
  public final ImageView otherButtonImage;

  @NonNull
  public final ConstraintLayout progress1Layout;

  @NonNull
  public final ConstraintLayout progress2Layout;

  @NonNull
  public final ConstraintLayout upperPanel;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Looked up by R.id.tvFreshnestProg1, and its twin by R.id.tvFreshnestProg2. A change to those
   * ids in the layout must be mirrored in bind.
   */
  @NonNull
  public final TextView freshnessProg1Text;

  @NonNull
  public final TextView freshnessProg2Text;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView prog1NameText;

  @NonNull
  public final TextView prog2NameText;

  @NonNull
  public final TextView recommendedText;

  /**
   * Nineteen parameters, many of the same type. Their order must match the call in bind exactly,
   * because a swap between two TextViews would still compile.
   */
  private AcpExitDialogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame,
      @NonNull TextView noButton, @NonNull TextView yesButton, @NonNull ImageView adLabel1,
      @NonNull ImageView adLabel2, @NonNull ImageView progress1Image,
      @NonNull ImageView progress2Image, @NonNull ImageView otherButtonImage,
      @NonNull ConstraintLayout progress1Layout, @NonNull ConstraintLayout progress2Layout,
      @NonNull ConstraintLayout upperPanel, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView freshnessProg1Text, @NonNull TextView freshnessProg2Text,
      @NonNull TextView messageText, @NonNull TextView prog1NameText,
      @NonNull TextView prog2NameText, @NonNull TextView recommendedText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.adLabel1 = adLabel1;
    this.adLabel2 = adLabel2;
    this.progress1Image = progress1Image;
    this.progress2Image = progress2Image;
    this.otherButtonImage = otherButtonImage;
    this.progress1Layout = progress1Layout;
    this.progress2Layout = progress2Layout;
    this.upperPanel = upperPanel;
    this.mainLayout = mainLayout;
    this.freshnessProg1Text = freshnessProg1Text;
    this.freshnessProg2Text = freshnessProg2Text;
    this.messageText = messageText;
    this.prog1NameText = prog1NameText;
    this.prog2NameText = prog2NameText;
    this.recommendedText = recommendedText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcpExitDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent supplies only layout parameters. The addView below attaches
    // the tree when asked.
    View root = inflater.inflate(R.layout.acp_dialog_exit, parent, false);
    // parent must be non-null when attachToParent is true; addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcpExitDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Set before any lookup and without a null check, since the root is always present. A root
      // that is not a FrameLayout fails here with ClassCastException before any child is searched.
      FrameLayout contentFrame = (FrameLayout) rootView;

      // Each step sets id first and then searches, so after a break id names the view that was not
      // found.
      id = R.id.btnNo;
      TextView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.btnYes;
      TextView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.ivAdLabel1;
      ImageView adLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (adLabel1 == null) {
        break missingId;
      }

      id = R.id.ivAdLabel2;
      ImageView adLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (adLabel2 == null) {
        break missingId;
      }

      // The ids R.id.ivProg1ImgMAHAds and R.id.ivProg2ImgMAHAds feed progress1Image and
      // progress2Image. The field names differ from the ids, so search by id when following a
      // layout change.
      id = R.id.ivProg1ImgMAHAds;
      ImageView progress1Image = ViewBindings.findChildViewById(rootView, id);
      if (progress1Image == null) {
        break missingId;
      }

      id = R.id.ivProg2ImgMAHAds;
      ImageView progress2Image = ViewBindings.findChildViewById(rootView, id);
      if (progress2Image == null) {
        break missingId;
      }

      id = R.id.lytBtnOther;
      ImageView otherButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (otherButtonImage == null) {
        break missingId;
      }

      id = R.id.lytProg1MAHAdsExtDlg;
      ConstraintLayout progress1Layout = ViewBindings.findChildViewById(rootView, id);
      if (progress1Layout == null) {
        break missingId;
      }

      id = R.id.lytProg2MAHAdsExtDlg;
      ConstraintLayout progress2Layout = ViewBindings.findChildViewById(rootView, id);
      if (progress2Layout == null) {
        break missingId;
      }

      id = R.id.lytUpperPanel;
      ConstraintLayout upperPanel = ViewBindings.findChildViewById(rootView, id);
      if (upperPanel == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvFreshnestProg1;
      TextView freshnessProg1Text = ViewBindings.findChildViewById(rootView, id);
      if (freshnessProg1Text == null) {
        break missingId;
      }

      id = R.id.tvFreshnestProg2;
      TextView freshnessProg2Text = ViewBindings.findChildViewById(rootView, id);
      if (freshnessProg2Text == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvProg1NameMAHAdsExtDlg;
      TextView prog1NameText = ViewBindings.findChildViewById(rootView, id);
      if (prog1NameText == null) {
        break missingId;
      }

      id = R.id.tvProg2NameMAHAdsExtDlg;
      TextView prog2NameText = ViewBindings.findChildViewById(rootView, id);
      if (prog2NameText == null) {
        break missingId;
      }

      id = R.id.tvRecommended;
      TextView recommendedText = ViewBindings.findChildViewById(rootView, id);
      if (recommendedText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as contentFrame, which are the same object.
      return new AcpExitDialogBinding((FrameLayout) rootView, contentFrame, noButton, yesButton,
          adLabel1, adLabel2, progress1Image, progress2Image, otherButtonImage, progress1Layout,
          progress2Layout, upperPanel, mainLayout, freshnessProg1Text, freshnessProg2Text,
          messageText, prog1NameText, prog2NameText, recommendedText);
    }
    // Example: if only tvRecommended is absent, all sixteen earlier lookups pass and id equals
    // R.id.tvRecommended here. The message then ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
