package app.motion;

import androidx.constraintlayout.motion.widget.MotionInterpolator;

import motionutils.DefaultMotionEngine;
import motionutils.MotionEngine;

public class CustomInterpolator extends MotionInterpolator {
    private DefaultMotionEngine defaultInterpolator = new DefaultMotionEngine();
    /**
     * Both fields start on the same engine; every call below delegates to interpolator.
     */
    private MotionEngine interpolator = defaultInterpolator;

    @Override
    public float getVelocity() {
        return interpolator.getVelocity();
    }

    /**
     * Not an override; it reports whether the current engine has stopped.
     */
    public boolean isFinished() {
        return interpolator.isStopped();
    }

    @Override
    public float getInterpolation(float input) {
        return interpolator.getInterpolation(input);
    }
}
