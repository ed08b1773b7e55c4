package app.motion;

import android.view.View;

import motionutils.TimeCycleSet;
import motionutils.ValueCache;

public abstract class PeriodicRotation extends TimeCycleSet {

        public float advance(float x, long time, View view, ValueCache viewOscillatorData) {
            curveFit.getPos(x, this.cache);
            float v = this.cache[1];
            float w = this.cache[2];
            // With a zero rate the output is just the offset; lastCycle and lastTime are left
            // unchanged.
            if (v == 0) {
                this.continueAnimation = false;
                return w;
            }
            // Seeds the phase from the value stored for this view, or 0 if none is stored.
            if (Float.isNaN(lastCycle)) {
                float t = viewOscillatorData.getFloatValue(view, type, 0);
                if (!Float.isNaN(t)) {
                    lastCycle = t;
                } else {
                    lastCycle = 0;
                }
            }
            // The elapsed time is scaled by 1e-9 and times v. Example: v = 2 and 250,000,000
            // elapsed gives 0.5 cycle, so 0.75 becomes 1.25 % 1.0 = 0.25.
            this.lastCycle = (float) ((this.lastCycle + (((double) (time - this.lastTime) * 1E-9 * (double) v))) % 1.0);
            // Stores the phase per view, so the next call continues from it.
            viewOscillatorData.setFloatValue(view, type, 0, this.lastCycle);
            this.lastTime = time;
            float p = this.cache[0];
            float position = p * getWave(lastCycle) + w;
            this.continueAnimation = p != 0 || v != 0;
            return position;
        }

        public abstract boolean isActive(View view, float t, long time1, ValueCache oscillator);

        public static class PeriodicRotationView extends PeriodicRotation{


            @Override
            public boolean isActive(View view, float time, long time1, ValueCache oscillator) {
                return continueAnimation;
            }

            public boolean rotateView(View view, ValueCache oscillator, float vel, long now, double centerX, double centerY) {
                // atan2 takes y first: centerX = 1, centerY = 1 gives 45 degrees.
                float angle = (float)Math.toDegrees(Math.atan2(centerY, centerX));
                // vel is passed as the curve position for advance.
                angle += advance(vel,now,view,oscillator);
                view.setRotation(angle);
                return continueAnimation;
            }
        }
    }
