/*
 * Shows one row per over in a RecyclerView, with the over number, the runs scored in it, the
 * bowler's name followed by the batsmen who faced its counted balls, and a BallsView of those
 * balls. The adapter holds the over list, a list of (id, name) player pairs used to turn ids into
 * names, and the no-ball and wide run values, which it hands to each BallsView before that view
 * gets its balls.
 */
package app.overs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.calratix.scorer.R
import com.calratix.scorer.common.BallsView
import com.calratix.scorer.models.Over

class OversAdapter(
    private val overs: List<Over>,
    val players: List<Pair<String, String>>,
    noWideRuns: Pair<Int, Int>,
) : RecyclerView.Adapter<OversAdapter.OverViewHolder>() {

    /**
     * The pair's first value is the no-ball runs and its second is the wide runs, in that order.
     */
    val runsForNoBall: Int = noWideRuns.first
    val runsForWideBall: Int = noWideRuns.second

    inner class OverViewHolder(
        itemView: View,
    ) : RecyclerView.ViewHolder(itemView) {

        private val oversLabel: AppCompatTextView
        private val runsLabel: AppCompatTextView
        private val namesLabel: AppCompatTextView
        private val ballsView: BallsView

        init {
            oversLabel = itemView.findViewById(R.id.tvOvers)
            runsLabel = itemView.findViewById(R.id.tvRuns)
            namesLabel = itemView.findViewById(R.id.tvBowlerAndBatsmanNames)
            ballsView = itemView.findViewById(R.id.ballsView)
        }

        fun bind(over: Over) {

            itemView.context?.let { context ->

                val balls = over.ballsWithoutRetiredOrSwapBalls

                // Player pairs are matched on their first value against the id. The first match
                // wins, and an id with no match shows as "Unknown".
                val bowlerName = players.find {
                    it.first == over.playerId
                }?.second ?: "Unknown"

                // Names are kept in the order they first appear in the over and repeats are
                // skipped, so two unresolved batsmen collapse into a single "Unknown".
                val batsmenNames = ArrayList<String>()
                balls.forEach { ball ->
                    val currentName = players.find {
                        it.first == ball.batsmanId
                    }?.second ?: "Unknown"
                    if (!batsmenNames.contains(currentName)) {
                        batsmenNames.add(currentName)
                    }
                }

                val separator = context.getString(R.string.overs_names_separator)
                // Sums runs over the counted balls only; for example, balls of 1, 4 and 0 give 5.
                val runsCount = balls.fold(0) { acc, b -> acc + b.runs }
                val batsmanNamesCombined = batsmenNames
                    .joinToString(" $separator ")

                // set texts
                oversLabel.text = context.getString(R.string.overs_short, over.overNo.toString())
                runsLabel.text = context.getString(R.string.overs_runs_short, runsCount.toString())
                namesLabel.text =
                    context.getString(R.string.overs_names, bowlerName, batsmanNamesCombined)



                ballsView.setNoBallAndWideRuns(runsForNoBall, runsForWideBall)
                ballsView.setBalls(balls)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OverViewHolder {
        return OverViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_over_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return overs.size
    }

    override fun onBindViewHolder(holder: OverViewHolder, position: Int) {
        holder.bind(overs[position])
    }
}
