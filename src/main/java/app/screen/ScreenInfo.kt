package app.screen

/**
 * Data class representing information about a screen.
 *
 * @property screenName The name of the screen.
 * @property className The class name associated with the screen.
 */
data class ScreenInfo(val screenName: String, val className: String)
