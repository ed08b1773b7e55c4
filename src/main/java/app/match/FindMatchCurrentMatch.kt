/*
 * Loads the current match for a match ID and authentication ID through the match view model's data
 * manager; a null result throws.
 */
package app.match

import com.calratix.scorer.models.CurrentMatch

class FindMatchCurrentMatch(
    private val matchViewModel: MatchViewModel,
    private val matchId: String,
    private val getAuthenticationId: String
) {
    suspend fun invoke():CurrentMatch{
        return matchViewModel.appDataManager.getCurrentMatch(matchId, getAuthenticationId)!!
    }

}
