// Stand-in for MPAndroidChart (not served): a small line chart that draws the data it is given; see README.md.
package com.github.mikephil.charting.components;

/** The horizontal axis; its labels go above or below the chart. */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }
}
