/*
 * Shows the team name and result text from navigation arguments, then runs a confetti stream over
 * the screen. The stream is started in a post on the confetti container, so the container has been
 * laid out and its width is known when the emitter area is set.
 */
package com.calratix.scorer.match

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.databinding.FragmentMatchResultBinding
import app.match.MatchResultFragmentArgs
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class MatchResultFragment : Fragment() {
    private val viewModel: MatchResultFragmentArgs by navArgs()
    private var _binding: FragmentMatchResultBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = FragmentMatchResultBinding.inflate(inflater, container, false).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.run {
            teamName.text = viewModel.teamName
            matchResult.text = viewModel.matchResult
            // Posting delays the start until after layout; before that, the container's width
            // would still be zero.
            confettiContainer.post {
                startCountAnimation(this)
            }
        }
    }

    private fun startCountAnimation(binding: FragmentMatchResultBinding) {
        with(binding) {
            confettiContainer.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .setDirection(0.0, 359.0)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Square, Shape.Circle)
                .addSizes(Size(12))
                .setPosition(-50f, confettiContainer.width + 50f, -50f, -50f)
                .streamFor(300, 5000L)
        }
    }
}
