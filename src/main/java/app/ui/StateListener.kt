package app.ui

/**
 * Lifecycle callbacks for a component that can start, stop, reset and refresh.
 */
interface StateListener {
    fun onStart()
    fun onStop()
    fun onReset()
    fun onRefresh()
}
