/*
 * Holds typed references to the activity_splash layout: a ConstraintLayout root with a logo image,
 * two buttons, a TextSwitcher, a progress bar and an error text. inflate delegates to bind, which
 * returns an instance only after finding all six children. If any is missing, bind throws naming
 * the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to id appCompatImageView2; the field name does not follow the id.
   */
  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final AppCompatButton continueAsGuestButton;

  @NonNull
  public final AppCompatButton signInWithGoogleButton;

  /**
   * Bound to id loading_messages, whose underscore form differs from the camel-case ids of its
   * siblings.
   */
  @NonNull
  public final TextSwitcher loadingMessages;

  /**
   * Uses R.id.progressBar, the same id constant as the restore layout's progress bar; the lookup
   * is confined to this root, so the two do not conflict.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView errorText;

  /**
   * Private: bind is the only caller, and it calls only after every lookup has succeeded.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView logoImage, @NonNull AppCompatButton continueAsGuestButton,
      @NonNull AppCompatButton signInWithGoogleButton, @NonNull TextSwitcher loadingMessages,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView errorText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.continueAsGuestButton = continueAsGuestButton;
    this.signInWithGoogleButton = signInWithGoogleButton;
    this.loadingMessages = loadingMessages;
    this.progressBar = progressBar;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value the layout root; with attachToParent true, a non-null parent is
    // required for addView.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step records id before searching, so a break leaves it holding the id that was not
      // found.
      id = R.id.appCompatImageView2;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.btnContinueAsGuest;
      AppCompatButton continueAsGuestButton = ViewBindings.findChildViewById(rootView, id);
      if (continueAsGuestButton == null) {
        break missingId;
      }

      id = R.id.btnSignInWithGoogle;
      AppCompatButton signInWithGoogleButton = ViewBindings.findChildViewById(rootView, id);
      if (signInWithGoogleButton == null) {
        break missingId;
      }

      id = R.id.loading_messages;
      TextSwitcher loadingMessages = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessages == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvError;
      AppCompatTextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ActivitySplashBinding((ConstraintLayout) rootView, logoImage,
          continueAsGuestButton, signInWithGoogleButton, loadingMessages, progressBar, errorText);
    }
    // Example: without tvError in the layout, the five earlier lookups succeed and the message
    // ends in id/tvError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
