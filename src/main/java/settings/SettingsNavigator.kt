/*
 * One callback for each screen or action that a settings row can trigger.
 */
package settings

/**
 * The screens and actions that the settings list leads to.
 */
interface SettingsNavigator {
    fun openMatchSettings()
    fun openArchivedMatches()
    fun openBackup()
    fun rateApp()
    fun removeAds()
    fun signInWithGoogle()
    fun signOut()
}
