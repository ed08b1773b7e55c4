/*
 * Draws uniform random floats from two independent ranges, each configured by its own setter. A
 * null max makes that range return its min every time. For example, with min 2, max 6 and
 * nextFloat 0.25, nextValue gives 0.25 × 4 + 2 = 3.
 */
package randomizer

import java.util.Random

class FloatRangeRandomizer(private val random: Random) {

    private var min: Float = 0f
    private var max: Float? = null


    private var secondMin: Float = 0f
    private var secondMax: Float? = null

    fun setRange(min: Float, max: Float?) {
        this.min = min
        this.max = max
    }

    fun setSecondRange(min: Float, max: Float?) {
        this.secondMin = min
        this.secondMax = max
    }

    fun nextValue(): Float {
        val currentMax = max ?: return min
        val randFloat = random.nextFloat()
        return randFloat * (currentMax - min) + min
    }

    fun nextSecondValue(): Float {
        val currentMax = secondMax ?: return secondMin
        val randFloat = random.nextFloat()
        return randFloat * (currentMax - secondMin) + secondMin
    }

}
