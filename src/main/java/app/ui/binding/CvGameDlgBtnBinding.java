/*
 * Inflates a dialog-button layout into an existing container and gives typed access to two images,
 * a name text and two Space views. inflate attaches the views to parent and binds against parent,
 * so getRoot returns that container. bind resolves the five ids in order and, if any is missing,
 * throws with the first absent id in the message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class CvGameDlgBtnBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView adIcon;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final Space notifRightSpace;

  @NonNull
  public final Space notifTopSpace;

  @NonNull
  public final TextView buttonNameText;

  private CvGameDlgBtnBinding(@NonNull View rootView, @NonNull ImageView adIcon,
      @NonNull ImageView buttonImage, @NonNull Space notifRightSpace, @NonNull Space notifTopSpace,
      @NonNull TextView buttonNameText) {
    this.rootView = rootView;
    this.adIcon = adIcon;
    this.buttonImage = buttonImage;
    this.notifRightSpace = notifRightSpace;
    this.notifTopSpace = notifTopSpace;
    this.buttonNameText = buttonNameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CvGameDlgBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null container up front with a message naming the parameter, because the layout is
    // added directly to parent rather than returned as a standalone view.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.new_cv_game_dlg_btn_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CvGameDlgBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches only the children of rootView, not rootView
      // itself, so a root that is not a ViewGroup fails this first lookup and ivBtnAD is reported.
      id = R.id.ivBtnAD;
      ImageView adIcon = ViewBindings.findChildViewById(rootView, id);
      if (adIcon == null) {
        break missingId;
      }

      id = R.id.ivBtnImage;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.spaceNotifRight;
      Space notifRightSpace = ViewBindings.findChildViewById(rootView, id);
      if (notifRightSpace == null) {
        break missingId;
      }

      id = R.id.spaceNotifTop;
      Space notifTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (notifTopSpace == null) {
        break missingId;
      }

      id = R.id.tvBtnName;
      TextView buttonNameText = ViewBindings.findChildViewById(rootView, id);
      if (buttonNameText == null) {
        break missingId;
      }

      // The constructor is positional and the two ImageViews and the two Spaces share types, so
      // swapping adjacent arguments would compile and silently bind the wrong views.
      return new CvGameDlgBtnBinding(rootView, adIcon, buttonImage, notifRightSpace, notifTopSpace,
          buttonNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
