/*
 * Holds typed references to the activity_restore layout: a ConstraintLayout root and 26 required
 * children, namely six buttons, three nested ConstraintLayouts, two progress bars, two images and
 * thirteen text views. bind looks them up one by one in a fixed order and builds the binding only
 * when all 26 exist. A layout edit that drops or renames any of these ids therefore makes
 * inflation fail with an exception naming the first absent id. The binding only stores references;
 * which group is visible and what the buttons do is left to the code that owns it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calratix.scorer.R;

public final class ActivityRestoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to btnErrorRetry; separate from retryButton (btnRetry), and the layout must contain
   * both.
   */
  @NonNull
  public final AppCompatButton errorRetryButton;

  /**
   * Bound to btnErrorSkip; the layout also needs btnSkip and btnNoInternetSkip, each a distinct
   * button.
   */
  @NonNull
  public final AppCompatButton errorSkipButton;

  @NonNull
  public final AppCompatButton noInternetSkipButton;

  @NonNull
  public final AppCompatButton restoreButton;

  @NonNull
  public final AppCompatButton retryButton;

  @NonNull
  public final AppCompatButton skipButton;

  /**
   * Bound to id container, a nested ConstraintLayout distinct from the root returned by getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Bound to id downloadProgress; a second ProgressBar with id progressBar is held separately.
   */
  @NonNull
  public final ProgressBar downloadProgress;

  /**
   * Bound to id error, not to an id named like the field.
   */
  @NonNull
  public final ConstraintLayout errorLayout;

  /**
   * Bound to ivBackupLogo; image fields use the iv prefix in the layout and text fields the tv
   * prefix, e.g. backupTimeText is tvBackupTime.
   */
  @NonNull
  public final AppCompatImageView backupLogo;

  @NonNull
  public final AppCompatImageView noInternetLogo;

  /**
   * Bound to id noInternet; where the other views sit relative to it does not affect binding,
   * since every lookup searches the whole tree below the root.
   */
  @NonNull
  public final ConstraintLayout noInternetLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView backupAccountText;

  @NonNull
  public final AppCompatTextView backupFoundText;

  @NonNull
  public final AppCompatTextView backupSizeText;

  @NonNull
  public final AppCompatTextView backupTimeText;

  @NonNull
  public final AppCompatTextView deleteNoteText;

  @NonNull
  public final AppCompatTextView downloadingText;

  @NonNull
  public final AppCompatTextView errorMessageText;

  @NonNull
  public final AppCompatTextView errorNoteText;

  /**
   * Bound to tvInformation1; information2Text pairs with tvInformation2.
   */
  @NonNull
  public final AppCompatTextView information1Text;

  @NonNull
  public final AppCompatTextView information2Text;

  @NonNull
  public final AppCompatTextView noInternetMessageText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView progressMessageText;

  /**
   * Parameter order matches the lookup order in bind and the argument list of the call that
   * creates the binding. Thirteen parameters share the type AppCompatTextView, so swapping two
   * still compiles but hands callers the wrong views.
   */
  private ActivityRestoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton errorRetryButton, @NonNull AppCompatButton errorSkipButton,
      @NonNull AppCompatButton noInternetSkipButton, @NonNull AppCompatButton restoreButton,
      @NonNull AppCompatButton retryButton, @NonNull AppCompatButton skipButton,
      @NonNull ConstraintLayout container, @NonNull ProgressBar downloadProgress,
      @NonNull ConstraintLayout errorLayout, @NonNull AppCompatImageView backupLogo,
      @NonNull AppCompatImageView noInternetLogo, @NonNull ConstraintLayout noInternetLayout,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView backupAccountText,
      @NonNull AppCompatTextView backupFoundText, @NonNull AppCompatTextView backupSizeText,
      @NonNull AppCompatTextView backupTimeText, @NonNull AppCompatTextView deleteNoteText,
      @NonNull AppCompatTextView downloadingText, @NonNull AppCompatTextView errorMessageText,
      @NonNull AppCompatTextView errorNoteText, @NonNull AppCompatTextView information1Text,
      @NonNull AppCompatTextView information2Text,
      @NonNull AppCompatTextView noInternetMessageText, @NonNull AppCompatTextView noteText,
      @NonNull AppCompatTextView progressMessageText) {
    this.rootView = rootView;
    this.errorRetryButton = errorRetryButton;
    this.errorSkipButton = errorSkipButton;
    this.noInternetSkipButton = noInternetSkipButton;
    this.restoreButton = restoreButton;
    this.retryButton = retryButton;
    this.skipButton = skipButton;
    this.container = container;
    this.downloadProgress = downloadProgress;
    this.errorLayout = errorLayout;
    this.backupLogo = backupLogo;
    this.noInternetLogo = noInternetLogo;
    this.noInternetLayout = noInternetLayout;
    this.progressBar = progressBar;
    this.backupAccountText = backupAccountText;
    this.backupFoundText = backupFoundText;
    this.backupSizeText = backupSizeText;
    this.backupTimeText = backupTimeText;
    this.deleteNoteText = deleteNoteText;
    this.downloadingText = downloadingText;
    this.errorMessageText = errorMessageText;
    this.errorNoteText = errorNoteText;
    this.information1Text = information1Text;
    this.information2Text = information2Text;
    this.noInternetMessageText = noInternetMessageText;
    this.noteText = noteText;
    this.progressMessageText = progressMessageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root so bind can search it, while parent,
    // when given, still provides layout params. attachToParent true with a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is a single exit for the 26 checks: each sets id first, then breaks on
    // null, so only the first absent view in this order is reported even if several are missing.
    missingId: {
      id = R.id.btnErrorRetry;
      // findChildViewById searches the descendants of rootView, so these views may sit inside
      // container, error or noInternet at any depth.
      AppCompatButton errorRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (errorRetryButton == null) {
        break missingId;
      }

      id = R.id.btnErrorSkip;
      AppCompatButton errorSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (errorSkipButton == null) {
        break missingId;
      }

      id = R.id.btnNoInternetSkip;
      AppCompatButton noInternetSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (noInternetSkipButton == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      AppCompatButton restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      AppCompatButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      AppCompatButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      ProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.error;
      ConstraintLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.ivBackupLogo;
      AppCompatImageView backupLogo = ViewBindings.findChildViewById(rootView, id);
      if (backupLogo == null) {
        break missingId;
      }

      id = R.id.ivNoInternetLogo;
      AppCompatImageView noInternetLogo = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLogo == null) {
        break missingId;
      }

      id = R.id.noInternet;
      ConstraintLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      // Uses the same R.id.progressBar constant as the splash layout's progress bar; each lookup
      // is confined to its own root, so the two do not clash.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvBackupAccount;
      AppCompatTextView backupAccountText = ViewBindings.findChildViewById(rootView, id);
      if (backupAccountText == null) {
        break missingId;
      }

      id = R.id.tvBackupFound;
      AppCompatTextView backupFoundText = ViewBindings.findChildViewById(rootView, id);
      if (backupFoundText == null) {
        break missingId;
      }

      id = R.id.tvBackupSize;
      AppCompatTextView backupSizeText = ViewBindings.findChildViewById(rootView, id);
      if (backupSizeText == null) {
        break missingId;
      }

      id = R.id.tvBackupTime;
      AppCompatTextView backupTimeText = ViewBindings.findChildViewById(rootView, id);
      if (backupTimeText == null) {
        break missingId;
      }

      id = R.id.tvDeleteNote;
      AppCompatTextView deleteNoteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteNoteText == null) {
        break missingId;
      }

      id = R.id.tvDownloading;
      AppCompatTextView downloadingText = ViewBindings.findChildViewById(rootView, id);
      if (downloadingText == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      AppCompatTextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.tvErrorNote;
      AppCompatTextView errorNoteText = ViewBindings.findChildViewById(rootView, id);
      if (errorNoteText == null) {
        break missingId;
      }

      id = R.id.tvInformation1;
      AppCompatTextView information1Text = ViewBindings.findChildViewById(rootView, id);
      if (information1Text == null) {
        break missingId;
      }

      id = R.id.tvInformation2;
      AppCompatTextView information2Text = ViewBindings.findChildViewById(rootView, id);
      if (information2Text == null) {
        break missingId;
      }

      id = R.id.tvNoInternetMessage;
      AppCompatTextView noInternetMessageText = ViewBindings.findChildViewById(rootView, id);
      if (noInternetMessageText == null) {
        break missingId;
      }

      id = R.id.tvNote;
      AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.tvProgressMessage;
      AppCompatTextView progressMessageText = ViewBindings.findChildViewById(rootView, id);
      if (progressMessageText == null) {
        break missingId;
      }

      // Reached only when all 26 lookups found a view; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityRestoreBinding((ConstraintLayout) rootView, errorRetryButton,
          errorSkipButton, noInternetSkipButton, restoreButton, retryButton, skipButton, container,
          downloadProgress, errorLayout, backupLogo, noInternetLogo, noInternetLayout, progressBar,
          backupAccountText, backupFoundText, backupSizeText, backupTimeText, deleteNoteText,
          downloadingText, errorMessageText, errorNoteText, information1Text, information2Text,
          noInternetMessageText, noteText, progressMessageText);
    }
    // Example: if the layout lacked tvNote but had everything looked up before it, id holds
    // R.id.tvNote here and the message ends in id/tvNote.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
