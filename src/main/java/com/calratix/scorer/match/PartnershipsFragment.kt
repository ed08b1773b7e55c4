/*
 * Shows the current inning's partnerships in a bottom sheet, read from the match state of the
 * activity-scoped MatchViewModel. onCreateView inflates the binding, and onViewCreated then starts
 * observing. Each successful match state builds a new PartnershipAdapter over
 * currentInningPartnerships for the list.
 */
package com.calratix.scorer.match

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.databinding.FragmentPartnershipsBinding
import app.match.MatchViewModel
import app.match.PartnershipAdapter
import app.migration.Result
import com.calratix.scorer.R
import com.calratix.scorer.base.BaseService
import di.ViewModelFactory
import javax.inject.Inject

class PartnershipsFragment : BaseService() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Shared at activity scope, so this sheet reads the same MatchViewModel instance as other
     * fragments of the activity that request it this way.
     */
    private val viewModel: MatchViewModel by activityViewModels {
        viewModelFactory
    }

    private var binding: FragmentPartnershipsBinding? = null
    private val requireBinding get() = binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default dialog with a BottomSheetDialog styled by BottomSheetDialogTheme,
        // which is what presents this content as a bottom sheet.
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPartnershipsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeCurrentMatch()
    }

    private fun observeCurrentMatch() {
        // Tied to viewLifecycleOwner, so updates stop once the view is destroyed. Only
        // Result.Success values rebuild the list, and other results leave the current contents as
        // they were.
        viewModel.getMatchStateLiveData().observe(viewLifecycleOwner) { result ->
            if (result is Result.Success) {
                val currentMatch = result.value
                val partnershipAdapter = PartnershipAdapter(
                    currentMatch.currentInningPartnerships
                )
                requireBinding.partnershipList.layoutManager = LinearLayoutManager(context)
                requireBinding.partnershipList.addItemDecoration(
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
                )
                requireBinding.partnershipList.adapter = partnershipAdapter
            }
        }
    }

}
