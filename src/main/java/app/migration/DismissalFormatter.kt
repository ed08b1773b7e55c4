package app.migration

import android.content.Context
import com.calratix.scorer.R
import com.calratix.scorer.models.Player

/**
 * Helper class that generates descriptive dismissal strings from match data.
 */
object DismissalFormatter {
    
    /**
     * Generates a descriptive dismissal string.
     * @param context Android context for string resources
     * @param outType The mode of dismissal
     * @param bowler The bowler involved in the dismissal
     * @param fielder The fielder involved (for catch/stumping/runout), or null
     * @return Formatted dismissal string
     */
    fun describeDismissal(
        context: Context,
        outType: Int,
        bowler: Player? = null,
        fielder: Player? = null
    ): String {
        // Each mode needs certain players: bowled, LBW need bowler; caught, stumped need both; run
        // out needs fielder. A missing one throws NullPointerException.
        return when (outType) {
            0 -> {
                context.getString(R.string.out_type_bowled_description, bowler!!.name)
            }
            1 -> {
                // Same documentId on fielder and bowler means the bowler took the catch, so the
                // caught-and-bowled wording is used.
                if (fielder!!.documentId == bowler!!.documentId) {
                    // Caught and bowled
                    context.getString(R.string.out_type_caught_and_bowl_description, bowler.name)
                } else {
                    context.getString(R.string.out_type_catch_out_description, fielder.name, bowler.name)
                }
            }
            // Codes 2 and 3 both read as run out and name only the fielder.
            2,
            3 -> {
                context.getString(R.string.out_type_run_out_description, fielder!!.name)
            }
            4 -> {
                // When the bowler is also the stumper, the own-bowling wording is used.
                if (fielder!!.documentId == bowler!!.documentId) {
                    // Stumped by own bowling
                    context.getString(R.string.out_type_stumping_by_own_description, bowler.name)
                } else {
                    context.getString(R.string.out_type_stumping_description, fielder.name, bowler.name)
                }
            }
            5 -> {
                context.getString(R.string.out_type_lbw_description, bowler!!.name)
            }
            6 -> {
                // Hit wicket and the retired codes 98 and 99 name no player, so neither player is
                // needed.
                context.getString(R.string.out_type_hit_wicket_description)
            }
            98 -> {
                context.getString(R.string.out_type_retired_out_description)
            }
            99 -> {
                context.getString(R.string.out_type_retired_not_out_description)
            }
            else -> "Unknown"
        }
    }
}
