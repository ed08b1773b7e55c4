package app.migration

import android.content.Context
import com.calratix.scorer.R
import com.calratix.scorer.models.Player
import com.calratix.scorer.models.Wicket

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
            Wicket.BOWLED -> {
                context.getString(R.string.out_type_bowled_description, bowler!!.name)
            }
            Wicket.CATCH_OUT -> {
                // Same documentId on fielder and bowler means the bowler took the catch, so the
                // caught-and-bowled wording is used.
                if (fielder!!.documentId == bowler!!.documentId) {
                    // Caught and bowled
                    context.getString(R.string.out_type_caught_and_bowl_description, bowler.name)
                } else {
                    context.getString(R.string.out_type_catch_out_description, fielder.name, bowler.name)
                }
            }
            // Both run-out codes read as run out and name only the fielder.
            Wicket.RUN_OUT_STRIKER,
            Wicket.RUN_OUT_NON_STRIKER -> {
                context.getString(R.string.out_type_run_out_description, fielder!!.name)
            }
            Wicket.STUMPING -> {
                // When the bowler is also the stumper, the own-bowling wording is used.
                if (fielder!!.documentId == bowler!!.documentId) {
                    // Stumped by own bowling
                    context.getString(R.string.out_type_stumping_by_own_description, bowler.name)
                } else {
                    context.getString(R.string.out_type_stumping_description, fielder.name, bowler.name)
                }
            }
            Wicket.LBW -> {
                context.getString(R.string.out_type_lbw_description, bowler!!.name)
            }
            Wicket.HIT_WICKET -> {
                // Hit wicket and the retired codes name no player, so neither player is
                // needed.
                context.getString(R.string.out_type_hit_wicket_description)
            }
            Wicket.RETIRED_OUT -> {
                context.getString(R.string.out_type_retired_out_description)
            }
            Wicket.RETIRED_NOT_OUT -> {
                context.getString(R.string.out_type_retired_not_out_description)
            }
            else -> "Unknown"
        }
    }
}
