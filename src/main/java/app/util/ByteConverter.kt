package app.util

/**
 * Byte counts of backup files as the backup screens keep and show them: in bytes, the unit
 * android.text.format.Formatter.formatFileSize takes.
 */
object ByteConverter {
    /**
     * A file or transfer size as it is stored and shown: in bytes, as given.
     */
    fun convert(bytes: Long): Long = bytes
}

/**
 * Rounds a file size for display.
 */
object FileSizeRounder {
    /**
     * Rounds up to whole kilobytes (1000 bytes, the unit formatFileSize shows), so a backup smaller
     * than that reads as 1 kB rather than a count of bytes.
     */
    fun round(bytes: Long): Long = (bytes.coerceAtLeast(0L) + 999L) / 1000L * 1000L
}
