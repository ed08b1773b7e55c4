/*
 * Produces an oscillating value from a spline that yields amplitude, rate and offset at a given
 * position, and uses it to rotate a view. advance keeps a cycle phase that grows with elapsed
 * nanoseconds times the rate, stores it per view in a KeyCache so it carries across frames, and
 * sets mContinue to say whether more frames are needed. The nested view subclass adds the angle of
 * a center offset to that value and applies it as the rotation.
 */
package app.motion;

import android.view.View;

import androidx.constraintlayout.core.motion.utils.KeyCache;
import androidx.constraintlayout.core.motion.utils.TimeCycleSplineSet;

public abstract class PeriodicRotation extends TimeCycleSplineSet {

        public float advance(float x, long time, View view, KeyCache viewOscillatorData) {
            mCurveFit.getPos(x, this.mCache);
            float v = this.mCache[1];
            float w = this.mCache[2];
            // A zero rate means no oscillation, so stop continuing and return only the offset.
            if (v == 0) {
                this.mContinue = false;
                return w;
            }
            // On first use, seed the phase from the cache, falling back to 0 when the cache holds
            // NaN.
            if (Float.isNaN(last_cycle)) {
                float t = viewOscillatorData.getFloatValue(view, mType, 0);
                if (!Float.isNaN(t)) {
                    last_cycle = t;
                } else {
                    last_cycle = 0;
                }
            }
            // Elapsed time is in nanoseconds (scaled by 1e-9), so the phase moves by seconds times
            // rate, wrapped by % 1.0; e.g. phase 0.9, 0.5 s elapsed, rate 0.4 gives 1.1 % 1 = 0.1.
            this.last_cycle = (float) ((this.last_cycle + (((double) (time - this.last_time) * 1E-9 * (double) v))) % 1.0);
            viewOscillatorData.setFloatValue(view, mType, 0, this.last_cycle);
            this.last_time = time;
            float p = this.mCache[0];
            float position = p * calcWave(last_cycle) + w;
            this.mContinue = p != 0 || v != 0;
            return position;
        }

        public abstract boolean isActive(View view, float t, long time1, KeyCache oscillator);

        public static class PeriodicRotationView extends PeriodicRotation{


            @Override
            public boolean isActive(View view, float time, long time1, KeyCache oscillator) {
                return mContinue;
            }

            public boolean rotateView(View view, KeyCache oscillator, float vel, long now, double centerX, double centerY) {
                // atan2 takes y first, so this is the direction of (centerX, centerY) in degrees;
                // e.g. (1, 1) gives 45.
                float angle = (float)Math.toDegrees(Math.atan2(centerY, centerX));
                // vel is passed as the spline position, not as a time.
                angle += advance(vel,now,view,oscillator);
                view.setRotation(angle);
                return mContinue;
            }
        }
    }
