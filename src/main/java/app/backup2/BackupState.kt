package app.backup2

/**
 * Idle, Finished and Cancelled are singletons. Only ProgressChange carries data.
 */
sealed class BackupState {
    object Idle : BackupState()
    data class ProgressChange(val progress: Int) : BackupState()
    object Finished : BackupState()
    object Cancelled : BackupState()
}
