/*
 * Gives typed access to the match settings screen: a FrameLayout root with an ads container, a
 * save button, a progress RelativeLayout, a ScrollView and an included settings layout. bind
 * resolves the children in a fixed order and hands the included view to MatchSettingsBinding.bind,
 * so the binding exposes that nested binding rather than the raw view. A failure at either level
 * throws before any binding object exists. inflate always ends in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the match settings fragment; all fields are resolved once in bind and never
 * null afterwards.
 */
public final class FragmentMatchSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout adsContainer;

  @NonNull
  public final AppCompatButton btnSaveSettings;

  @NonNull
  public final MatchSettingsBinding matchSettings;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final ScrollView scrollView;

  private FragmentMatchSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adsContainer, @NonNull AppCompatButton btnSaveSettings,
      @NonNull MatchSettingsBinding matchSettings, @NonNull RelativeLayout progressBar,
      @NonNull ScrollView scrollView) {
    // The fields are final and set only here. The constructor is private, so every instance comes
    // from bind after all five lookups have succeeded.
    this.rootView = rootView;
    this.adsContainer = adsContainer;
    this.btnSaveSettings = btnSaveSettings;
    this.matchSettings = matchSettings;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so layout params come from parent without adding it twice; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.fragment_match_settings, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMatchSettingsBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out with id still holding the missing view's id.
    missingId: {
      // Lookups search the root's children and their subtrees, so this id must belong to a
      // descendant; the root FrameLayout itself cannot match it.
      id = R.id.adsContainer;
      LinearLayout adsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.btnSaveSettings;
      AppCompatButton btnSaveSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveSettings == null) {
        break missingId;
      }

      // The included settings layout is located as a plain View, then bound with its own binding
      // class.
      id = R.id.match_settings;
      // The id is R.id.match_settings while the field is named matchSettings. These lines are the
      // only place that ties the two together.
      View match_settings = ViewBindings.findChildViewById(rootView, id);
      if (match_settings == null) {
        break missingId;
      }
      // Nested bind throws on its own if the included layout lacks a required child.
      MatchSettingsBinding binding_matchSettings = MatchSettingsBinding.bind(match_settings);

      // If MatchSettingsBinding.bind threw above, progressBar and scroll_view are never looked up,
      // so only the nested missing id is reported.
      id = R.id.progressBar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The scrollView field is filled from R.id.scroll_view. The two names differ only in naming
      // style.
      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a different root type fails with ClassCastException rather
      // than the missing-view message.
      return new FragmentMatchSettingsBinding((FrameLayout) rootView, adsContainer,
          btnSaveSettings, binding_matchSettings, progressBar, scrollView);
    }
    // Resolves the numeric id to its resource name so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if btnSaveSettings is absent, id is R.id.btnSaveSettings at the break, and the
    // included layout is never bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
