/*
 * Gives typed access to the nine children of the view that GameDlgBinding binds as its second
 * sub-dialog. There is no inflate method: bind takes an inflated root, resolves each id in a fixed
 * order, and throws a NullPointerException naming the first id it cannot find. One child is a
 * MaskableFrameLayout from an external views library, so the layout element under vContainerMask
 * must be of that type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class ThisIsWrongBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both button fields are typed LinearLayout, so callers get a container rather than a Button
   * widget. The icon and label under ivBtnThisIsWrong and tvBtnThisIsWrong are separate fields.
   */
  @NonNull
  public final LinearLayout backButton;

  @NonNull
  public final LinearLayout thisIsWrongButton;

  /**
   * imageView3 and textView2 keep their generic layout ids as field names. What they show comes
   * from the layout or from callers, never from this class.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView thisIsWrongIcon;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView thisIsWrongText;

  /**
   * From R.id.vContainer2, while containerMask comes from R.id.vContainerMask.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final MaskableFrameLayout containerMask;

  /**
   * A plain View from R.id.vStroke, usable only through View methods.
   */
  @NonNull
  public final View strokeView;

  /**
   * The parameter order must match the call in bind. Pairs of LinearLayouts, ImageViews and
   * TextViews would compile even if swapped.
   */
  private ThisIsWrongBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout backButton, @NonNull LinearLayout thisIsWrongButton,
      @NonNull ImageView imageView3, @NonNull ImageView thisIsWrongIcon,
      @NonNull TextView textView2, @NonNull TextView thisIsWrongText,
      @NonNull ConstraintLayout containerLayout, @NonNull MaskableFrameLayout containerMask,
      @NonNull View strokeView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.thisIsWrongButton = thisIsWrongButton;
    this.imageView3 = imageView3;
    this.thisIsWrongIcon = thisIsWrongIcon;
    this.textView2 = textView2;
    this.thisIsWrongText = thisIsWrongText;
    this.containerLayout = containerLayout;
    this.containerMask = containerMask;
    this.strokeView = strokeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThisIsWrongBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the error path below can report it after a break.
    int id;
    missingId: {
      id = R.id.btnBack;
      LinearLayout backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnThisIsWrong;
      LinearLayout thisIsWrongButton = ViewBindings.findChildViewById(rootView, id);
      if (thisIsWrongButton == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.ivBtnThisIsWrong;
      ImageView thisIsWrongIcon = ViewBindings.findChildViewById(rootView, id);
      if (thisIsWrongIcon == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvBtnThisIsWrong;
      TextView thisIsWrongText = ViewBindings.findChildViewById(rootView, id);
      if (thisIsWrongText == null) {
        break missingId;
      }

      id = R.id.vContainer2;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.vContainerMask;
      // findChildViewById is generic, so declaring the variable as MaskableFrameLayout makes this
      // assignment throw ClassCastException if the view under vContainerMask is another type.
      MaskableFrameLayout containerMask = ViewBindings.findChildViewById(rootView, id);
      if (containerMask == null) {
        break missingId;
      }

      id = R.id.vStroke;
      View strokeView = ViewBindings.findChildViewById(rootView, id);
      if (strokeView == null) {
        break missingId;
      }

      // Cast to ConstraintLayout only after all nine lookups, so a root of another type fails here
      // with ClassCastException.
      return new ThisIsWrongBinding((ConstraintLayout) rootView, backButton, thisIsWrongButton,
          imageView3, thisIsWrongIcon, textView2, thisIsWrongText, containerLayout, containerMask,
          strokeView);
    }
    // Example: if only vStroke is absent, the eight earlier lookups pass, id equals R.id.vStroke,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
