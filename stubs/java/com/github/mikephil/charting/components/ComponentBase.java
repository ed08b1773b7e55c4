// Stand-in for MPAndroidChart (not served): a small line chart that draws the data it is given; see README.md.
package com.github.mikephil.charting.components;

/** What every chart part has: shown or not, and a text size. */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    /** In dp, as the library keeps it (6 to 24); the chart turns it into pixels when drawing. */
    protected float mTextSize = 10f;

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Holds dp here; MPAndroidChart's getTextSize returns the size already converted to pixels.
     */
    public float getTextSize() {
        return mTextSize;
    }

    /** The size in dp, held between 6 and 24 as the library does. */
    public void setTextSize(float size) {
        mTextSize = Math.max(6f, Math.min(24f, size));
    }
}
