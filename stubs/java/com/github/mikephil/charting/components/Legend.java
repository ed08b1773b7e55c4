// Stand-in for MPAndroidChart (not served): a small line chart that draws the data it is given; see README.md.
package com.github.mikephil.charting.components;

/** The key under the chart: one coloured square and label per data set. */
public class Legend extends ComponentBase {
}
