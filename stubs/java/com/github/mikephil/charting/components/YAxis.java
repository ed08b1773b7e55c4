// Stand-in for MPAndroidChart (not served): a small line chart that draws the data it is given; see README.md.
package com.github.mikephil.charting.components;

/** A vertical axis, left or right of the chart. */
public class YAxis extends AxisBase {

    private boolean mDrawZeroLine = false;

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    /** Draws a line across the chart at the value 0. */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }
}
