/*
 * Shows a bottom sheet with the extras breakdown passed in through navigation arguments.
 * onCreateDialog supplies a themed BottomSheetDialog, onCreateView inflates the layout and keeps
 * its binding, and onViewCreated formats the five extras counts into one string resource.
 */
package com.calratix.scorer.match

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.databinding.FragmentExtrasBinding
import app.match.ExtrasFragmentArgs
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calratix.scorer.R

class ExtrasFragment : BottomSheetDialogFragment() {
    private val viewModel: ExtrasFragmentArgs by navArgs()
    private var _binding: FragmentExtrasBinding? = null
    /**
     * Valid only after onCreateView has set _binding; reading it earlier throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentExtrasBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.extrasInfo.apply {
            // The argument order must match the placeholders in R.string.all_extras: byes, leg
            // byes, wides, no-balls, then penalty runs.
            binding.extrasText.text = getString(R.string.all_extras, byes, legByes, wideBalls, noBalls, penaltyRuns)
        }
    }
}
