package com.calratix.scorer.scoreboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.FragmentSummaryBinding
import app.match.MatchViewModel
import app.match.SelectionListener
import app.migration.Result
import app.overs.OversFragment
import com.calratix.scorer.models.CurrentMatch
import overs.ShareableFragment
import overs.SummaryFragmentArgs
import app.screen.ScreenInfo
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment
import di.ViewModelFactory
import javax.inject.Inject

/**
 * [SummaryFragment] shows the match summary in tabs.
 */
class SummaryFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Scoped to the host activity, so the loaded match is shared with other fragments there. The
     * factory is read on first access, so it must be injected before then.
     */
    private val matchViewModel by activityViewModels<MatchViewModel> { viewModelFactory }
    /**
     * These are navigation arguments despite the name. A null matchId skips the lookup, so the
     * match already held by the shared view model is shown.
     */
    private val sharedViewModel by navArgs<SummaryFragmentArgs>()

    private lateinit var toolbarUpdateListener: SelectionListener

    /**
     * Lazy because resources need an attached context. The length of this array sets the tab
     * count.
     */
    private val tabTitles by lazy { resources.getStringArray(R.array.match_summary_tabs) }

    private var _binding: FragmentSummaryBinding? = null
    /**
     * Throws if used before onCreateView has set _binding.
     */
    private val binding get() = _binding!!

    override fun getScreenInfo(): ScreenInfo {
        return ScreenInfo(SummaryFragment::class.java.simpleName, getString(R.string.fragment_summary))
    }

    /**
     * If the host is not a SelectionListener, toolbarUpdateListener stays uninitialised, and
     * setupViewPager then throws on first access.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If the given context is an instance of SelectionListener than initialise
        // `toolbarUpdateListener` property.
        if(context is SelectionListener) { toolbarUpdateListener = context }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without this flag, onCreateOptionsMenu is never called and the share and analysis
        // actions never appear.
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        sharedViewModel.matchId?.let {  matchId ->
            // Find the match for the given id.
            matchViewModel.findMatch(userId, matchId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_summary, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate
        _binding = FragmentSummaryBinding.inflate(inflater, container, false)
        // Return
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            // Returning true marks the item as handled, so the super call is skipped.
            R.id.action_share -> {
                // Notify the child fragments.
                notifyChildFragments()
                true
            }
            R.id.action_analysis -> {
                // Show match analysis.
                findNavController().navigate(R.id.analysis)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set the elevation of app bar.
        ViewCompat.setElevation(binding.summaryTabs, resources.getDimension(R.dimen.app_bar_elevation))
        // Observe for the change in current match or match loading status.
        observeMatch()
    }

    /**
     * Observe for the change in match.
     * Throws [IllegalStateException] if unable to load match.
     */
    private fun observeMatch() {
        // Tied to the view lifecycle so no callback touches the binding after the view is
        // destroyed. On re-observation the latest state is delivered again, so the pager is
        // rebuilt for a new view.
        matchViewModel.getMatchStateLiveData().observe(viewLifecycleOwner) {
            onMatchStateChanged(it)
        }
    }

    /**
     * Called whenever current match gets changed or match state changes.
     *
     * @param matchState New/Updated state of the match.
     */
    private fun onMatchStateChanged(matchState: Result<CurrentMatch>) {
        // Any state other than Loading or Success crashes the screen.
        when(matchState) {
            Result.Loading -> showProgress() // Show loading progress
            is Result.Success<*> -> {
                // hide the progress.
                hideProgress()
                // Setup view pager.
                setupViewPager()
            }
            else -> {
                throw IllegalStateException("Unable to load match.")
            }
        }
    }

    /**
     * Setup the view pager.
     */
    private fun setupViewPager() {
        // Update toolbar title.
        toolbarUpdateListener
            .onItemSelected(matchViewModel.getMatchTitle())
        // Setup adapter
        binding.summaryPager.adapter = TabsAdapter(this)
        // Configure tab.
        TabLayoutMediator(binding.summaryTabs, binding.summaryPager) { tab, position -> configureTab(tab, position) }.attach()
    }

    /**
     * Configure the tab layout with view pager.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Position indexes tabTitles directly, so the titles must line up with the order in
        // createFragment.
        tab.text = tabTitles[position]
    }

    /**
     * Notify the child fragments.
     */
    private fun notifyChildFragments() {
        // Get all nesting fragments.
        childFragmentManager.fragments
            .forEach { fragment ->
                // Check for [ShareableFragment] and notify accordingly.
                if(fragment is ShareableFragment) { fragment.share() }
            }
    }

    /**
     * Tabs adapter for the view pager.
     *
     */
    private inner class TabsAdapter(fragment: Fragment): FragmentStateAdapter(fragment) {

        /**
         * With more than two titles, createFragment throws for position 2 and beyond.
         */
        override fun getItemCount(): Int = tabTitles.size

        /**
         * Pages are created as child fragments, which is why notifyChildFragments finds them. Only
         * pages already created get share().
         */
        override fun createFragment(position: Int): Fragment {
            return when(position) {
                0 -> { ShareableFragment() }
                1 -> { OversFragment() }
                else -> throw IllegalStateException("Unknown position for the fragment.")
            }
        }

    }

    companion object

}
