/*
 * Draws a red circle with white centered text near the top-right of its bounds; setCount sets the
 * text and visibility and asks for a redraw, and draw reads that state.
 */
package app.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.calratix.scorer.R
import kotlin.math.max

/** Circle badge showing a count; hidden for "0", shows "99+" above two characters. */
class BadgeDrawable(private val context: Context) : Drawable() {
    private var count   = ""
    /**
     * Starts false, so nothing is drawn until setCount gets a value other than "0".
     */
    private var visible = false
    private val backgroundPaint: Paint
    private val textPaint:       Paint
    private val textBounds = Rect()
    init {
        // The size comes from a dimension resource, so it follows screen density.
        val textSize = context.resources.getDimension(R.dimen.size_notification_count)
        backgroundPaint = Paint().apply {
            color = ContextCompat.getColor(context.applicationContext, R.color.colorRed)
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        textPaint = Paint().apply {
            color     = Color.WHITE
            typeface  = Typeface.DEFAULT
            this.textSize = textSize
            isAntiAlias   = true
            textAlign     = Paint.Align.CENTER
        }
    }
    fun setCount(value: String) { count = value; visible = !count.equals("0", ignoreCase = true); invalidateSelf() }
    override fun draw(canvas: Canvas) {
        if (!visible) return
        val b    = bounds
        val w    = (b.right  - b.left).toFloat()
        val h    = (b.bottom - b.top).toFloat()
        // A quarter of the larger side: for 40x40 bounds r = 10, the center is (30, 10) and the
        // circle radius is 15.
        val r    = max(w, h) / 2.0f / 2.0f
        val cx   = w - r
        val cy   = h - 3.0f * r
        if (count.length <= 2) {
            canvas.drawCircle(cx, cy, r * 1.5f, backgroundPaint)
        } else {
            canvas.drawCircle(cx, cy, r * 1.5f, backgroundPaint)
        }
        textPaint.getTextBounds(count, 0, count.length, textBounds)
        // Moves the baseline down by half the text height measured on count, so the glyphs sit
        // roughly centered on cy.
        val ty = cy + (textBounds.bottom - textBounds.top) / 2f
        if (count.length > 2) canvas.drawText("99+", cx, ty, textPaint)
        else canvas.drawText(count, cx, ty, textPaint)
    }
    /**
     * Alpha and color filters are ignored; the paints keep their own colors.
     */
    override fun setAlpha(alpha: Int) = Unit
    override fun setColorFilter(colorFilter: ColorFilter?) = Unit
    override fun getOpacity() = PixelFormat.UNKNOWN
}
