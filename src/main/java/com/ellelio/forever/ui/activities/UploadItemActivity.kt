package com.ellelio.forever.ui.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import com.ellelio.base.models.ItemType
import com.ellelio.base.utils.SHA1Generator
import com.ellelio.forever.Utils.safeSnack
import com.ellelio.forever.sync.UploadItemService
import java.io.File

/**
 * This Activity serves for allowing the user to upload item
 * to forever service. It starts [UploadItemService] which handles the actual upload
 * and then simply close itself
 */
class UploadItemActivity : AppCompatActivity() {
    /**
     * Copies every shared stream into private app storage, hands the copies to UploadItemService
     * and always finishes, so the activity never shows a screen of its own.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val contentUris = extractContentUris()
        var uploadSuccessful = false

        if (contentUris != null) {
            val mimeTypes = extractMimeTypes(contentUris)
            // A map preserves insertion order, so the values and keys passed below stay
            // index-aligned: the n-th item type belongs to the n-th file.
            val files = createFilesToItemTypeMap(contentUris, mimeTypes)
            // This is empty when every copy failed or no stream could be opened.
            if (files.isNotEmpty()) {
                uploadSuccessful = true
                try {
                    UploadItemService.start(this,
                            ArrayList(files.values),
                            ArrayList(files.keys))
                } catch (ex: RuntimeException) {
                    // The service could not be started; the failure is ignored
                }
            }
        }

        if (!uploadSuccessful) {
            safeSnack(this, "This file cannot be uploaded to Forever.")
        }

        this.finish()
    }

    /**
     * This method extracts a list of content URIs from the activity intent
     */
    private fun extractContentUris(): List<Uri>? {
        val contentUri = intent?.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        // If no single uri was sent, try to get an array of uris instead
        if (contentUri == null) {
            // This is the multiple-item form of EXTRA_STREAM. The result is null when neither form
            // is present.
            return intent?.getParcelableArrayListExtra(Intent.EXTRA_STREAM)
        }

        return listOf(contentUri)
    }

    /**
     * This method generates a list of the mime types of the content URIs
     */
    private fun extractMimeTypes(contentUris: List<Uri>): List<String> {
        return contentUris.map {
            // An unknown type becomes "", which maps to DOCUMENT and gives getExtension no usable
            // subtype.
            contentResolver.getType(it) ?: ""
        }
    }

    /**
     * This method reads files from the content resolver and saves them to the local folder of this app (so that they can be sent easily via the UploadItemService)
     *
     */
    private fun createFilesToItemTypeMap(contentUris: List<Uri>,
                                         mimeTypes: List<String>): Map<File, ItemType> {
        val filesToDataTypes = mutableMapOf<File, ItemType>()
        // mimeTypes is index-aligned with contentUris because it was built by mapping the same
        // list.
        for (i in 0 until contentUris.size) {
            try {
                val mime = mimeTypes[i]
                val contentURI = contentUris[i]
                val fileName = System.currentTimeMillis().toString() + "_" + i + getExtension(contentURI.toString(), mime)
                val inputStream = SHA1Generator.getInputStreamFromUri(this, contentURI)
                val data = ByteArray(1024)
                openFileOutput(fileName, Context.MODE_PRIVATE).use { outputStream -> inputStream?.use { input ->
                    var read = input.read(data)
                    while (read != -1) {
                        outputStream.write(data, 0, read)
                        read = input.read(data)
                    }
                    outputStream.flush()
                } }
                if (inputStream != null) {
                    // This is the same path openFileOutput wrote to. Only streams copied to the
                    // end get an entry.
                    filesToDataTypes[File(filesDir, fileName)] = getItemType(mime)
                }
            } catch (ex: Exception) {
                // This file cannot be uploaded to Forever
                ex.printStackTrace()
            }
        }

        return filesToDataTypes
    }

    /**
     * This method translates a mimeType to the appropriate [ItemType] so that
     * it can be used within [UploadItemService]
     */
    private fun getItemType(mimeType: String): ItemType {
        return when {
            // Substring checks run in order and the first match wins, e.g. "image/png" gives
            // PHOTO. Anything unmatched, including "", gives DOCUMENT.
            mimeType.contains("image") -> ItemType.PHOTO
            mimeType.contains("video") -> ItemType.VIDEO
            mimeType.contains("audio") -> ItemType.AUDIO
            else -> ItemType.DOCUMENT
        }
    }

    private fun getExtension(contentUri: String, mime: String): String {
        val ext = MimeTypeMap.getFileExtensionFromUrl(contentUri)
        if (ext.isNullOrEmpty()) {
            var extension = contentUri.substringAfterLast(".")
            extension = ".$extension"
            // Anything over 5 characters including the dot is rejected in favour of the MIME
            // subtype, e.g. "image/jpeg" gives ".jpeg".
            if (extension.length > 5) {
                extension = ".${mime.substringAfter("/")}"
            }
            return extension
        }
        return ".$ext"
    }

}
