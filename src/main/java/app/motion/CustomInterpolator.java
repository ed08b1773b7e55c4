/*
 * Adapts a core-library stop engine to the MotionInterpolator API by forwarding interpolation,
 * velocity and stopped-state queries to one engine object.
 */
package app.motion;

import androidx.constraintlayout.motion.widget.MotionInterpolator;

import androidx.constraintlayout.core.motion.utils.StopLogicEngine;
import androidx.constraintlayout.core.motion.utils.StopEngine;

public class CustomInterpolator extends MotionInterpolator {
    private StopLogicEngine defaultInterpolator = new StopLogicEngine();
    /**
     * Starts as the same StopLogicEngine instance, so all three queries read that one engine's
     * state.
     */
    private StopEngine interpolator = defaultInterpolator;

    @Override
    public float getVelocity() {
        return interpolator.getVelocity();
    }

    public boolean isFinished() {
        return interpolator.isStopped();
    }

    @Override
    public float getInterpolation(float input) {
        return interpolator.getInterpolation(input);
    }
}
