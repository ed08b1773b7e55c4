/*
 * Displays a mutable list of balls in a RecyclerView, one item per ball, each drawn as a round
 * coloured badge plus an optional extras label. Callers change the list through replaceBalls,
 * clearBalls and removeLastBall, which mutate the adapter's own list and then notify the
 * RecyclerView. Thresholds stored by setThresholds are passed into every bind and decide when an
 * extras label also shows a run count.
 */
package app.match

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calratix.scorer.R
import com.calratix.scorer.models.Ball
import com.amulyakhare.textdrawable.TextDrawable

/**
 * The list passed in is mutated in place by this adapter's methods, so the caller's reference sees
 * the same changes.
 */
class BallAdapter(
    private var balls: MutableList<Ball>
) : RecyclerView.Adapter<BallAdapter.BallViewHolder>() {

    /**
     * Byes or leg byes on a no ball show their count only above this value; with the default 1, a
     * single extra shows the plain label.
     */
    private var extraRunsThreshold: Int = 1

    /**
     * Same rule for wides: extraRuns of 2 with the default 1 shows the counted wide label,
     * extraRuns of 1 the plain one.
     */
    private var wideRunsThreshold: Int = 1

    /**
     * Copies the given balls into the existing list rather than swapping the reference, then
     * redraws every item.
     */
    fun replaceBalls(balls: List<Ball>) {
        this.balls.clear()
        this.balls.addAll(balls)
        notifyDataSetChanged()
    }

    fun clearBalls() {
        balls.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BallViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_current_ball, parent, false)
        return BallViewHolder(view)
    }

    override fun onBindViewHolder(holder: BallViewHolder, position: Int) {
        holder.bind(balls[position], extraRunsThreshold, wideRunsThreshold)
    }

    override fun getItemCount(): Int = balls.size

    fun removeLastBall() {
        if (balls.isEmpty()) return
        balls.removeAt(balls.size - 1)
        // After removal the size equals the index the removed ball had: with 3 balls, index 2 goes
        // and the size becomes 2, so position 2 is notified.
        notifyItemRemoved(balls.size)
    }

    /**
     * Only stores the values and sends no notify, so items already bound keep their labels until
     * they are rebound.
     */
    fun setThresholds(extraRunsThreshold: Int, wideRunsThreshold: Int) {
        this.extraRunsThreshold = extraRunsThreshold
        this.wideRunsThreshold = wideRunsThreshold
    }

    class BallViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both lookups are forced non-null, so a layout missing either id throws as soon as the
         * holder is created.
         */
        private val imageView: AppCompatImageView = itemView.findViewById(R.id.image_view_current_ball)!!
        private val textView: AppCompatTextView = itemView.findViewById(R.id.text_view_current_ball)!!

        fun bind(
            ball: Ball,
            extraRunsThreshold: Int,
            wideRunsThreshold: Int
        ) = with(itemView.context) {
            val sizeCurrentBall = resources.getDimensionPixelSize(R.dimen.size_font_current_ball)
            // The badge text is the batsman's runs, while the colour below is chosen from
            // ball.runs.
            var runString = ball.batsmanRuns.toString()
            var backgroundColor = Color.WHITE
            var textColor = Color.WHITE
            // Colour bands: 4 or 5 runs use the four colour, 6 and above the six colour, and
            // anything else keeps the white background with black text so it stays readable.
            when (ball.runs) {
                in 4..5 -> {
                    backgroundColor = ContextCompat.getColor(this, R.color.colorForFour)
                    textColor = Color.WHITE
                }
                in 6..Int.MAX_VALUE -> {
                    backgroundColor = ContextCompat.getColor(this, R.color.colorForSix)
                    textColor = Color.WHITE
                }
                else -> {
                    textColor = Color.BLACK
                }
            }
            // A wicket overrides the run colours and replaces the badge text, whatever the runs
            // were.
            if (ball.wicket != null) {
                backgroundColor = ContextCompat.getColor(this, R.color.colorForOut)
                textColor = Color.WHITE
                runString = getString(R.string.all_out)
            }
            // Ball type 2 is a no ball, 3 is a wide
            if (ball.ballType == Ball.NO_BALL) {
                textView.visibility = View.VISIBLE
                // Leg byes are checked before byes, so a no ball flagged as both shows the leg-bye
                // label.
                textView.text = when {
                    ball.legByes -> if (ball.extraRuns > extraRunsThreshold) getString(R.string.all_nb_lb_with_format, ball.extraRuns) else getString(R.string.all_nb_lb)
                    ball.byes -> if (ball.extraRuns > extraRunsThreshold) getString(R.string.all_nb_bye_with_format, ball.extraRuns) else getString(R.string.all_nb_bye)
                    else -> getString(R.string.all_nb)
                }
            } else if (ball.ballType == Ball.WIDE_BALL) {
                textView.visibility = View.VISIBLE
                textView.text = when {
                    ball.extraRuns > wideRunsThreshold -> getString(R.string.all_wd_with_format, ball.extraRuns)
                    else -> getString(R.string.all_wd)
                }
            } else if (ball.legByes) {
                // On a legal delivery, leg byes and byes always show their count, with no
                // threshold.
                textView.visibility = View.VISIBLE
                textView.text = getString(R.string.all_lb_with_format, ball.extraRuns)
            } else if (ball.byes) {
                textView.visibility = View.VISIBLE
                textView.text = getString(R.string.all_bye_with_format, ball.extraRuns)
            } else {
                // Holders are recycled, so the label must be hidden and cleared here or a previous
                // ball's extras text would remain.
                textView.visibility = View.GONE
                textView.text = ""
            }
            // A new round drawable is built on every bind with the chosen text and background
            // colour; toUpperCase puts the badge text, including the wicket string, in capitals.
            val drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(textColor)
                    .fontSize(sizeCurrentBall)
                    .bold()
                    .withBorder(4).toUpperCase().endConfig().buildRound(runString, backgroundColor)
            imageView.setImageDrawable(drawable)
        }

    }
}
