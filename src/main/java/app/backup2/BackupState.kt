package app.backup2

/**
 * Idle, Waiting and Finished are singletons. Only ProgressChange carries data.
 */
sealed class BackupState {
    object Idle : BackupState()
    data class ProgressChange(val progress: Int) : BackupState()
    object Finished : BackupState()
    object Waiting : BackupState()
}
