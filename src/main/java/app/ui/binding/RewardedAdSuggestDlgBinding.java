/*
 * Binds the dialog layout new_frag_rewarded_ad_suggest_dlg: a FrameLayout root holding two text
 * buttons, a CheckBox, a ConstraintLayout main_layout and a content text view. inflate builds the
 * view and passes it to bind. bind looks up the five children in order and returns an instance
 * only when all of them exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class RewardedAdSuggestDlgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btn1 and btn2 are plain TextViews, and this class sets no text or listeners on them, so
   * callers must wire both.
   */
  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  /**
   * Nothing here reads or stores the checked state; whoever holds the binding must read it from
   * this CheckBox.
   */
  @NonNull
  public final CheckBox cbDontShow;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView tvContent;

  private RewardedAdSuggestDlgBinding(@NonNull FrameLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull CheckBox cbDontShow, @NonNull ConstraintLayout mainLayout,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.cbDontShow = cbDontShow;
    this.mainLayout = mainLayout;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardedAdSuggestDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; the view is added to parent below
    // only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.new_frag_rewarded_ad_suggest_dlg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardedAdSuggestDlgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      // If the CheckBox is missing, the two buttons have already been found but nothing is
      // returned, and the exception names cbDontShow.
      id = R.id.cbDontShow;
      CheckBox cbDontShow = ViewBindings.findChildViewById(rootView, id);
      if (cbDontShow == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // All five children and the root are non-null here, matching the @NonNull contract of every
      // field.
      return new RewardedAdSuggestDlgBinding((FrameLayout) rootView, btn1, btn2, cbDontShow,
          mainLayout, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
