package com.calratix.scorer.match

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import databinding.FragmentMatchResultBinding
import app.match.MatchResultFragmentArgs
import z8.b_2
import z8.c_2

class MatchResultFragment : Fragment() {
    /**
     * The navigation arguments, not a ViewModel; they supply the team name and result text.
     */
    private val viewModel: MatchResultFragmentArgs by navArgs()
    private var _binding: FragmentMatchResultBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentMatchResultBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            teamName.text = viewModel.teamName
            matchResult.text = viewModel.matchResult
            // Posted so it runs after layout, when confettiContainer.width is measured. Before
            // layout the width would be 0 and the range below would collapse to -50..50.
            confettiContainer.post {
                startCountAnimation(this)
            }
        }
    }

    private fun startCountAnimation(binding: FragmentMatchResultBinding) {
        with(binding) {
            confettiContainer.a()
                .a(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .g(0.0, 359.0)
                .j(1f, 5f)
                .h(true)
                .k(2000L)
                .b(b_2.a, b_2.b)
                .c(c_2(12))
                .i(-50f, confettiContainer.width + 50f, -50f, -50f)
                .n(300, 5000L)
        }
    }
}
