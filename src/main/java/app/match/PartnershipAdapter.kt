/*
 * Shows each batting partnership as one row of a RecyclerView list that is fixed when the adapter
 * is built, so the item count is just its size. onCreateViewHolder inflates the row layout and
 * wraps it in a PartnershipViewHolder, which looks up its child views once. onBindViewHolder then
 * passes the Partnership at the requested position to bind, which writes runs, names, balls and
 * extras into those views.
 */
package app.match

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.akexorcist.roundcornerprogressbar.TextRoundCornerProgressBar
import com.calratix.scorer.R
import com.calratix.scorer.models.Partnership

class PartnershipAdapter(private val partnerships: List<Partnership>) :
    RecyclerView.Adapter<PartnershipAdapter.PartnershipViewHolder>() {

    override fun onBindViewHolder(holder: PartnershipViewHolder, position: Int) {
        holder.bind(partnerships[position])
    }

    override fun getItemCount(): Int {
        return partnerships.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartnershipViewHolder {
        val view =
            LayoutInflater
                .from(parent.context)
                .inflate(R.layout.layout_partnership_item, parent, false)
        return PartnershipViewHolder(view)
    }

    /**
     * Every lookup below uses !!, so building a holder throws if the inflated row layout lacks any
     * of these seven ids.
     */
    class PartnershipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val playerOneRunsBar: TextRoundCornerProgressBar =
            itemView.findViewById(R.id.player_one_runs)!!
        private val playerTwoRunsBar: TextRoundCornerProgressBar =
            itemView.findViewById(R.id.player_two_runs)!!
        private val totalRunsText: AppCompatTextView =
            itemView.findViewById(R.id.text_view_partnership_total_runs)!!
        private val totalBallsText: AppCompatTextView =
            itemView.findViewById(R.id.text_view_partnership_total_balls)!!
        private val playerOneNameText: AppCompatTextView =
            itemView.findViewById(R.id.text_view_player_one_name)!!
        private val playerTwoNameText: AppCompatTextView =
            itemView.findViewById(R.id.text_view_player_two_name)!!
        private val extrasText: AppCompatTextView =
            itemView.findViewById(R.id.text_view_partnership_extras)!!

        fun bind(partnership: Partnership) {
            // Both bars use the partnership total as their maximum, so each bar shows one player's
            // share of the stand; e.g. total 50 with player one on 30 fills player one's bar to
            // 30/50, or 60%.
            playerOneRunsBar.max = partnership.totalRuns.toFloat()
            playerTwoRunsBar.max = partnership.totalRuns.toFloat()
            playerOneRunsBar.progress = partnership.player1ScoredRuns.toFloat()
            playerTwoRunsBar.progress = partnership.player2ScoredRuns.toFloat()
            // The bar text shows the raw run count rather than the percentage.
            playerOneRunsBar.setProgressText(partnership.player1ScoredRuns.toString())
            playerTwoRunsBar.setProgressText(partnership.player2ScoredRuns.toString())
            playerOneNameText.text = partnership.player1Name
            playerTwoNameText.text = partnership.player2Name
            totalRunsText.text = partnership.totalRuns.toString()
            // The ball count and extras go through format strings, which must each accept one
            // argument.
            totalBallsText.text =
                itemView.context.getString(R.string.partnership_total_balls, partnership.totalBalls)
            extrasText.text =
                itemView.context.getString(R.string.partnership_extras, partnership.extraRuns)

        }
    }
}
