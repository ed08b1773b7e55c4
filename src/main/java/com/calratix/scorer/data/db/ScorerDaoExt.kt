/*
 * Shortcuts over ScorerDao that call its save and applyMatchSetting methods with the trailing flag
 * fixed to false and pass deletes straight through, so callers never supply that flag.
 */
package com.calratix.scorer.data.db

import com.calratix.scorer.models.Match
import com.calratix.scorer.models.MatchSetting
import com.calratix.scorer.models.Team

// Local writes: every document is stored here as not yet synced.

suspend fun ScorerDao.saveMatch(match: Match) = saveMatch(match, false)

suspend fun ScorerDao.saveTeams(teams: Set<Team>) = saveDocuments(teams, false)

suspend fun ScorerDao.writeAll(documents: Set<Any>) = saveDocuments(documents, false)

/**
 * Same call as writeAll, written as a plain function that takes the DAO as an argument.
 */
suspend fun saveEntities(dao: ScorerDao, documents: Set<Any>) = dao.saveDocuments(documents, false)

suspend fun ScorerDao.applyMatchSetting(userId: String, matchId: String, matchSetting: MatchSetting?) =
    applyMatchSetting(userId, matchId, matchSetting, false)

// Deletes the documents of the match that are no longer part of it (an undone ball's wicket, over, ...).
suspend fun ScorerDao.deleteBySimpleCricketObjects(documents: Set<Any>) = deleteDocuments(documents)
