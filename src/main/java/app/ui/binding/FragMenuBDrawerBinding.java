/*
 * Inflates a scrolling side-menu screen and binds twenty-three of its views to typed fields: a
 * person image and its mask, player name and total texts, seven BDrawerItemView entries,
 * guidelines and a spacer. The root is a ScrollView, and since a ScrollView accepts only one
 * direct child, every lookup descends through that single child. inflate produces the root
 * detached, optionally adds it to parent, and delegates to bind. bind resolves the ids in a fixed
 * sequence and builds the binding only when all exist. Several fields are named differently from
 * their layout ids, so check the mapping in bind when matching a field to the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.BDrawerItemView;
import com.prirovex.milyoncu.view.customviews.BackfillerImageView;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class FragMenuBDrawerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The assignment in bind treats btnConnectGoogle as a ConstraintLayout, so the layout must
   * declare that type under this id or binding throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout btnConnectGoogle;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final ImageView btnTriangle;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageView decorImage;

  @NonNull
  public final BDrawerItemView itemInfo;

  @NonNull
  public final BDrawerItemView itemLeaderboard;

  @NonNull
  public final BDrawerItemView itemMail;

  @NonNull
  public final BDrawerItemView itemOthers;

  @NonNull
  public final BDrawerItemView itemPrivacyPolicy;

  @NonNull
  public final BDrawerItemView itemShare;

  @NonNull
  public final BDrawerItemView itemSignoutGoogle;

  /**
   * The view under ivPersonImage must be a BackfillerImageView or a subclass for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final BackfillerImageView ivPersonImage;

  @NonNull
  public final ImageView ivPersonImageMask;

  @NonNull
  public final LinearLayout lytTotal;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Kept as a plain View, so callers get only View methods here without a cast.
   */
  @NonNull
  public final View menuPartContainer;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView tvPlayerName;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final View dividerView;

  /**
   * Parameter names differ from several field names, such as connectGoogleLayout stored in
   * btnConnectGoogle and totalContainer in lytTotal; each parameter is assigned to exactly one
   * field.
   */
  private FragMenuBDrawerBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout connectGoogleLayout, @NonNull ImageView editButton,
      @NonNull ImageView triangleButton, @NonNull Guideline topGuideline,
      @NonNull Guideline bottomGuideline, @NonNull ImageView decorImage,
      @NonNull BDrawerItemView infoItem, @NonNull BDrawerItemView leaderboardItem,
      @NonNull BDrawerItemView mailItem, @NonNull BDrawerItemView othersItem,
      @NonNull BDrawerItemView privacyPolicyItem, @NonNull BDrawerItemView shareItem,
      @NonNull BDrawerItemView signOutGoogleItem, @NonNull BackfillerImageView personImage,
      @NonNull ImageView personImageMask, @NonNull LinearLayout totalContainer,
      @NonNull ConstraintLayout mainLayout, @NonNull View menuPartContainer, @NonNull Space spacer,
      @NonNull TextView subtitleText, @NonNull TextView playerNameText, @NonNull TextView totalText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.btnConnectGoogle = connectGoogleLayout;
    this.btnEdit = editButton;
    this.btnTriangle = triangleButton;
    this.topGuideline = topGuideline;
    this.bottomGuideline = bottomGuideline;
    this.decorImage = decorImage;
    this.itemInfo = infoItem;
    this.itemLeaderboard = leaderboardItem;
    this.itemMail = mailItem;
    this.itemOthers = othersItem;
    this.itemPrivacyPolicy = privacyPolicyItem;
    this.itemShare = shareItem;
    this.itemSignoutGoogle = signOutGoogleItem;
    this.ivPersonImage = personImage;
    this.ivPersonImageMask = personImageMask;
    this.lytTotal = totalContainer;
    this.mainLayout = mainLayout;
    this.menuPartContainer = menuPartContainer;
    this.spacer = spacer;
    this.subtitleText = subtitleText;
    this.tvPlayerName = playerNameText;
    this.totalText = totalText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragMenuBDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent only supplying layout params; the optional addView below is
    // the single place the root is attached.
    View root = inflater.inflate(R.layout.new_frag_menu_bdrawer, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragMenuBDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // First of twenty-three lookups; when several views are missing, the order only decides
      // which id the error names, not whether binding fails.
      id = R.id.btnConnectGoogle;
      ConstraintLayout connectGoogleLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectGoogleLayout == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.btnTriangle;
      ImageView triangleButton = ViewBindings.findChildViewById(rootView, id);
      if (triangleButton == null) {
        break missingId;
      }

      // guideline20 and guideline21 are exposed as topGuideline and bottomGuideline.
      id = R.id.guideline20;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.guideline21;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // The imageView6 view is exposed as decorImage.
      id = R.id.imageView6;
      ImageView decorImage = ViewBindings.findChildViewById(rootView, id);
      if (decorImage == null) {
        break missingId;
      }

      id = R.id.itemInfo;
      BDrawerItemView infoItem = ViewBindings.findChildViewById(rootView, id);
      if (infoItem == null) {
        break missingId;
      }

      id = R.id.itemLeaderboard;
      BDrawerItemView leaderboardItem = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardItem == null) {
        break missingId;
      }

      id = R.id.itemMail;
      BDrawerItemView mailItem = ViewBindings.findChildViewById(rootView, id);
      if (mailItem == null) {
        break missingId;
      }

      id = R.id.itemOthers;
      BDrawerItemView othersItem = ViewBindings.findChildViewById(rootView, id);
      if (othersItem == null) {
        break missingId;
      }

      id = R.id.itemPrivacyPolicy;
      BDrawerItemView privacyPolicyItem = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyItem == null) {
        break missingId;
      }

      id = R.id.itemShare;
      BDrawerItemView shareItem = ViewBindings.findChildViewById(rootView, id);
      if (shareItem == null) {
        break missingId;
      }

      // Every drawer item, including this sign-out one, is required; a layout variant lacking it
      // makes bind throw instead of leaving the field null.
      id = R.id.itemSignoutGoogle;
      BDrawerItemView signOutGoogleItem = ViewBindings.findChildViewById(rootView, id);
      if (signOutGoogleItem == null) {
        break missingId;
      }

      id = R.id.ivPersonImage;
      BackfillerImageView personImage = ViewBindings.findChildViewById(rootView, id);
      if (personImage == null) {
        break missingId;
      }

      id = R.id.ivPersonImageMask;
      ImageView personImageMask = ViewBindings.findChildViewById(rootView, id);
      if (personImageMask == null) {
        break missingId;
      }

      id = R.id.lytTotal;
      LinearLayout totalContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalContainer == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.menuPartContainer;
      View menuPartContainer = ViewBindings.findChildViewById(rootView, id);
      if (menuPartContainer == null) {
        break missingId;
      }

      // spacer1 here, and textView5 and view3 below, are exposed as spacer, subtitleText and
      // dividerView.
      id = R.id.spacer1;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tvPlayerName;
      TextView playerNameText = ViewBindings.findChildViewById(rootView, id);
      if (playerNameText == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.view3;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The seven BDrawerItemView, four ImageView, three TextView and two each of Guideline, View
      // and ConstraintLayout arguments are positional, so reordering same-typed ones would compile
      // and bind the wrong views.
      return new FragMenuBDrawerBinding((ScrollView) rootView, connectGoogleLayout, editButton,
          triangleButton, topGuideline, bottomGuideline, decorImage, infoItem, leaderboardItem,
          mailItem, othersItem, privacyPolicyItem, shareItem, signOutGoogleItem, personImage,
          personImageMask, totalContainer, mainLayout, menuPartContainer, spacer, subtitleText,
          playerNameText, totalText, dividerView);
    }
    // Reached only through a break; id still holds the lookup that returned null, so the message
    // names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
