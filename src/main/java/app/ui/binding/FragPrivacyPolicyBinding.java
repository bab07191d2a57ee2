/*
 * Inflates a privacy-policy screen and binds eleven of its views to typed fields. Besides a
 * WebView it has a progress bar, an error group with a retry control, and close and OK controls.
 * inflate creates the root detached, adds it to parent only when asked, and passes it to bind.
 * bind requires every view; once all eleven are found it casts the root to ConstraintLayout and
 * builds the binding, and otherwise it throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R;

public final class FragPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * The OK and retry controls are TextViews, not Buttons, so only TextView methods are available
   * on them without a cast.
   */
  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView retryButton;

  /**
   * A ConstraintLayout Group, which lets one visibility change apply to every view it references
   * in the layout.
   */
  @NonNull
  public final Group errorGroup;

  /**
   * Bound from guideline23; a Guideline only positions constrained siblings and has no content of
   * its own.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View secondDividerView;

  /**
   * Required like every other view: a layout without the WebView makes bind throw rather than
   * leave this field null.
   */
  @NonNull
  public final WebView webView;

  private FragPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView okButton, @NonNull TextView retryButton,
      @NonNull Group errorGroup, @NonNull Guideline guideline, @NonNull ProgressBar progressBar,
      @NonNull TextView messageText, @NonNull TextView errorText, @NonNull View dividerView,
      @NonNull View secondDividerView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.okButton = okButton;
    this.retryButton = retryButton;
    this.errorGroup = errorGroup;
    this.guideline = guideline;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.errorText = errorText;
    this.dividerView = dividerView;
    this.secondDividerView = secondDividerView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The fully qualified R here and the imported R are the same class, so the layout and ids
    // resolve identically either way.
    View root = inflater.inflate(
        fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R.layout.new_frag_privacy_policy, parent,
        false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null, although a
      // null parent is otherwise permitted.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragPrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // A single id variable serves for every lookup; the first missing one is reported.
    missingId: {
      // Lookups search only the children of rootView, so these ids must sit on descendants, and
      // none of them may be only the root's own id.
      id = R.id.btnClose;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R.id.btnOk;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R.id.btnRetry;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R.id.groupError;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R.id.guideline23;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // textView6 is exposed as messageText; view and view2 below become dividerView and
      // secondDividerView.
      id = fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R.id.textView6;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R.id.tvError;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = fr.millions.QuiVeutEtre.JeudeQuizIntellectuel.R.id.view2;
      View secondDividerView = ViewBindings.findChildViewById(rootView, id);
      if (secondDividerView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast and construction run only after all eleven lookups succeed; the four TextView and
      // two View arguments share types, so their order must match the parameters exactly.
      return new FragPrivacyPolicyBinding((ConstraintLayout) rootView, closeButton, okButton,
          retryButton, errorGroup, guideline, progressBar, messageText, errorText, dividerView,
          secondDividerView, webView);
    }
    // getResourceName lets the message name whichever resource was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
