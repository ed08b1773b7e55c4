/*
 * Draws dotCount equal circles in a column from the canvas origin, each with fill then stroke; the
 * setters change the paints and radius that draw reads.
 */
package app.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** Draws a vertical column of filled + stroked dots. */
class DotsDrawable(private val dotCount: Int = 1) : Drawable() {
    private var radius = 15f
    private val strokePaint = Paint().apply { style=Paint.Style.STROKE; color=Color.BLACK; isAntiAlias=true; strokeWidth=10f }
    private val fillPaint   = Paint().apply { style=Paint.Style.FILL;   color=Color.TRANSPARENT; isAntiAlias=true }
    /**
     * Radii below 1 are ignored and the old value is kept.
     */
    fun setRadius(r: Float) { if (r >= 1f) radius = r }
    fun setFillColor(c: Int)   { fillPaint .color = c }
    fun setStrokeColor(c: Int) { strokePaint.color = c }
    fun setStrokeWidth(w: Float) { strokePaint.strokeWidth = w }
    override fun draw(canvas: Canvas) {
        // Fill goes first so the outline stays on top; with the default transparent fill only
        // outlines show.
        canvas.drawCircle(0f, 0f, radius, fillPaint)
        canvas.drawCircle(0f, 0f, radius, strokePaint)
        var offset = 0f
        // A dotCount of zero or less still draws the first dot.
        if (dotCount <= 1) return
        for (i in 2..dotCount) {
            // Centers step down one diameter: radius 15 and three dots give centers at 0, 30 and
            // 60.
            offset += 2f * radius
            canvas.drawCircle(0f, offset, radius, fillPaint)
            canvas.drawCircle(0f, offset, radius, strokePaint)
        }
    }
    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(cf: ColorFilter?) = Unit
    override fun getOpacity() = PixelFormat.UNKNOWN
}
