/*
 * Aggregate fielding counts for a player, all starting at zero.
 */
package com.calratix.scorer.models

class FieldingStatistics {
    var matchesPlayed: Int = 0
    var catches: Int = 0
    var stumpings: Int = 0
    var runOuts: Int = 0
}
