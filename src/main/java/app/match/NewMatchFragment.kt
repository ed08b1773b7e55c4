/*
 * Collects two teams, the overs, the most overs per bowler, the toss winner and the bat-or-bowl
 * choice, then launches the match screen. Once the view exists, the fragment watches the view
 * model's team list and wires text watchers and buttons. Typed team names are copied onto the toss
 * radio labels, and a dropdown pick sets teamOne or teamTwo. On Start, typed names are matched to
 * existing teams or created, checked, and sent to MatchActivity with request code 1001. A
 * successful result resets the form and refreshes the host, which must implement StateListener.
 */
package app.match

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.viewModels
import app.databinding.FragmentNewMatchBinding
import app.screen.ScreenInfo
import app.ui.StateListener
import app.ui.TeamAutoCompleteAdapter
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.exceptions.RequiredInterfaceNotImplementedException
import com.calratix.scorer.match.MatchActivity
import com.calratix.scorer.matchsettings.MatchSettingsActivity
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.models.StartInningInfo
import com.calratix.scorer.models.Team
import di.ViewModelFactory
import javax.inject.Inject

class NewMatchFragment : BaseFragment() {

    companion object

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Created lazily on first access, so viewModelFactory must be injected before onViewCreated
     * reads viewModel.
     */
    private val viewModel: NewMatchViewModel by viewModels { viewModelFactory }

    private var binding: FragmentNewMatchBinding? = null
    /**
     * Throws if read before onCreateView has assigned binding.
     */
    private val requireBinding: FragmentNewMatchBinding get() = binding!!

    private lateinit var dashboardListener: StateListener
    private lateinit var teamAutoCompleteAdapter: TeamAutoCompleteAdapter

    /**
     * Null means no team is resolved yet. A dropdown pick or submitNewMatch sets it, and emptying
     * the matching field resets it.
     */
    private var teamOne: Team? = null
    private var teamTwo: Team? = null
    /**
     * Stays null until the settings screen returns a result, and is then passed unchanged to both
     * the settings and match launches.
     */
    private var matchSetting: MatchSetting? = null

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(NewMatchFragment::class.java.simpleName, getString(R.string.fragment_new_match))
    }

    // 1001: match screen, 1002: match settings screen
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A finished match resets everything and returns early, so super never sees this result;
        // canceled results fall through untouched.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            matchFlowFinished()
            return
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {
            // Only an OK result with data replaces the setting; canceling the settings screen
            // keeps the previous value.
            matchSetting = data.getParcelableExtra("KEY_MATCH_SETTINGS_DATA")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that lacks StateListener fails at attach time rather than later, when onRefresh
        // or onReset would be called.
        if (context is StateListener) {
            dashboardListener = context
        } else {
            throw RequiredInterfaceNotImplementedException()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewMatchBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeTeams()
        setupListeners()
    }

    /**
     * Each emission builds a fresh adapter and replaces both item-click listeners; a null list is
     * ignored.
     */
    private fun observeTeams() {
        viewModel.getTeams().observe(viewLifecycleOwner) { teams ->
            teams?.let { setupTeamAdapters(it) }
        }
    }

    /**
     * clearTeamSelection re-queries teams and clears names and errors, clearForm resets the
     * remaining inputs and settings, and only then is the host told to refresh.
     */
    private fun matchFlowFinished() {
        clearTeamSelection()
        clearForm()
        dashboardListener.onRefresh()
    }

    /**
     * afterTextChanged also fires when clearForm or clearTeamSelection empties a field, which
     * nulls the team and puts the hint back on its toss label.
     */
    private fun setupListeners() {
        requireBinding.etTeamOne.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                teamOneTextChanged(s)
            }
        })

        requireBinding.etTeamTwo.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                teamTwoTextChanged(s)
            }
        })

        requireBinding.btnStartMatch.setOnClickListener { startClick() }
        requireBinding.btnAdvancedSettings.setOnClickListener { settingsClick() }

        // Starts the team load; the result reaches the UI through the observer set up in
        // observeTeams.
        viewModel.findTeams(userId)
    }

    private fun startClick() {
        // submitNewMatch reads teamAutoCompleteAdapter, which is only assigned once the team list
        // has arrived, so Start does nothing before then.
        if (viewModel.isTeamsLoaded()) {
            submitNewMatch()
        }
    }

    private fun settingsClick() {
        openMatchSettings()
    }

    /**
     * Both fields share one adapter, so a team created through either field is offered in both.
     */
    private fun setupTeamAdapters(teams: List<Team>) {
        teamAutoCompleteAdapter = TeamAutoCompleteAdapter(requireContext(), teams.toMutableList())
        requireBinding.etTeamOne.setAdapter(teamAutoCompleteAdapter)
        requireBinding.etTeamTwo.setAdapter(teamAutoCompleteAdapter)

        // position indexes the adapter's current items, so the pick is read from the adapter
        // rather than from a list held here.
        requireBinding.etTeamOne.setOnItemClickListener { _, _, position, _ ->
            teamOne = teamAutoCompleteAdapter.getItem(position)
        }
        requireBinding.etTeamTwo.setOnItemClickListener { _, _, position, _ ->
            teamTwo = teamAutoCompleteAdapter.getItem(position)
        }
    }

    private fun teamOneTextChanged(text: Editable?) {
        var input = text.toString().trim()
        // Whitespace-only input counts as empty: "  " clears teamOne, and the toss label shows the
        // field's hint instead.
        if (TextUtils.isEmpty(input)) {
            teamOne = null
            input = requireBinding.etTeamOne.hint.toString()
        }
        setTossRadioText(input, R.id.etTeamOne)
    }

    private fun teamTwoTextChanged(text: Editable?) {
        var input = text.toString().trim()
        if (TextUtils.isEmpty(input)) {
            teamTwo = null
            input = requireBinding.etTeamTwo.hint.toString()
        }
        setTossRadioText(input, R.id.etTeamTwo)
    }

    private fun setTossRadioText(text: String, teamViewId: Int) {
        // Any other view id maps to -1 and leaves the labels unchanged; with no view, nothing
        // happens either.
        val radioResourceId = when (teamViewId) {
            R.id.etTeamOne -> R.id.rdTossWonTeamOne
            R.id.etTeamTwo -> R.id.rdTossWonTeamTwo
            else -> -1
        }
        if (radioResourceId != -1) {
            view?.let {
                val radioButton: AppCompatRadioButton = it.findViewById(radioResourceId)!!
                radioButton.text = text
            }
        }
    }

    /**
     * Team two is checked before team one, so when both are empty focusView ends on team one, the
     * later assignment.
     */
    private fun submitNewMatch() {
        var cancel = false
        var focusView: View? = null

        // A picked team is kept as is. Otherwise the typed name is looked up in the adapter, and a
        // name with no match creates a new team through the view model.
        if (teamTwo == null) {
            val inputTeam = requireBinding.etTeamTwo.text.toString().trim()
            if (inputTeam.isEmpty()) {
                requireBinding.etTeamTwo.error = getString(R.string.new_match_team_not_selected_error)
                requireBinding.etTeamTwo.selectAll()
                focusView = requireBinding.etTeamTwo
                cancel = true
            } else {
                val existing = teamAutoCompleteAdapter.findTeamByName(inputTeam)
                if (existing == null) {
                    teamTwo = viewModel.createTeam(userId, inputTeam)
                    // Offered from now on, so the same name typed again finds this team.
                    teamAutoCompleteAdapter.add(teamTwo)
                    // The host is told to reset each time a team is created here.
                    dashboardListener.onReset()
                } else {
                    teamTwo = existing
                }
            }
        }

        if (teamOne == null) {
            val inputTeam = requireBinding.etTeamOne.text.toString().trim()
            if (inputTeam.isEmpty()) {
                requireBinding.etTeamOne.error = getString(R.string.new_match_team_not_selected_error)
                requireBinding.etTeamOne.selectAll()
                focusView = requireBinding.etTeamOne
                cancel = true
            } else {
                val existing = teamAutoCompleteAdapter.findTeamByName(inputTeam)
                if (existing == null) {
                    teamOne = viewModel.createTeam(userId, inputTeam)
                    teamAutoCompleteAdapter.add(teamOne)
                    dashboardListener.onReset()
                } else {
                    teamOne = existing
                }
            }
        }

        if (!cancel) {
            // Both teams are non-null here, since cancel stays false only when each one was
            // picked, found or created.
            if (teamOne!!.documentId == teamTwo!!.documentId) {
                requireBinding.etTeamTwo.error = getString(R.string.new_match_duplicate_team_error)
                // Clearing teamTwo makes the next submit resolve it again from the typed text.
                teamTwo = null
                requireBinding.etTeamTwo.selectAll()
                requireBinding.etTeamTwo.requestFocus()
            } else {
                // first tells whether the toss choice is valid, and second is the message shown
                // when it is not.
                val validation = viewModel.validateToss(getTossWinnerId(), getBatOrBowlChoice())
                if (validation.first) {
                    val startInningInfo = StartInningInfo(
                        getTeamOne().documentId,
                        getTeamTwo().documentId,
                        getTossWinnerId(),
                        getOvers(),
                        getMaxOversPerBowler(),
                        getBatOrBowlChoice()
                    )
                    // The 1001 result is handled in onActivityResult, which resets the form only
                    // on RESULT_OK.
                    MatchActivity.launchForResult(this, startInningInfo, matchSetting, 1001)
                } else {
                    showToast(validation.second)
                }
            }
        } else {
            focusView?.requestFocus()
        }
    }

    private fun clearForm() {
        teamOne = null
        teamTwo = null
        requireBinding.etTeamOne.text.clear()
        requireBinding.etTeamTwo.text.clear()
        requireBinding.etOvers.text?.clear()
        // With etOvers empty, getOvers falls back to this hint, so the reset leaves the default
        // number of overs in force.
        requireBinding.etOvers.setHint(getString(R.string.new_match_default_overs))
        requireBinding.etMaxOvers.text?.clear()
        // Restores the defaults: batting first, with team one as toss winner.
        requireBinding.rdOptedToBat.setChecked(true)
        requireBinding.rdTossWonTeamOne.setChecked(true)
        requireBinding.etTeamOne.requestFocus()
        // Resetting the setting means the next match starts without the previous advanced
        // settings.
        matchSetting = null
    }

    private fun showToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    /**
     * Reads etMaxOvers, the most overs one bowler may bowl; an empty field falls back to the hint
     * text, so the hint must be a whole number or toInt throws.
     */
    private fun getMaxOversPerBowler(): Int {
        val text = requireBinding.etMaxOvers.text.toString()
        return text.let { 
            if (TextUtils.isEmpty(it)) requireBinding.etMaxOvers.hint.toString() else it
        }.toInt()
    }

    private fun getOvers(): Int {
        // Same fallback as getMaxOversPerBowler: an empty field with hint "20" gives 20, and
        // non-numeric text makes toInt throw NumberFormatException.
        val text = requireBinding.etOvers.text.toString()
        return text.let {
            if (TextUtils.isEmpty(it)) requireBinding.etOvers.hint.toString() else it
        }.toInt()
    }

    private fun getTeamOne() = teamOne!!

    private fun getTeamTwo() = teamTwo!!

    // 201: opted to bat, 202: opted to bowl, -1: no choice
    private fun getBatOrBowlChoice(): Int {
        view?.let {
            val optedToBat = it.findViewById<AppCompatRadioButton>(R.id.rdOptedToBat)!!
            val optedToBowl = it.findViewById<AppCompatRadioButton>(R.id.rdOptedToBowl)!!
            // If both buttons were checked, bat would win because it is tested first.
            return when {
                optedToBat.isChecked -> 201
                optedToBowl.isChecked -> 202
                else -> -1
            }
        }
        return -1
    }

    /**
     * Returns the documentId of the team whose toss radio is checked. It gives an empty string
     * when that team is unresolved, when neither radio is checked, or when there is no view.
     */
    private fun getTossWinnerId(): String {
        view?.let {
            val teamOneRadio = it.findViewById<AppCompatRadioButton>(R.id.rdTossWonTeamOne)!!
            val teamTwoRadio = it.findViewById<AppCompatRadioButton>(R.id.rdTossWonTeamTwo)!!
            return when {
                teamOneRadio.isChecked -> teamOne?.documentId ?: ""
                teamTwoRadio.isChecked -> teamTwo?.documentId ?: ""
                else -> ""
            }
        }
        return ""
    }

    private fun openMatchSettings() {
        // The current setting is passed along so the settings screen opens with it.
        MatchSettingsActivity.startForResult(this, matchSetting, 1002)
    }

    fun clearTeamSelection() {
        // Does nothing while the fragment is detached, because requireBinding and the view model
        // need an attached fragment.
        if (!isAdded) return
        // Re-querying refreshes the adapter with any teams created during the last submit.
        viewModel.findTeams(userId)
        teamOne = null
        teamTwo = null
        requireBinding.etTeamOne.text.clear()
        requireBinding.etTeamTwo.text.clear()
        requireBinding.etTeamOne.error = null
        requireBinding.etTeamTwo.error = null
    }
}
