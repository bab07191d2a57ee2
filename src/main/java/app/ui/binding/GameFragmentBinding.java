/*
 * Wraps the layout new_frag_game and exposes its answer buttons, image views, spacers, text views,
 * containers and three included sub-layouts as fields. bind walks twenty-four ids in a fixed
 * order. For questionImg, vGameNavigationPanel, vHelpBtnsPanel and vLevelPanelContainer, it finds
 * the container view and wraps it with that layout's own binding class, so those fields hold
 * bindings rather than views. The first missing id aborts with a NullPointerException naming it;
 * otherwise everything goes to the private constructor. inflate is a thin front that creates the
 * layout and delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.prirovex.milyoncu.view.customviews.BtnAnswerView;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class GameFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object as contentRoot, since bind fills both from the view
   * it is given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BtnAnswerView btnAnswerA;

  @NonNull
  public final BtnAnswerView btnAnswerB;

  @NonNull
  public final BtnAnswerView btnAnswerC;

  @NonNull
  public final BtnAnswerView btnAnswerD;

  @NonNull
  public final ImageView btnHelpInfo;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final Guideline guidelineLevelPanel;

  @NonNull
  public final ImageView ivCoins;

  @NonNull
  public final View lytBlack;

  /**
   * Not found by id. bind assigns the root itself here, so this field can never be the id named in
   * the missing-view message.
   */
  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ConstraintLayout questionAnswers;

  @NonNull
  public final MaskableFrameLayout questionHead;

  /**
   * Holds a nested binding, not a view. It is built by QuestionImageBinding.bind from the view
   * found under questionImg.
   */
  @NonNull
  public final QuestionImageBinding questionImg;

  @NonNull
  public final Space spaceForPortraitM;

  @NonNull
  public final Space spaceLevelPanelBottom;

  @NonNull
  public final Space spaceLevelPanelTop;

  @NonNull
  public final Space spaceTopForQuestionPoints;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvQuestionPoints;

  @NonNull
  public final View vBannerPlaceHolder;

  @NonNull
  public final ConstraintLayout vContainer1;

  /**
   * Same pattern as questionImg: a nested binding built from the view found under
   * vGameNavigationPanel. The two fields below are built the same way.
   */
  @NonNull
  public final CountdownHeaderBinding vGameNavigationPanel;

  @NonNull
  public final HelpButtonsBinding vHelpBtnsPanel;

  @NonNull
  public final LevelPanelBinding vLevelPanelContainer;

  @NonNull
  public final ConstraintLayout vQuestionPoints;

  /**
   * Only stores references. Every check happens in bind, and the constructor is private, so
   * instances come only from a completed lookup.
   */
  private GameFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BtnAnswerView btnAnswerA, @NonNull BtnAnswerView btnAnswerB,
      @NonNull BtnAnswerView btnAnswerC, @NonNull BtnAnswerView btnAnswerD,
      @NonNull ImageView btnHelpInfo, @NonNull ImageView btnMenu, @NonNull Guideline guidelineLevelPanel,
      @NonNull ImageView ivCoins, @NonNull View lytBlack, @NonNull ConstraintLayout contentRoot,
      @NonNull ConstraintLayout questionAnswers,
      @NonNull MaskableFrameLayout questionHead, @NonNull QuestionImageBinding questionImg,
      @NonNull Space spaceForPortraitM, @NonNull Space spaceLevelPanelBottom,
      @NonNull Space spaceLevelPanelTop, @NonNull Space spaceTopForQuestionPoints,
      @NonNull TextView tvQuestion, @NonNull TextView tvQuestionPoints,
      @NonNull View vBannerPlaceHolder, @NonNull ConstraintLayout vContainer1,
      @NonNull CountdownHeaderBinding vGameNavigationPanel,
      @NonNull HelpButtonsBinding vHelpBtnsPanel, @NonNull LevelPanelBinding vLevelPanelContainer,
      @NonNull ConstraintLayout vQuestionPoints) {
    this.rootView = rootView;
    this.btnAnswerA = btnAnswerA;
    this.btnAnswerB = btnAnswerB;
    this.btnAnswerC = btnAnswerC;
    this.btnAnswerD = btnAnswerD;
    this.btnHelpInfo = btnHelpInfo;
    this.btnMenu = btnMenu;
    this.guidelineLevelPanel = guidelineLevelPanel;
    this.ivCoins = ivCoins;
    this.lytBlack = lytBlack;
    this.contentRoot = contentRoot;
    this.questionAnswers = questionAnswers;
    this.questionHead = questionHead;
    this.questionImg = questionImg;
    this.spaceForPortraitM = spaceForPortraitM;
    this.spaceLevelPanelBottom = spaceLevelPanelBottom;
    this.spaceLevelPanelTop = spaceLevelPanelTop;
    this.spaceTopForQuestionPoints = spaceTopForQuestionPoints;
    this.tvQuestion = tvQuestion;
    this.tvQuestionPoints = tvQuestionPoints;
    this.vBannerPlaceHolder = vBannerPlaceHolder;
    this.vContainer1 = vContainer1;
    this.vGameNavigationPanel = vGameNavigationPanel;
    this.vHelpBtnsPanel = vHelpBtnsPanel;
    this.vLevelPanelContainer = vLevelPanelContainer;
    this.vQuestionPoints = vQuestionPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root pointing at the layout's own top view, not at parent.
    // attachToParent true therefore requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.new_frag_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GameFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Twenty-four lookups run in this order. The first null breaks out with id still holding that
    // lookup's id. For example, a missing btnAnswerC stops the method before btnAnswerD is
    // searched, and btnAnswerC is the one reported.
    missingId: {
      id = R.id.btnAnswerA;
      BtnAnswerView btnAnswerA = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswerA == null) {
        break missingId;
      }

      id = R.id.btnAnswerB;
      BtnAnswerView btnAnswerB = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswerB == null) {
        break missingId;
      }

      id = R.id.btnAnswerC;
      BtnAnswerView btnAnswerC = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswerC == null) {
        break missingId;
      }

      id = R.id.btnAnswerD;
      BtnAnswerView btnAnswerD = ViewBindings.findChildViewById(rootView, id);
      if (btnAnswerD == null) {
        break missingId;
      }

      id = R.id.btnHelpInfo;
      ImageView btnHelpInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpInfo == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.guidelineLevelPanel;
      Guideline guidelineLevelPanel = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLevelPanel == null) {
        break missingId;
      }

      id = R.id.ivCoins;
      ImageView ivCoins = ViewBindings.findChildViewById(rootView, id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.lytBlack;
      View lytBlack = ViewBindings.findChildViewById(rootView, id);
      if (lytBlack == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException after the first nine children are found and before questionAnswers is
      // searched.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.questionAnswers;
      ConstraintLayout questionAnswers = ViewBindings.findChildViewById(rootView, id);
      if (questionAnswers == null) {
        break missingId;
      }

      id = R.id.questionHead;
      MaskableFrameLayout questionHead = ViewBindings.findChildViewById(rootView, id);
      if (questionHead == null) {
        break missingId;
      }

      id = R.id.questionImg;
      // Found as a plain View, because the included layout's children are resolved by its own
      // binding class below.
      View questionImg = ViewBindings.findChildViewById(rootView, id);
      if (questionImg == null) {
        break missingId;
      }
      // Runs as soon as the container is found, before the remaining lookups. If this call throws,
      // the exception leaves bind directly and skips the message built after the block.
      QuestionImageBinding binding_questionImg = QuestionImageBinding.bind(questionImg);

      id = R.id.spaceForPortraitM;
      Space spaceForPortraitM = ViewBindings.findChildViewById(rootView, id);
      if (spaceForPortraitM == null) {
        break missingId;
      }

      id = R.id.spaceLevelPanelBottom;
      Space spaceLevelPanelBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceLevelPanelBottom == null) {
        break missingId;
      }

      id = R.id.spaceLevelPanelTop;
      Space spaceLevelPanelTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceLevelPanelTop == null) {
        break missingId;
      }

      id = R.id.spaceTopForQuestionPoints;
      Space spaceTopForQuestionPoints = ViewBindings.findChildViewById(rootView, id);
      if (spaceTopForQuestionPoints == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuestionPoints;
      TextView tvQuestionPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionPoints == null) {
        break missingId;
      }

      id = R.id.vBannerPlaceHolder;
      View vBannerPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vBannerPlaceHolder == null) {
        break missingId;
      }

      id = R.id.vContainer1;
      ConstraintLayout vContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (vContainer1 == null) {
        break missingId;
      }

      id = R.id.vGameNavigationPanel;
      View vGameNavigationPanel = ViewBindings.findChildViewById(rootView, id);
      if (vGameNavigationPanel == null) {
        break missingId;
      }
      // Wrapped the same way as questionImg. Because the panel bindings are created in lookup
      // order, a failure inside one stops the later panels and vQuestionPoints from being checked.
      CountdownHeaderBinding binding_vGameNavigationPanel = CountdownHeaderBinding.bind(vGameNavigationPanel);

      id = R.id.vHelpBtnsPanel;
      View vHelpBtnsPanel = ViewBindings.findChildViewById(rootView, id);
      if (vHelpBtnsPanel == null) {
        break missingId;
      }
      // The second of the three panel bindings. It is only reached if CountdownHeaderBinding.bind
      // returned normally.
      HelpButtonsBinding binding_vHelpBtnsPanel = HelpButtonsBinding.bind(vHelpBtnsPanel);

      id = R.id.vLevelPanelContainer;
      View vLevelPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLevelPanelContainer == null) {
        break missingId;
      }
      // The last nested binding. vQuestionPoints is searched only after it has been built.
      LevelPanelBinding binding_vLevelPanelContainer = LevelPanelBinding.bind(vLevelPanelContainer);

      id = R.id.vQuestionPoints;
      ConstraintLayout vQuestionPoints = ViewBindings.findChildViewById(rootView, id);
      if (vQuestionPoints == null) {
        break missingId;
      }

      // Passes the root twice: once cast as the private root and once as contentRoot. The nested
      // bindings go in place of their raw container views.
      return new GameFragmentBinding((ConstraintLayout) rootView, btnAnswerA, btnAnswerB,
          btnAnswerC, btnAnswerD, btnHelpInfo, btnMenu, guidelineLevelPanel, ivCoins, lytBlack,
          contentRoot, questionAnswers, questionHead, binding_questionImg, spaceForPortraitM,
          spaceLevelPanelBottom, spaceLevelPanelTop, spaceTopForQuestionPoints, tvQuestion,
          tvQuestionPoints, vBannerPlaceHolder, vContainer1, binding_vGameNavigationPanel,
          binding_vHelpBtnsPanel, binding_vLevelPanelContainer, vQuestionPoints);
    }
    // id holds the lookup that failed. The contentRoot cast in the block changes nothing here,
    // because it does not touch id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads "Missing required view with ID: " followed by the resource name, for
    // example the package:id/tvQuestion form when tvQuestion is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
