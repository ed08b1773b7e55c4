/*
 * Loading, empty and failure states a statistics screen can show.
 */
package app.players.addupdate

sealed class StatisticsState {
    object Loading : StatisticsState()
    object Empty : StatisticsState()
    data class Failure(val message: String) : StatisticsState()
}
