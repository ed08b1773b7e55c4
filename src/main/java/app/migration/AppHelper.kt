package app.migration

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import com.calratix.scorer.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.UUID
import okhttp3.ResponseBody
import timber.log.Timber

object AppHelper {
    /**
     * Method to create and configure a back up channel on Android.
     */
    fun createBackupChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            val name = context.getString(R.string.backup_notification_channel_name)
            val descriptionText = context.getString(R.string.backup_notification_channel_description)
            val channelId = context.getString(R.string.backup_notification_channel_id)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = descriptionText
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = context.getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Method to create a default notification channel for Android.
     */
    fun createDefaultChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            val name = context.getString(R.string.default_notification_channel_name)
            val descriptionText = context.getString(R.string.default_notification_channel_description)
            val channelId = context.getString(R.string.default_notification_channel_id)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = descriptionText
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = context.getSystemService(NotificationManager::class.java)!!
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Get the file for the given player.
     */
    @Throws(IOException::class)
    fun getPlayerImageFile(context: Context, playerId: String): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val imageFile = File(dir, "$playerId.jpg")
        // Reuses an existing file as is, so a second call for the same player returns the same
        // path and its old contents stay until overwritten.
        if (imageFile.exists() || imageFile.createNewFile()) {
            return imageFile
        }

        // Reached only when the file is absent and createNewFile reports it could not be created,
        // for example because another caller created it first.
        throw IOException("Unable to create file: ${imageFile.absoluteFile}")
    }

    /**
     * Save given bitmap to temporary file and return it.
     */
    @Throws(IOException::class)
    fun saveBitmapToTempFile(context: Context, bitmap: Bitmap): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // createTempFile adds a unique part to the name, so calls never overwrite each other's
        // files; the caller owns the file and must delete it.
        val file = File.createTempFile("temp", ".jpg", dir)

        val fos = FileOutputStream(file)
        // The stream is closed even if compress throws, so the file handle is not leaked; a
        // partial file may remain on disk.
        try {
            // Quality 90 of 100 keeps the JPEG smaller than a lossless save while staying close to
            // the source.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
        } finally {
            fos.close()
        }

        return file
    }

    /**
     * Creates and returns an empty temporary image file.
     */
    fun createTempImageFile(context: Context): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("temp", ".jpg", dir)
    }

    /**
     * Deletes the given file, or schedules it to be deleted when app exits.
     */
    fun deleteFile(uri: Uri) {
        // The file path is taken from the whole URI string, scheme included.
        val file = File(uri.toString())
        // A file that is missing is skipped; one that cannot be deleted now is left for removal
        // when the JVM exits.
        if (file.exists() && !file.delete()) {
            file.deleteOnExit()
        }
    }

    /**
     * Generates a unique name prefixed by the provided string.
     */
    fun generateUniqueName(prefix: String): String {
        // A UUID string is 36 characters, so the result is always the prefix plus 36 characters;
        // for "img_" it is 40.
        return "$prefix${UUID.randomUUID()}"
    }


    /**
     * Opens the given PlayStore URL if the ACTION_VIEW is supported. Else opens the given
     * web URL.
     */
    fun openStoreListing(context: Context, playStoreUrl: String, playStoreUrlWeb: String) {
        val gpUri = Uri.parse(playStoreUrl)
        val goToPlayStore = Intent(Intent.ACTION_VIEW, gpUri).apply {
            addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT
            )
        }

        // With no app for the store URI, the web URL is tried next; if that also has no handler,
        // nothing is opened and the failure is only logged.
        try {
            context.startActivity(goToPlayStore)
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrlWeb))
                )
            } catch (e: ActivityNotFoundException) {
                // Ignore now as ACTION_VIEW is not supported on the phone.
                Timber.d("Ignore now as ACTION_VIEW is not supported on the phone.")
            }
        }
    }

    /**
     * Opens the given url by creating an ACTION_VIEW intent.
     */
    fun openUrl(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // Throws ActivityNotFoundException when no app handles the URL, and this is not caught
        // here.
        context.startActivity(intent)
    }

    /**
     * Clears the cache directory and writes the given response body to a PDF file in it.
     */
    fun downloadPdf(context: Context, name: String, body: ResponseBody?): Pair<File?, Boolean> {
        try {
            // A null body gives the same result as a failed write, so callers cannot tell the two
            // apart.
            if (body == null) {
                return Pair(null, false)
            }

            val cacheDirectory: File? = context.cacheDir
            // Every file in the cache directory is removed first, so only the new PDF is left;
            // files that cannot be deleted are left for removal at exit.
            cacheDirectory?.listFiles()?.forEach { file ->
                if (!file.delete()) {
                    file.deleteOnExit()
                }
            }

            val file = File(cacheDirectory, "$name.pdf")

            var inputStream: InputStream? = null
            var fileOutputStream: FileOutputStream? = null
            try {
                val buffer = ByteArray(4 * 1024)

                // contentLength is -1 when the length is unknown, and it is only used in the log.
                val fileSize: Long = body.contentLength()
                var fileSizeDownloaded = 0L

                inputStream = body.byteStream()
                fileOutputStream = FileOutputStream(file)
                while (true) {
                    val read: Int = inputStream.read(buffer)
                    Timber.d("File download (Read): $read")
                    // read returns -1 only at end of stream; 0 or more bytes were read otherwise.
                    if (read == -1) {
                        break
                    }
                    // Only the bytes read are written, so a short last read of, say, 1000 bytes
                    // does not write stale data from the 4096-byte buffer.
                    fileOutputStream.write(buffer, 0, read)

                    fileSizeDownloaded += read.toLong()

                    Timber.d("File download: $fileSizeDownloaded of $fileSize")
                }
                fileOutputStream.flush()

                return Pair(file, true)
            } catch (e: IOException) {
                return Pair(null, false)
            } finally {
                // Both streams are closed on every path, including the early return on success.
                inputStream?.close()
                fileOutputStream?.close()
            }
        } catch (e: IOException) {
            return Pair(null, false)
        }
    }
}
