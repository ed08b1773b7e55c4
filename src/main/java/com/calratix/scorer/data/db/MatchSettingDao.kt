/*
 * Reads match settings by match, or by match and team, and inserts them.
 */
package com.calratix.scorer.data.db

import com.calratix.scorer.models.MatchSetting

interface MatchSettingDao {
	fun getMatchSettingByMatch(matchId: String): MatchSetting?

	fun getMatchSetting(
		matchId: String,
		teamId: String,
	): MatchSetting?

	fun insert(matchSetting: MatchSetting)
}
