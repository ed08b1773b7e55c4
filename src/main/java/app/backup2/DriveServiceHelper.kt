/*
 * Lists, downloads, uploads and deletes backup files in the Drive app-data space, running each
 * blocking Drive request on the IO dispatcher so suspend callers can invoke them from any
 * coroutine. query finds backups by one fixed name and returns their id, name, creation time and
 * size. A File from that list can go to downloadFile, or its id to delete. uploadFile creates a
 * new entry on every call rather than replacing one that has the same name, and returns the new
 * id.
 */
package app.backup2

import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener
import com.google.api.client.http.InputStreamContent
import com.google.api.client.util.DateTime
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.util.Collections

class DriveServiceHelper(private val drive: Drive) {

    suspend fun query(): FileList {
        return withContext(Dispatchers.IO) {
            // Only the first page of matches is returned, because no page token is followed. The
            // fields mask limits each entry to the four properties named.
            drive.files().list().setQ("name='cricket-scorer-db'")
                .setFields("files(id,name,createdTime,size)").setSpaces("appDataFolder").execute()
        }
    }

    suspend fun downloadFile(file: File, progressListener: MediaHttpDownloaderProgressListener): ByteArrayOutputStream {
        return withContext(Dispatchers.IO) {
            val byteArrayOutputStream = ByteArrayOutputStream()
            drive.files().get(file.id).also {
                it.mediaHttpDownloader.setProgressListener(progressListener)
                // Transfers go in 1,048,576-byte chunks, and the listener is told after each one.
                // For example, a 3,145,728-byte file takes three chunk requests.
                it.mediaHttpDownloader.setChunkSize(1024 * 1024)
            }.executeMediaAndDownloadTo(byteArrayOutputStream)
            // The whole file is held in memory before this returns.
            byteArrayOutputStream
        }
    }

    suspend fun delete(fileId: String) {
        return withContext(Dispatchers.IO) {
            try {
                drive.files().delete(fileId).execute()
            } catch (e: Exception) {
                // A file that is already gone (404) counts as deleted
                if (e !is GoogleJsonResponseException || e.statusCode != 404) {
                    // Any failure other than a 404 from Drive still reaches the caller.
                    throw e
                }
            }
        }
    }

    suspend fun uploadFile(file: java.io.File, progressListener: MediaHttpUploaderProgressListener): String {
        return withContext(Dispatchers.IO) {
            val fileMetadata = File()
            fileMetadata.setName(file.name)
            fileMetadata.setCreatedTime(DateTime(file.lastModified()))
            // This parent puts the file in the same hidden space that query searches.
            fileMetadata.setParents(Collections.singletonList("appDataFolder"))
            val mediaContent =
                InputStreamContent("application/octet-stream", BufferedInputStream(FileInputStream(file)))
            // A known length lets the uploader report progress as a share of the whole file.
            mediaContent.setLength(file.length())
            val google = drive.files().create(fileMetadata, mediaContent)
            google.mediaHttpUploader.also {
                it.setProgressListener(progressListener)
                it.setChunkSize(1024 * 1024)
            }
            val fileCreated = google.execute()
            // This is the id that Drive assigns, and delete accepts it as is.
            fileCreated.id
        }
    }

    companion object
}
