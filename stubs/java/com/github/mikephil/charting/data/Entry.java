// Stand-in for MPAndroidChart (not served): a small line chart that draws the data it is given; see README.md.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/** One point of a line, with an optional icon drawn at the point. */
public class Entry {

    private float x;
    private float y;
    private Drawable icon;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Drawable icon) {
        this(x, y);
        this.icon = icon;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
