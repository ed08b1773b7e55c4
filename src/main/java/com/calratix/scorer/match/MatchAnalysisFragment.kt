/*
 * Shows two match graphs as swipeable tabs and keeps the screen in landscape while visible.
 * onViewCreated raises the tab strip to app-bar elevation and links a ViewPager2 adapter to the
 * tabs through TabLayoutMediator, taking labels from a string array. onStart requests landscape,
 * and onDestroyView clears the binding and returns to portrait.
 */
package com.calratix.scorer.match

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.databinding.FragmentMatchAnalysisBinding
import app.match.RunRateGraphFragment
import app.match.WormGraphFragment
import app.screen.ScreenInfo
import com.google.android.material.tabs.TabLayoutMediator
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseFragment

class MatchAnalysisFragment : BaseFragment() {

    /**
     * Lazy so resources are read only once the fragment is attached; the array's length also sets
     * the page count.
     */
    private val tabTitles by lazy { resources.getStringArray(R.array.match_analysis_tabs) }

    private var _binding: FragmentMatchAnalysisBinding? = null
    private val binding get() = _binding!!

    private fun setupTabs() {
        binding.viewPager.adapter = TabsAdapter(this)
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = tabTitles[position]
        }.attach()
    }

    override fun getScreenInfo(): ScreenInfo = ScreenInfo(MatchAnalysisFragment::class.java.simpleName, getString(R.string.screen_match_analysis))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentMatchAnalysisBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Restores portrait when leaving; because landscape is requested in onStart, coming back
        // to this screen switches it to landscape again.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    // The graphs are shown in landscape while this screen is visible.
    override fun onStart() {
        super.onStart()
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val appBarElevation = resources.getDimension(R.dimen.app_bar_elevation)
        // The hosting activity gives this destination a flat app bar, so the tab strip carries the
        // elevation instead.
        ViewCompat.setElevation(binding.tabLayout, appBarElevation)

        setupTabs()
    }

    /**
     * An inner class, so it can read tabTitles from the fragment for its item count.
     */
    private inner class TabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = tabTitles.size

        /**
         * Positions map directly to tabs: 0 is the worm graph and 1 is the run-rate graph. A third
         * entry in the title array would reach the else branch and throw.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> WormGraphFragment()
            1 -> RunRateGraphFragment()
            else -> throw IllegalArgumentException("Unknown position for the fragment.")
        }
    }

    companion object
}
