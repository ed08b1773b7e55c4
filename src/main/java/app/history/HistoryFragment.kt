/*
 * Shows a user's match history, or their archived matches, as a pull-to-refresh list backed by
 * HistoryViewModel. The mode comes from a boolean argument that newInstance stores and onCreate
 * reads back. onViewCreated subscribes to four LiveData streams and then calls setupRefresh, which
 * either starts the first load or rebinds an adapter kept from an earlier view. A full list
 * emission replaces the adapter, while single history updates and deleted matches change the
 * existing adapter in place; errors fall back to the empty-state text. Row actions resume, view,
 * delete, archive or unarchive a match, and a resumed match that returns OK is fetched again by
 * id.
 */
package app.history

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.FragmentHistoryBinding
import app.migration.Dialogs
import app.screen.ScreenInfo
import app.ui.StateListener
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import com.calratix.scorer.match.MatchActivity
import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchHistory
import di.ViewModelFactory
import javax.inject.Inject

class HistoryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    companion object {

        private const val KEY_IS_ARCHIVE_MODE = "KEY_IS_ARCHIVE_MODE"

        /**
         * Storing the mode in the arguments bundle, not a field, means onCreate can restore it
         * when the system re-creates the fragment through its no-argument constructor.
         */
        fun newInstance(archiveMode: Boolean): HistoryFragment {
            val fragment = HistoryFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_ARCHIVE_MODE, archiveMode)
            fragment.arguments = bundle
            return fragment
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * The delegate creates the view model on first access, so viewModelFactory must be set before
     * onViewCreated first reads viewModel, or the lateinit read throws.
     */
    private val viewModel: HistoryViewModel by viewModels(
        factoryProducer = { viewModelFactory }
    )

    private var _binding: FragmentHistoryBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!

    /**
     * Stays null when the attached context does not implement StateListener, and then every
     * onReset call is skipped.
     */
    private var host: StateListener? = null
    private var archiveMode: Boolean = false
    /**
     * The adapter outlives any one view, and setupRefresh uses it to decide between rebinding it
     * and loading from scratch.
     */
    private var adapter: MatchHistoryAdapter? = null
    /**
     * Set when a delete is confirmed, and dismissed when either the match stream or the error
     * stream emits.
     */
    private var progressDialog: AlertDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is StateListener) {
            host = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.archiveMode = it.getBoolean(KEY_IS_ARCHIVE_MODE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops with the view and is registered
     * again for the next view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeHistoryList()
        observeHistory()
        observeMatch()
        observeError()

        setupRefresh()
    }

    private fun observeMatch() =
        viewModel.getMatchLiveData().observe(viewLifecycleOwner, ::onMatchChanged)

    private fun onMatchChanged(match: Match) = removeMatch(match)

    private fun observeHistoryList() =
        viewModel.getHistoryLiveData().observe(viewLifecycleOwner, ::onHistoryListChanged)

    /**
     * The copy is mutable and nullable because showHistoryList may append a null ad row, and it
     * leaves the emitted list unchanged.
     */
    private fun onHistoryListChanged(list: List<MatchHistory>) = showHistoryList(list.toMutableList<MatchHistory?>())

    private fun observeHistory() =
        viewModel.getMatchHistoryLiveData().observe(viewLifecycleOwner, ::onHistoryChanged)

    private fun onHistoryChanged(history: MatchHistory) = addHistory(history)

    private fun observeError() =
        viewModel.getErrorLiveData().observe(viewLifecycleOwner, ::onErrorChanged)

    private fun onErrorChanged(error: String) {
        // A failed delete also closes the progress dialog opened on its confirmation.
        progressDialog?.dismiss()
        showError(error)
    }

    /**
     * Does nothing while the fragment is not attached, so outside callers can call it at any time.
     */
    fun reload() {
        if (isAdded) {
            viewModel.findHistory(userId, archiveMode)
        }
    }

    /**
     * Runs when the match stream emits after a confirmed delete. It closes the progress dialog,
     * drops the row, and notifies the host only if an adapter exists.
     */
    private fun removeMatch(match: Match) {
        progressDialog?.dismiss()
        adapter?.run {
            removeMatch(match.documentId)
            if (itemCount <= 0) {
                showEmptyMessage()
            }
            host?.onReset()
        }
    }

    /**
     * Rebinds the kept adapter to a freshly inflated RecyclerView, giving it a new
     * LinearLayoutManager. An adapter with zero rows shows the empty text instead.
     */
    private fun showHistory() {
        adapter?.run {
            if (itemCount > 0) {
                binding.emptyText.visibility = View.GONE
                binding.recyclerView.run {
                    visibility = View.VISIBLE
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = this@HistoryFragment.adapter
                }
            } else {
                showEmptyMessage()
            }
        }
    }

    private fun setupRefresh() {
        val refreshColor =
            ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        binding.swipeRefresh.run {
            setColorSchemeColors(refreshColor)
            setOnRefreshListener(this@HistoryFragment)
        }
        if (adapter == null) {
            // Posting defers the first load until after onViewCreated returns, so the refresh
            // spinner is set on a view that is already attached.
            binding.swipeRefresh.post {
                refreshOnStart()
            }
        } else {
            showHistory()
        }
    }

    private fun refreshOnStart() {
        binding.swipeRefresh.isRefreshing = true
        viewModel.findHistory(userId, archiveMode)
    }

    // The given message is not displayed; the mode's empty-list text is shown instead.
    private fun showError(message: String) {
        val defaultMessage = if (archiveMode) {
            R.string.history_no_archive_match_found
        } else {
            R.string.history_no_match_history_found
        }
        // Stops the spinner and swaps the list for the text view, so a failed load looks the same
        // as an empty one.
        binding.swipeRefresh.isRefreshing = false
        binding.emptyText.setText(defaultMessage)
        binding.emptyText.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * Called when removing a row leaves the adapter with no items. It shares showError's layout
     * switch.
     */
    fun showEmptyMessage() {
        val defaultMessage = if (archiveMode) {
            R.string.history_no_archive_match_found
        } else {
            R.string.history_no_match_history_found
        }
        showError(getString(defaultMessage))
    }

    private fun showHistoryList(list: MutableList<MatchHistory?>) {
        // While ads are not removed, a trailing null is appended to the list; the adapter shows it
        // as the ad row after the last match.
        if (!removeAds.get()) {
            list.add(null)
        }
        binding.swipeRefresh.isRefreshing = false
        binding.emptyText.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        // Releases the old adapter's ad before the reference is replaced by the new adapter.
        adapter?.destroyAd()
        // Every list emission builds a new adapter. For example, three matches with ads enabled
        // become four entries, the last one null.
        adapter = MatchHistoryAdapter(
            lifecycle = viewLifecycleOwner.lifecycle,
            matchHistories = list,
            archived = archiveMode,
            listener = object : MatchHistoryAdapter.MatchActionListener {

                override fun onResume(match: Match) {
                    // With no activity, the scoreboard opens without a result request, so no
                    // reload follows. Otherwise request code 4097 ties the return to
                    // onActivityResult.
                    if (activity == null) {
                        MatchActivity.launchScoreboard(this@HistoryFragment, match.documentId)
                    } else {
                        MatchActivity.launchForResultById(
                            this@HistoryFragment,
                            match.documentId,
                            4097
                        )
                    }
                }

                override fun onScoreboard(match: Match) {
                    MatchActivity.launchScoreboard(this@HistoryFragment, match.documentId, true)
                }

                override fun onDelete(match: Match) {
                    Dialogs.showResDialogWithButtons(
                        context = requireContext(),
                        titleStringRes = R.string.match_delete_title,
                        messageRes = R.string.match_delete_description,
                        positiveButtonRes = R.string.all_yes,
                        negativeButtonRes = R.string.all_cancel,
                        cancelable = true,
                        callback = object : Dialogs.DialogCallback {

                            // The progress dialog stays open until removeMatch or onErrorChanged
                            // dismisses it.
                            override fun onConfirm() {
                                progressDialog = Dialogs.showProgressDialog(
                                    requireContext(),
                                    R.string.match_delete_progress_message
                                )
                                viewModel.deleteMatch(userId, match)
                            }
                        }
                    )
                }

                override fun onArchive(match: Match) {
                    val callback = object : Dialogs.DialogCallback {

                        override fun onConfirm() {
                            // The row is removed before the view model call and without a progress
                            // dialog, so the list does not wait for the archive result.
                            adapter?.run {
                                removeMatch(match.documentId)
                                if (itemCount <= 0) {
                                    showEmptyMessage()
                                }
                            }
                            // In archive mode the same action unarchives, since the list only
                            // holds archived matches.
                            if (archiveMode) {
                                viewModel.unarchiveMatch(match)
                            } else {
                                viewModel.archiveMatch(match)
                            }
                        }
                    }
                    // The confirmation dialog matches the mode, while one callback serves both
                    // cases.
                    if (archiveMode) {
                        Dialogs.showUnarchiveConfirmation(
                            requireContext(),
                            true,
                            callback
                        )
                    } else {
                        Dialogs.showArchiveConfirmation(
                            requireContext(),
                            true,
                            callback
                        )
                    }
                }
            },
            analytics = analyticsTracker
        )
        binding.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@HistoryFragment.adapter
        }
    }

    /**
     * Receives the history fetched by findMatchHistory after a resumed match returns, and updates
     * that row in place.
     */
    private fun addHistory(history: MatchHistory) {
        adapter?.updateMatch(history)
        host?.onReset()
    }

    override fun getScreenInfo(): ScreenInfo =
        ScreenInfo(HistoryFragment::class.java.simpleName, getString(R.string.fragment_history))

    /**
     * Called by the swipe gesture. The spinner is cleared later by showHistoryList or showError.
     */
    override fun onRefresh() {
        viewModel.findHistory(userId, archiveMode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only OK results for request 4097 trigger a fetch, and all other results go to super. A
        // null data intent leads to no fetch.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK) {
            data?.run {
                // A missing id extra is passed to findMatchHistory as an empty string.
                val matchId = getStringExtra("KEY_MATCH_ID") ?: ""
                viewModel.findMatchHistory(userId, matchId)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
