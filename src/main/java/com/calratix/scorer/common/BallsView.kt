/*
 * Lays one over's balls in a grid of fixed-size cells, putting as many in a row as the width holds
 * and growing its height by rows. setBalls copies the list and asks for both layout and redraw,
 * while setNoBallAndWideRuns only redraws. onMeasure and onDraw share perRow, so the rows measured
 * match the rows drawn.
 */
package com.calratix.scorer.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.calratix.scorer.R
import com.calratix.scorer.models.Ball

/**
 * Draws the balls of one over, left to right and wrapping onto further rows: each ball a circle
 * with the batsman's runs ("W" for a wicket), coloured for a four, a six or a wicket, and under it
 * the extra it was (no-ball, wide, leg byes, byes). A no-ball's or wide's label shows its extra
 * runs only when they are more than the match gives for one (setNoBallAndWideRuns).
 */
class BallsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var balls: List<Ball> = emptyList()
    /**
     * The extra runs a no-ball or wide gives by default; a label shows a count only above these.
     * Both stay 1 until setNoBallAndWideRuns is called.
     */
    private var runsForNoBall = 1
    private var runsForWideBall = 1

    /**
     * Sizes are dp values times the screen density, so at density 2 a ball is 64 px wide with 16
     * px between balls.
     */
    private val density = resources.displayMetrics.density
    private val diameter = 32 * density
    private val spacing = 8 * density
    private val labelHeight = 14 * density

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = density
        color = Color.GRAY
    }
    private val runsPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 14 * density
        isFakeBoldText = true
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 10 * density
        color = Color.DKGRAY
    }

    fun setNoBallAndWideRuns(runsForNoBall: Int, runsForWideBall: Int) {
        this.runsForNoBall = runsForNoBall
        this.runsForWideBall = runsForWideBall
        invalidate()
    }

    fun setBalls(balls: List<Ball>) {
        // Copied so that later changes to the caller's list do not alter what is drawn; a new
        // count can change the number of rows, hence the layout request.
        this.balls = balls.toList()
        requestLayout()
        invalidate()
    }

    private val cellWidth get() = diameter + spacing
    private val rowHeight get() = diameter + labelHeight + spacing

    /**
     * Spacing is added because the last ball needs no gap after it. At density 1 with 300 px free,
     * (300 + 8) / 40 gives 7 balls a row. The result is at least 1, so a narrow view still draws.
     */
    private fun perRow(width: Int): Int =
        ((width - paddingLeft - paddingRight + spacing) / cellWidth).toInt().coerceAtLeast(1)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Rounds up, so 8 balls at 6 a row need 2 rows. With no balls, the height is only the
        // padding.
        val rows = if (balls.isEmpty()) 0 else (balls.size + perRow(width) - 1) / perRow(width)
        val height = paddingTop + paddingBottom + (rows * rowHeight).toInt()
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val perRow = perRow(width)
        balls.forEachIndexed { index, ball ->
            val cx = paddingLeft + (index % perRow) * cellWidth + diameter / 2
            val top = paddingTop + (index / perRow) * rowHeight
            val cy = top + diameter / 2

            var runsText = ball.batsmanRuns.toString()
            var fill = Color.WHITE
            var textColor = Color.BLACK
            // The colour follows total runs: 4 or 5 use the four colour, and 6 or more use the six
            // colour. A wicket below overrides both and shows the out text instead of the runs.
            when (ball.runs) {
                in 4..5 -> { fill = color(R.color.balls_view_four); textColor = Color.WHITE }
                in 6..Int.MAX_VALUE -> { fill = color(R.color.balls_view_six); textColor = Color.WHITE }
            }
            if (ball.wicket != null) {
                fill = color(R.color.balls_view_out)
                textColor = Color.WHITE
                runsText = context.getString(R.string.balls_view_out)
            }
            circlePaint.color = fill
            canvas.drawCircle(cx, cy, diameter / 2, circlePaint)
            canvas.drawCircle(cx, cy, diameter / 2 - density / 2, borderPaint)
            runsPaint.color = textColor
            // Moving the baseline by half of ascent plus descent centres the text vertically in
            // the circle.
            canvas.drawText(runsText, cx, cy - (runsPaint.descent() + runsPaint.ascent()) / 2, runsPaint)

            // Each label is centred under its circle, with its baseline raised by the descent so
            // it stays inside the label band.
            extraLabel(ball)?.let { label ->
                canvas.drawText(label, cx, top + diameter + labelHeight - labelPaint.descent(), labelPaint)
            }
        }
    }

    /** The extra a ball was, or null for a plain ball. */
    private fun extraLabel(ball: Ball): String? = with(context) {
        when {
            // No-ball and wide are tested before byes and leg byes, so a no-ball with leg byes
            // gets the combined label. With runsForNoBall 1, a count of 2 extra runs is shown,
            // while 1 gives the plain label.
            ball.ballType == Ball.NO_BALL -> when {
                ball.legByes -> if (ball.extraRuns > runsForNoBall) getString(R.string.balls_view_nb_lb_format, ball.extraRuns) else getString(R.string.balls_view_nb_lb)
                ball.byes -> if (ball.extraRuns > runsForNoBall) getString(R.string.balls_view_nb_bye_format, ball.extraRuns) else getString(R.string.balls_view_nb_bye)
                else -> getString(R.string.balls_view_nb)
            }
            ball.ballType == Ball.WIDE_BALL ->
                if (ball.extraRuns > runsForWideBall) getString(R.string.balls_view_wd_format, ball.extraRuns) else getString(R.string.balls_view_wd)
            // Leg byes or byes on a legal ball always show their extra runs.
            ball.legByes -> getString(R.string.balls_view_lb_format, ball.extraRuns)
            ball.byes -> getString(R.string.balls_view_bye_format, ball.extraRuns)
            else -> null
        }
    }

    private fun color(id: Int) = ContextCompat.getColor(context, id)
}
