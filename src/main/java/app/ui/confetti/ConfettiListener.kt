/*
 * Callback contract for starting and stopping a particle burst on a confetti view at a y position.
 */
package app.ui.confetti

import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.ParticleSystem as ConfettiBurst

interface ConfettiListener {

    fun startConfetti(view: KonfettiView, colors: ConfettiBurst, y: Int)
    fun stopConfetti(view: KonfettiView, colors: ConfettiBurst, y: Int)
}
