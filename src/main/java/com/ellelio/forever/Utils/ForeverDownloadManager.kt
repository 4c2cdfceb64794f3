/*
 * Downloads a URL through Android's DownloadManager into Pictures/Forever, sending the account's
 * auth token as a request header. When a taken-at date is given, it also registers a completion
 * receiver. The receiver captures the enqueued download id, looks that download up when its
 * broadcast arrives, and sets the finished file's last-modified time to the date.
 */
package com.ellelio.forever.Utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.MimeTypeMap
import com.ellelio.base.repositories.account.IForeverAccountRepository
import java.io.File
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ForeverDownloadManager @Inject constructor(
        private val context: Context,
        private val accountRepository: IForeverAccountRepository
) {

    fun downloadImage(url: String, fileName: String, optionalTakenAt: Date?) {
        download(url, fileName, optionalTakenAt)
    }

    fun download(url: String, fileName: String, optionalTakenAt: Date?) {
        // The system DownloadManager is looked up on every call; nothing is cached between
        // downloads.
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val downloadUri = Uri.parse(url)
        val request = DownloadManager.Request(downloadUri)

        // The token is read once, at enqueue time. The MIME type comes from the URL's extension,
        // e.g. "…/a.jpg" gives "jpg" and then "image/jpeg". The file lands at
        // Pictures/Forever/<fileName>.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or
                DownloadManager.Request.NETWORK_MOBILE)
                .addRequestHeader("X-Forever-Authorization", accountRepository.getAuthToken())
                .setAllowedOverRoaming(false)
                .setTitle(fileName)
                .setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)))
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES,
                        File.separator + DEFAULT_DIRECTORY + File.separator + fileName)

        // The returned id is the only link between this request and the completion broadcast
        // handled below.
        val enqueue = downloadManager.enqueue(request)

        // Without a date, no receiver is registered and the file keeps whatever modification time
        // the system gives it.
        if (optionalTakenAt != null) {

            // Sets the file's last-modified time to the taken-at date once the download completes
            val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // A null intent or a missing id (-1) never equals the enqueued id, so
                    // broadcasts for other downloads return here and leave the receiver
                    // registered.
                    if (intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != enqueue) return
                    // get the download service
                    val manager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                    val query = DownloadManager.Query()
                    query.setFilterById(enqueue)

                    val cursor = manager.query(query)
                    // If the query finds no row, nothing is stamped, but the receiver still
                    // unregisters.
                    if (cursor.moveToFirst()) {
                        val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                        val downloadLocalUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                        // Failed downloads, or ones with no local URI, leave the file time
                        // untouched.
                        if (downloadStatus == DownloadManager.STATUS_SUCCESSFUL && downloadLocalUri != null) {
                            try {
                                // The date's time in epoch milliseconds becomes the file's
                                // modification time.
                                File(Uri.parse(downloadLocalUri).path).setLastModified(optionalTakenAt.time)
                            } catch (e: Exception) {
                                Log.e(ForeverDownloadManager::class.java.name, e.toString())
                            }
                        }
                    }
                    cursor.close()
                    // The receiver unregisters after the broadcast for its own download, so it runs at most once.
                    context?.unregisterReceiver(this)
                }
            }

            // The receiver is registered on the injected context, and the callback unregisters it
            // through the context it receives.
            context.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        }
    }

    companion object {
        /**
         * Subfolder name under the public Pictures directory.
         */
        val DEFAULT_DIRECTORY = "Forever"
    }
}
