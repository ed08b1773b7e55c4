/*
 * Lists the signed-in user's teams and lets the user create, rename, delete or open them. Loading
 * goes through TeamsViewModel.findTeams. The full list arrives through one LiveData and is turned
 * into a new TeamsAdapter by showTeams; single new teams arrive through another LiveData and are
 * inserted by addTeam. Add, edit and delete actions change the adapter right away, then call the
 * view model, then tell the host through StateListener. The host is checked in onAttach, and the
 * adapter is kept across view recreation and re-attached by updateList.
 */
package app.players

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.FragmentTeamsBinding
import app.migration.Dialogs
import app.screen.ScreenInfo
import app.ui.DialogFactory
import app.ui.DialogFactory.ValueListener
import app.ui.StateListener
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.exceptions.RequiredInterfaceNotImplementedException
import com.calratix.scorer.models.Team
import com.calratix.scorer.teams.TeamDetailsActivity
import di.ViewModelFactory
import javax.inject.Inject

/**
 * Request code for TeamDetailsActivity, checked in onActivityResult.
 */
private const val RC_TEAM_DETAILS = 101

class TeamsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private var _binding: FragmentTeamsBinding? = null

    /**
     * Throws if used before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    private lateinit var mDashboardListener: StateListener
    /**
     * Stays alive when the view is rebuilt, so setupViews can re-attach it instead of loading
     * again.
     */
    private var adapter: TeamsAdapter? = null
    private val viewModel by viewModels<TeamsViewModel> { viewModelFactory }

    override fun getScreenInfo() = ScreenInfo(TeamsFragment::class.java.simpleName, getString(R
        .string.fragment_teams))

    /**
     * The spinner started by the swipe is stopped later, when showTeams or showEmptyState runs.
     */
    override fun onRefresh() {
        viewModel.findTeams(userId)
    }

    /**
     * Only an OK result from team details tells the host that teams changed; every other result
     * goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_TEAM_DETAILS && resultCode == RESULT_OK) {
            mDashboardListener.onTeamsChanged()
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The host must implement StateListener or attaching fails, which makes sure
     * mDashboardListener is set before any callback uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is StateListener) {
            mDashboardListener = context
            return
        }

        throw RequiredInterfaceNotImplementedException()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState:


Bundle?): View {
        _binding = FragmentTeamsBinding.inflate(inflater, container, false)

        return binding.root
    }


    /**
     * Observers use viewLifecycleOwner, so they detach with the view and are registered fresh for
     * each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeTeams()
        observeTeamChanges()
        setupViews()
    }

    private fun observeTeams() {
        // Null results are ignored. The list is copied into a mutable list of nullable teams so
        // showTeams can append the ad slot without changing the LiveData's own list.
        viewModel.getTeamsLiveData().observe(viewLifecycleOwner) {
            it?.let {
                showTeams(it.toMutableList<Team?>())
            }
        }
    }

    private fun observeTeamChanges() {
        // Each team this LiveData emits is added to the list by addTeam.
        viewModel.getTeamLiveData().observe(viewLifecycleOwner) { team ->
            addTeam(team)
        }
    }

    private fun setupViews() {
        val color = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        binding.swipeRefresh.setColorSchemeColors(color)
        binding.swipeRefresh.setOnRefreshListener(this)
        binding.addTeamsButton.setOnClickListener {
            showAddTeamDialog()
        }

        // The first time, teams are loaded with the spinner showing; after the view is rebuilt,
        // the existing adapter is re-attached.
        if (adapter == null) {
            // Posting runs this after the current layout pass, once the SwipeRefreshLayout is set
            // up to show its spinner.
            binding.swipeRefresh.post {
                binding.swipeRefresh.isRefreshing = true
                viewModel.findTeams(userId)
            }
        } else {
            updateList()
        }
    }

    private fun showAddTeamDialog() {
        // The entered name goes to renameTeam, which asks the view model to create a team with
        // that name.
        val dialog = DialogFactory.createTeamDialog(requireContext(), object : ValueListener<String> {
            override fun onValue(arg: String) {
                renameTeam(arg)
                mDashboardListener.onTeamsChanged()
            }
        })

        dialog.show()
    }

    /**
     * An adapter with zero items means every team was deleted and the empty message is showing, so
     * the list is made visible again before the insert.
     */
    private fun addTeam(team: Team) {
        adapter?.let {
            if (it.itemCount == 0) {
                binding.swipeRefresh.isRefreshing = false
                binding.errorText.visibility = View.GONE
                binding.teamsList.visibility = View.VISIBLE
            }

            it.addTeam(team)
        }


        // With no adapter yet, showTeams builds one from this team, plus the ad slot when ads are
        // on.
        if (adapter == null) {
            showTeams(mutableListOf<Team?>(team))
        }
    }


    /**
     * A new layout manager is needed because the RecyclerView belongs to the new view.
     */
    private fun updateList() {
        adapter?.let {
            if (it.itemCount > 0) {
                binding.errorText.visibility = View.GONE
                binding.teamsList.visibility = View.VISIBLE
                binding.teamsList.layoutManager = LinearLayoutManager(requireContext())
                binding.teamsList.adapter = it
            } else {
                showEmptyState(getString(R.string.teams_no_teams_found))
            }
        }
    }

    private fun showEmptyState(message: String) {
        binding.swipeRefresh.isRefreshing = false
        binding.errorText.text = message
        binding.errorText.visibility = View.VISIBLE
        binding.teamsList.visibility = View.GONE
    }

    /**
     * For example, [A, B] becomes [A, B, null] when ads are on, which is the layout TeamsAdapter
     * expects.
     */
    private fun showTeams(teams: MutableList<Team?>) {
        if (teams.isEmpty()) {
            showEmptyState(getString(R.string.teams_no_teams_found))
            return
        }

        // A trailing null reserves the slot for the banner ad
        if (!removeAds.get()) {
            teams.add(null)
        }

        binding.swipeRefresh.isRefreshing = false
        binding.errorText.visibility = View.GONE
        binding.teamsList.visibility = View.VISIBLE
        // The old adapter's ad is destroyed before it is replaced, because the new adapter makes
        // its own ad view.
        adapter?.releaseAd()
        adapter = TeamsAdapter(viewLifecycleOwner.lifecycle, teams = teams, listener = object :
            TeamsAdapter.TeamActionListener {
            override fun onDeleteTeam(team: Team) {
                Dialogs.showResDialogWithButtons(
                    requireContext(),
                    R.string.teams_delete_team_title,
                    R.string.teams_delete_team_message,
                    R.string.all_yes,
                    R.string.all_cancel,
                    true,
                    object : Dialogs.DialogCallback {
                        // The row is removed locally first. If removeTeam emptied the list, as it
                        // does when only the ad slot is left or when ads are off, the empty
                        // message is shown.
                        override fun onConfirm() {
                            adapter?.let {
                                it.removeTeam(team)
                                if (it.itemCount <= 0) {
                                    showEmptyState(getString(R.string.teams_no_teams_found))
                                }
                            }
                            viewModel.deleteTeam(userId, team)
                            mDashboardListener.onTeamsChanged()
                        }
                    })
            }

            override fun onTeamClicked(team: Team) {
                // The request code makes onActivityResult tell the host when the details screen
                // returns OK.
                TeamDetailsActivity.start(this@TeamsFragment, RC_TEAM_DETAILS, team
                    .documentId, team.name)
            }
            override fun onEditTeam(team: Team) {
                DialogFactory.createRenameTeamDialog(requireContext(), team.name, object : ValueListener<String> {
                    override fun onValue(arg: String) {
                        // Changes the bound Team object itself, then re-binds its row, saves the
                        // new name by documentId and tells the host.
                        team.name = arg
                        adapter?.updateTeam(team)
                        viewModel.renameTeam(arg, team.documentId)
                        mDashboardListener.onTeamRenamed()
                    }
                }).show()
            }
        }, analytics = analyticsTracker)
        binding.teamsList.layoutManager = LinearLayoutManager(requireContext())
        binding.teamsList.adapter = adapter
    }

    /**
     * Does nothing unless the fragment is added to its host.
     */
    fun reloadTeams() {
        if (!isAdded) return
        viewModel.findTeams(userId)
    }

    /**
     * Creates a new team with the given name, not a rename; it does nothing unless the fragment is
     * added.
     */
    fun renameTeam(teamName: String) {
        if (!isAdded) return
        viewModel.createTeam(userId, teamName)
    }
}
