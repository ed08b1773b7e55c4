/*
 * Picks random points around the origin in polar form, using a radius between minRadius and
 * maxRadius and an angle in radians between minAngle and maxAngle. The point is turned into a
 * konfetti Vector through cosine and sine. A null maximum fixes that part at its minimum.
 * nextRandom is separate from nextPoint and scatters values around upperBound. lowerBound,
 * upperBound and bias have no setters.
 */
package randomizer

import java.util.Random

import kotlin.math.cos
import kotlin.math.sin

import nl.dionsegijn.konfetti.models.Vector

class PolarSpreadRandomizer(private val random: Random) {

    private var minAngle: Double = 0.0
    private var maxAngle: Double? = null

    private var minRadius: Float = 0f
    private var maxRadius: Float? = null

    private var lowerBound: Float = -1f
    private var upperBound: Float = 1f
    private var bias: Float = 0.2f

    val lowerRand get() = lowerBound

    fun setMinAngle(minAngle: Double) {
        this.minAngle = minAngle
    }

    fun setMaxAngle(maxAngle: Double?) {
        this.maxAngle = maxAngle
    }

    fun setMinRadius(minRadius: Float) {
        this.minRadius = if (minRadius < 0) 0f else minRadius
    }

    fun setMaxRadius(maxRadius: Float?) {
        // A null argument gives a fixed radius; negative radii are clamped to 0.
        this.maxRadius = if (maxRadius != null && maxRadius < 0) 0f else maxRadius
    }

    fun nextAngle(): Double {
        val max = maxAngle ?: return minAngle
        return (max - minAngle) * random.nextDouble() + minAngle
    }

    // upperBound varied by a random factor within +/- bias
    fun nextRandom(): Float {
        // nextFloat is mapped onto [-1, 1). With the defaults, a draw of 0.75 gives 0.5 and a
        // result of 1 + 0.2 × 0.5 = 1.1, so values fall in [0.8, 1.2).
        val randomValue = random.nextFloat() * 2 - 1.0f
        return upperBound + bias * upperBound * randomValue
    }

    fun nextRadius(): Float {
        val max = maxRadius ?: return minRadius
        return (max - minRadius) * random.nextFloat() + minRadius
    }

    fun nextPoint(): Vector {
        val currentRadius = nextRadius()
        val radAngle = nextAngle()
        val cosAngle = cos(radAngle).toFloat()
        val sinAngle = sin(radAngle).toFloat()

        val offsetX = currentRadius * cosAngle
        val offsetY = currentRadius * sinAngle


        return Vector(
            x = offsetX,
            y = offsetY
        )
    }
}
