/*
 * Callback interface that hands a single player name to its implementer.
 */
package app.ui

interface PlayerNameListener {
    fun accept(name: String)
}
