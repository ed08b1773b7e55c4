/*
 * Binds the fragment_new_match layout: a ScrollView root and twenty-four child views, namely two
 * buttons, four cards, two plain and two autocomplete text fields, three linear layouts, two radio
 * groups, four radio buttons and five text views. inflate creates the tree detached and hands it
 * to bind. bind searches every child in one fixed sequence and builds the binding only when all
 * are found. The first id that fails is turned into a resource name and thrown.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.calratix.scorer.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentNewMatchBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The buttons, cards and other views are public final fields, read directly by callers instead
   * of through getters.
   */
  @NonNull
  public final AppCompatButton btnAdvancedSettings;

  @NonNull
  public final AppCompatButton btnStartMatch;

  @NonNull
  public final CardView cardOptedTo;

  @NonNull
  public final CardView cardOvers;

  @NonNull
  public final CardView cardTeamNames;

  @NonNull
  public final CardView cardTossWonBy;

  @NonNull
  public final AppCompatEditText etMaxOvers;

  @NonNull
  public final AppCompatEditText etOvers;

  @NonNull
  public final AppCompatAutoCompleteTextView etTeamOne;

  @NonNull
  public final AppCompatAutoCompleteTextView etTeamTwo;

  @NonNull
  public final LinearLayout linearLayoutFragmentNewMatchTeam1;

  @NonNull
  public final LinearLayout linearLayoutFragmentNewMatchTeam2;

  @NonNull
  public final LinearLayout linearLayoutOversContainer;

  @NonNull
  public final RadioGroup radioGroupFragmentNewMatchOptedTo;

  @NonNull
  public final RadioGroup radioGroupFragmentNewMatchToss;

  @NonNull
  public final AppCompatRadioButton rdOptedToBat;

  @NonNull
  public final AppCompatRadioButton rdOptedToBowl;

  @NonNull
  public final AppCompatRadioButton rdTossWonTeamOne;

  @NonNull
  public final AppCompatRadioButton rdTossWonTeamTwo;

  @NonNull
  public final AppCompatTextView tvMaxOvers;

  @NonNull
  public final AppCompatTextView tvOptedTo;

  @NonNull
  public final AppCompatTextView tvOvers;

  @NonNull
  public final AppCompatTextView tvTeams;

  @NonNull
  public final AppCompatTextView tvToss;

  /**
   * Private, so instances come only from bind; parameters follow the same order as the fields and
   * lookups, and swapping two of the same type would still compile but assign the wrong views.
   */
  private FragmentNewMatchBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnAdvancedSettings, @NonNull AppCompatButton btnStartMatch,
      @NonNull CardView cardOptedTo, @NonNull CardView cardOvers,
      @NonNull CardView cardTeamNames, @NonNull CardView cardTossWonBy,
      @NonNull AppCompatEditText etMaxOvers, @NonNull AppCompatEditText etOvers,
      @NonNull AppCompatAutoCompleteTextView etTeamOne,
      @NonNull AppCompatAutoCompleteTextView etTeamTwo,
      @NonNull LinearLayout linearLayoutFragmentNewMatchTeam1,
      @NonNull LinearLayout linearLayoutFragmentNewMatchTeam2,
      @NonNull LinearLayout linearLayoutOversContainer,
      @NonNull RadioGroup radioGroupFragmentNewMatchOptedTo,
      @NonNull RadioGroup radioGroupFragmentNewMatchToss,
      @NonNull AppCompatRadioButton rdOptedToBat, @NonNull AppCompatRadioButton rdOptedToBowl,
      @NonNull AppCompatRadioButton rdTossWonTeamOne,
      @NonNull AppCompatRadioButton rdTossWonTeamTwo, @NonNull AppCompatTextView tvMaxOvers,
      @NonNull AppCompatTextView tvOptedTo, @NonNull AppCompatTextView tvOvers,
      @NonNull AppCompatTextView tvTeams, @NonNull AppCompatTextView tvToss) {
    // Assignments only; no validation happens here because bind has already rejected every missing
    // view.
    this.rootView = rootView;
    this.btnAdvancedSettings = btnAdvancedSettings;
    this.btnStartMatch = btnStartMatch;
    this.cardOptedTo = cardOptedTo;
    this.cardOvers = cardOvers;
    this.cardTeamNames = cardTeamNames;
    this.cardTossWonBy = cardTossWonBy;
    this.etMaxOvers = etMaxOvers;
    this.etOvers = etOvers;
    this.etTeamOne = etTeamOne;
    this.etTeamTwo = etTeamTwo;
    this.linearLayoutFragmentNewMatchTeam1 = linearLayoutFragmentNewMatchTeam1;
    this.linearLayoutFragmentNewMatchTeam2 = linearLayoutFragmentNewMatchTeam2;
    this.linearLayoutOversContainer = linearLayoutOversContainer;
    this.radioGroupFragmentNewMatchOptedTo = radioGroupFragmentNewMatchOptedTo;
    this.radioGroupFragmentNewMatchToss = radioGroupFragmentNewMatchToss;
    this.rdOptedToBat = rdOptedToBat;
    this.rdOptedToBowl = rdOptedToBowl;
    this.rdTossWonTeamOne = rdTossWonTeamOne;
    this.rdTossWonTeamTwo = rdTossWonTeamTwo;
    this.tvMaxOvers = tvMaxOvers;
    this.tvOptedTo = tvOptedTo;
    this.tvOvers = tvOvers;
    this.tvTeams = tvTeams;
    this.tvToss = tvToss;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewMatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout params without attaching it; attaching happens
    // below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_new_match, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewMatchBinding bind(@NonNull View rootView) {
    // Each step records the id being looked up so a missing view can be reported by name.
    int id;
    // break missingId leaves this labeled block with id still set to the lookup that failed,
    // skipping all later lookups and the constructor call.
    missingId: {
      id = R.id.btnAdvancedSettings;
      // Lookups are typed by the local variable: findChildViewById is generic, so a layout view of
      // an incompatible class throws ClassCastException here instead of reporting a missing id.
      AppCompatButton btnAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.btnStartMatch;
      AppCompatButton btnStartMatch = ViewBindings.findChildViewById(rootView, id);
      if (btnStartMatch == null) {
        break missingId;
      }

      // From here, field names and ids diverge: cardOptedTo is found under
      // card_view_fragment_new_match_opted_to, so renaming an id in the layout means editing the
      // matching line here, not the field.
      id = R.id.card_view_fragment_new_match_opted_to;
      CardView cardOptedTo = ViewBindings.findChildViewById(rootView, id);
      if (cardOptedTo == null) {
        break missingId;
      }

      id = R.id.card_view_fragment_new_match_overs;
      CardView cardOvers = ViewBindings.findChildViewById(rootView, id);
      if (cardOvers == null) {
        break missingId;
      }

      id = R.id.card_view_fragment_new_match_team_names;
      CardView cardTeamNames = ViewBindings.findChildViewById(rootView, id);
      if (cardTeamNames == null) {
        break missingId;
      }

      id = R.id.card_view_fragment_new_match_toss_won_by;
      CardView cardTossWonBy = ViewBindings.findChildViewById(rootView, id);
      if (cardTossWonBy == null) {
        break missingId;
      }

      // The lookup order, not the layout order, decides which id is reported when several are
      // missing; if both over fields are absent, etMaxOvers is named.
      id = R.id.etMaxOvers;
      AppCompatEditText etMaxOvers = ViewBindings.findChildViewById(rootView, id);
      if (etMaxOvers == null) {
        break missingId;
      }

      id = R.id.etOvers;
      AppCompatEditText etOvers = ViewBindings.findChildViewById(rootView, id);
      if (etOvers == null) {
        break missingId;
      }

      // Team fields use AppCompatAutoCompleteTextView while the over fields use AppCompatEditText;
      // each local type must be the layout view's class or one of its superclasses.
      id = R.id.etTeamOne;
      AppCompatAutoCompleteTextView etTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (etTeamOne == null) {
        break missingId;
      }

      id = R.id.etTeamTwo;
      AppCompatAutoCompleteTextView etTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (etTeamTwo == null) {
        break missingId;
      }

      // The ids end in team_1 and team_2 while the fields end in Team1 and Team2; each is searched
      // from rootView like every other view here.
      id = R.id.linear_layout_fragment_new_match_team_1;
      LinearLayout linearLayoutFragmentNewMatchTeam1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFragmentNewMatchTeam1 == null) {
        break missingId;
      }

      id = R.id.linear_layout_fragment_new_match_team_2;
      LinearLayout linearLayoutFragmentNewMatchTeam2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutFragmentNewMatchTeam2 == null) {
        break missingId;
      }

      id = R.id.linear_layout_overs_container;
      LinearLayout linearLayoutOversContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOversContainer == null) {
        break missingId;
      }

      // Radio groups come before the radio buttons only because of this sequence; the binding
      // stores groups and buttons as separate fields with no link between them.
      id = R.id.radio_group_fragment_new_match_opted_to;
      RadioGroup radioGroupFragmentNewMatchOptedTo = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupFragmentNewMatchOptedTo == null) {
        break missingId;
      }

      id = R.id.radio_group_fragment_new_match_toss;
      RadioGroup radioGroupFragmentNewMatchToss = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupFragmentNewMatchToss == null) {
        break missingId;
      }

      // Each radio button gets its own lookup: rdOptedToBat is tried before rdOptedToBowl, then
      // the two toss buttons.
      id = R.id.rdOptedToBat;
      AppCompatRadioButton rdOptedToBat = ViewBindings.findChildViewById(rootView, id);
      if (rdOptedToBat == null) {
        break missingId;
      }

      id = R.id.rdOptedToBowl;
      AppCompatRadioButton rdOptedToBowl = ViewBindings.findChildViewById(rootView, id);
      if (rdOptedToBowl == null) {
        break missingId;
      }

      id = R.id.rdTossWonTeamOne;
      AppCompatRadioButton rdTossWonTeamOne = ViewBindings.findChildViewById(rootView, id);
      if (rdTossWonTeamOne == null) {
        break missingId;
      }

      id = R.id.rdTossWonTeamTwo;
      AppCompatRadioButton rdTossWonTeamTwo = ViewBindings.findChildViewById(rootView, id);
      if (rdTossWonTeamTwo == null) {
        break missingId;
      }

      // The five text views use text_view_fragment_new_match_ ids while the fields use a tv
      // prefix; for example, tvMaxOvers comes from text_view_fragment_new_match_max_overs.
      id = R.id.text_view_fragment_new_match_max_overs;
      AppCompatTextView tvMaxOvers = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxOvers == null) {
        break missingId;
      }

      id = R.id.text_view_fragment_new_match_opted_to;
      AppCompatTextView tvOptedTo = ViewBindings.findChildViewById(rootView, id);
      if (tvOptedTo == null) {
        break missingId;
      }

      id = R.id.text_view_fragment_new_match_overs;
      AppCompatTextView tvOvers = ViewBindings.findChildViewById(rootView, id);
      if (tvOvers == null) {
        break missingId;
      }

      id = R.id.text_view_fragment_new_match_teams;
      AppCompatTextView tvTeams = ViewBindings.findChildViewById(rootView, id);
      if (tvTeams == null) {
        break missingId;
      }

      // tvToss is the last lookup, so reaching the constructor means all twenty-four ids resolved.
      id = R.id.text_view_fragment_new_match_toss;
      AppCompatTextView tvToss = ViewBindings.findChildViewById(rootView, id);
      if (tvToss == null) {
        break missingId;
      }

      // Arguments must stay in constructor order; the ScrollView cast throws ClassCastException if
      // the layout root is changed to another class.
      return new FragmentNewMatchBinding((ScrollView) rootView, btnAdvancedSettings, btnStartMatch,
          cardOptedTo, cardOvers, cardTeamNames, cardTossWonBy, etMaxOvers, etOvers, etTeamOne,
          etTeamTwo, linearLayoutFragmentNewMatchTeam1, linearLayoutFragmentNewMatchTeam2,
          linearLayoutOversContainer, radioGroupFragmentNewMatchOptedTo,
          radioGroupFragmentNewMatchToss, rdOptedToBat, rdOptedToBowl, rdTossWonTeamOne,
          rdTossWonTeamTwo, tvMaxOvers, tvOptedTo, tvOvers, tvTeams, tvToss);
    }
    // getResourceName expands the failed id into its package, type and entry name; for example, a
    // missing rdOptedToBowl yields a message naming that radio button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
