package com.calratix.scorer.data.db

import com.calratix.scorer.models.Ball

interface BallDao {
	/**
	 * Balls are fetched by inning only.
	 */
	fun getBalls(inningId: String): List<Ball>

	fun insertAll(balls: List<Ball>)

	fun updateAll(balls: List<Ball>)

	/**
	 * Both deletes remove the balls of an inning or a whole match.
	 */
	fun deleteByInningId(inningId: String)

	fun deleteByMatchId(matchId: String)
}
