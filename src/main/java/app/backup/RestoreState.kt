package app.backup

import com.google.api.services.drive.model.File

/**
 * What the restore screen shows; RestoreViewModel posts it and RestoreActivity draws it.
 */
sealed class RestoreState {
    /** Looking for a backup on Google Drive. */
    object Searching : RestoreState()

    /** The account has no backup; the restore ends shortly after. */
    object NoBackup : RestoreState()

    /** The newest backup on Drive, offered for restore. */
    data class BackupFound(val file: File) : RestoreState()

    /**
     * Downloading the backup: [progress] is the fraction done (0 to 1), sizes in bytes.
     * [isIndeterminate] is the phase after the download, while the backup is put in place.
     */
    data class Downloading(
        val totalBytes: Long,
        val downloadedBytes: Long,
        val progress: Float,
        val isIndeterminate: Boolean = false
    ) : RestoreState()

    /**
     * 1: no internet; 2: the backup could not be downloaded or put in place; 3 and 4: Google Drive
     * refused access.
     */
    data class Error(val code: Int) : RestoreState()

    /** The restore is over (restored, skipped or nothing to restore): on to the dashboard. */
    object Finished : RestoreState()
}
