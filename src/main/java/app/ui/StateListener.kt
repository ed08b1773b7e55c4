package app.ui

/**
 * Tells the dashboard that data shown on its other pages has changed: teams renamed or changed,
 * the team list reset, or a match finished.
 */
interface StateListener {
    fun onTeamRenamed()
    fun onTeamsChanged()
    fun onReset()
    fun onRefresh()
}
