/*
 * Lays the text out as an ordinary horizontal TextView with swapped measure specs, then rotates
 * the canvas when drawing. A bottom gravity selects the top-down direction and is turned into top
 * gravity for the horizontal layout.
 */
package com.calratix.scorer.common

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose text reads from bottom to top (turned a quarter left), for an axis label
 * beside a graph; with a bottom vertical gravity it reads top to bottom instead.
 */
class VerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Read once at construction from the gravity set by attributes, so later gravity changes do
     * not switch the direction.
     */
    private val topDown: Boolean =
        Gravity.isVertical(gravity) && (gravity and Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM

    init {
        if (topDown) {
            gravity = (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.TOP
        }
    }

    /** Measured as a horizontal text, then width and height swapped. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec)
        setMeasuredDimension(measuredHeight, measuredWidth)
    }

    override fun onDraw(canvas: Canvas) {
        // The colour and drawable state are copied into the paint because the text is drawn
        // through layout directly rather than by TextView's own onDraw.
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()
        if (topDown) {
            // Shifting by the width and rotating 90° puts the layout's top-left at the view's
            // top-right. The -90° branch puts it at the bottom-left instead.
            canvas.translate(width.toFloat(), 0f)
            canvas.rotate(90f)
        } else {
            canvas.translate(0f, height.toFloat())
            canvas.rotate(-90f)
        }
        canvas.translate(compoundPaddingLeft.toFloat(), extendedPaddingTop.toFloat())
        layout?.draw(canvas)
        canvas.restore()
    }
}
