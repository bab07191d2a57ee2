/*
 * Binds the start screen layout new_frag_start, which holds several buttons, a guideline, images,
 * a logo, a PerInfoView and an upper background view. inflate creates the layout detached,
 * attaches it to parent only when asked, and passes it to bind. bind looks up twelve ids in a
 * fixed order under the root, stops at the first one absent, and throws a NullPointerException
 * carrying its resource name. After all twelve are found, it casts the root to ConstraintLayout
 * and calls the constructor, where argument order, not names, decides which field each view fills.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.PerInfoView;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class StartFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, not ImageView like the other button fields, and found by
   * R.id.btnJoinUs.
   */
  @NonNull
  public final LinearLayout btnJoinUs;

  @NonNull
  public final ImageView leaderboardButton;

  @NonNull
  public final ImageView likeButton;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView soundButton;

  /**
   * A ConstraintLayout Guideline found by R.id.guideline1.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * Found by R.id.imageView10.
   */
  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final PerInfoView perInfoView;

  @NonNull
  public final View upperBackground;

  /**
   * The parameters joinUsButton, moreButton and perInfo fill the fields btnJoinUs, btnMore and
   * perInfoView, so a parameter's name does not always match the field it sets.
   */
  private StartFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout joinUsButton, @NonNull ImageView leaderboardButton,
      @NonNull ImageView likeButton, @NonNull ImageView menuButton, @NonNull ImageView moreButton,
      @NonNull ImageView playButton, @NonNull ImageView soundButton, @NonNull Guideline guideline,
      @NonNull ImageView decorImage, @NonNull ImageView logo, @NonNull PerInfoView perInfo,
      @NonNull View upperBackground) {
    this.rootView = rootView;
    this.btnJoinUs = joinUsButton;
    this.leaderboardButton = leaderboardButton;
    this.likeButton = likeButton;
    this.menuButton = menuButton;
    this.btnMore = moreButton;
    this.playButton = playButton;
    this.soundButton = soundButton;
    this.guideline = guideline;
    this.decorImage = decorImage;
    this.logo = logo;
    this.perInfoView = perInfo;
    this.upperBackground = upperBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the layout, while a non-null parent still
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.new_frag_start, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this line throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported by name.
    int id;
    missingId: {
      id = R.id.btnJoinUs;
      LinearLayout joinUsButton = ViewBindings.findChildViewById(rootView, id);
      if (joinUsButton == null) {
        break missingId;
      }

      id = R.id.btnLeaderboard;
      ImageView leaderboardButton = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardButton == null) {
        break missingId;
      }

      id = R.id.btnLike;
      ImageView likeButton = ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.btnMore;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.btnSound;
      ImageView soundButton = ViewBindings.findChildViewById(rootView, id);
      if (soundButton == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView decorImage = ViewBindings.findChildViewById(rootView, id);
      if (decorImage == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.perInfoView;
      PerInfoView perInfo = ViewBindings.findChildViewById(rootView, id);
      if (perInfo == null) {
        break missingId;
      }

      id = R.id.upper_background;
      View upperBackground = ViewBindings.findChildViewById(rootView, id);
      if (upperBackground == null) {
        break missingId;
      }

      // Eight of these arguments are ImageView, so swapping two of them still compiles but binds
      // the wrong views to those fields.
      return new StartFragmentBinding((ConstraintLayout) rootView, joinUsButton, leaderboardButton,
          likeButton, menuButton, moreButton, playButton, soundButton, guideline, decorImage, logo,
          perInfo, upperBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
