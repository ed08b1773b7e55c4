package com.calratix.scorer.data.db

import com.calratix.scorer.models.Ball

interface BallDao {
	/**
	 * Balls are fetched by over id.
	 */
	fun getBalls(overId: String): List<Ball>

	fun delete(balls: List<Ball>)

	fun upsertAll(balls: List<Ball>)

	/**
	 * Both take an over id: the first removes its balls, the second flags them for deletion after
	 * the next sync.
	 */
	fun deleteByOverId(overId: String)

	fun setShouldDeleteAfterSyncByOverId(overId: String)
}
