/*
 * Turns app models into share links or a shared image and hands them to the system share flow.
 * Each link overload fills a URL template from the companion object, mostly with the signed-in
 * account's slug, the item's id or slug and its share token, then passes the text to
 * shareExternalLink, which starts a chooser from the application context. The bitmap overload
 * writes the image to the app cache on the io thread, turns the file into a content URI, and opens
 * the share sheet on the main thread. Every intent that gets started is launched from the
 * application context and carries FLAG_ACTIVITY_NEW_TASK.
 */
package com.ellelio.forever.repositories.sharing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.graphics.Bitmap
import android.net.Uri

import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider

import com.ellelio.base.models.AdHocContainer
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.ForeverImageFile
import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.network.responses.GetTagMetaResponse
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.Utils.MediaUtils

import javax.inject.Inject

class SharingManager @Inject constructor(
    private val accountRepository: IForeverAccountRepository,
    val applicationContext: Context,
    private val appThreads: IAppThreads
) : ISharingManager {

    /**
     * Reads the slug from the account repository on each call, so links reflect the account signed
     * in at share time.
     */
    private fun getUserSlug(): String {
        return accountRepository.userSlug
    }

    override fun share(container: AdHocContainer) {
        // The arguments fill the template's three %s slots in order, so slug s, id 7 and token k
        // give .../users/s/containers/7/k.
        val link = String.format(AD_HOC_LINK_URL, getUserSlug(), container.id, container.shareToken)

        val sharingIntent = Intent()
        sharingIntent.apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, link)
            type = MIME_TYPE_PLAIN
        }

        shareExternalLink(link)
    }

    override fun share(albumMeta: AlbumMeta) {
        val link = String.format(ALBUM_LINK_URL, getUserSlug(), albumMeta.id, albumMeta.shareToken)
        shareExternalLink(link)
    }

    override fun share(tag: GetTagMetaResponse) {
        // Tags are addressed by their slug rather than an id in the link.
        val link = String.format(TAG_LINK_URL, getUserSlug(), tag.slug, tag.shareToken)
        shareExternalLink(link)
    }

    override fun share(uploadedFile: UploadedFile) {
        val link = String.format(FILE_LINK_URL, getUserSlug(), uploadedFile.id, uploadedFile.shareToken)
        shareExternalLink(link)
    }

    override fun share(user: ForeverUser) {
        // The profile template has a single slot, so only the user's id is used and the current
        // account's slug plays no part.
        val link = String.format(PROFILE_LINK_URL, user.id)
        shareExternalLink(link)
    }

    override fun share(imageFile: ForeverImageFile) {
        // Image files reuse the files template that uploaded files use, filled with their own id
        // and share token.
        val link = String.format(FILE_LINK_URL, getUserSlug(), imageFile.id, imageFile.shareToken)
        shareExternalLink(link)
    }

    override fun share(bm: Bitmap, launchingActivity: Activity) {

        // The bitmap is written to the cache off the main thread; the share sheet opens on the main thread.
        appThreads.ioThread {

            // Because the file name is fixed, each bitmap share overwrites the previously cached
            // image.
            val cachePath = applicationContext.cacheDir.toString() + "/images/share.jpg"
            // createFile returns null when it yields no file; in that case the let block is
            // skipped and no share sheet appears.
            MediaUtils.createFile(bm, cachePath)?.let {

                // The authority must match the app's declared FileProvider and the file must sit
                // under one of its configured paths, or this call throws; the content URI lets
                // other apps read the image without file-system access.
                val imageUri: Uri? = FileProvider.getUriForFile(
                    applicationContext,
                    "com.ellelio.forever.fileprovider",
                    it
                )

                appThreads.mainThread {
                    val builder = ShareCompat.IntentBuilder.from(launchingActivity).apply {
                        setType("image/*")
                        setStream(imageUri)
                    }

                    val shareIntent = builder.intent
                    // The share sheet is started from the application context, which has no task,
                    // so NEW_TASK is required, and the read grant lets the receiving app open the
                    // content URI.
                    shareIntent.apply {
                        addFlags(FLAG_ACTIVITY_NEW_TASK)
                        addFlags(FLAG_GRANT_READ_URI_PERMISSION)
                    }

                    // If no installed app accepts an image stream, nothing is started, which
                    // avoids an ActivityNotFoundException.
                    if (shareIntent.resolveActivity(applicationContext.packageManager) != null) {
                        applicationContext.startActivity(shareIntent)
                    }
                }

            }

        }
    }

    /**
     * Wraps the URL in a plain-text SEND intent and shows the system chooser even when only one
     * app could handle it.
     */
    private fun shareExternalLink(url: String) {
        val sharingIntent = Intent()
        sharingIntent.apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = MIME_TYPE_PLAIN
            addFlags(FLAG_ACTIVITY_NEW_TASK)
        }

        val shareIntent = Intent.createChooser(sharingIntent, "Share")
        // The flag is set on the chooser as well, because the chooser is the intent actually
        // launched from the application context.
        shareIntent.addFlags(FLAG_ACTIVITY_NEW_TASK)

        applicationContext.startActivity(shareIntent)
    }

    /**
     * Works like shareExternalLink, but sends the parsed URI string as a stream with a wildcard
     * image type instead of text.
     */
    private fun shareLocalImage(localUri: String) {
        val sharingIntent = Intent()
        sharingIntent.apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, Uri.parse(localUri))
            type = MIME_TYPE_IMAGE
            addFlags(FLAG_ACTIVITY_NEW_TASK)
        }

        val shareIntent = Intent.createChooser(sharingIntent, "Share")
        shareIntent.addFlags(FLAG_ACTIVITY_NEW_TASK)

        applicationContext.startActivity(shareIntent)
    }

    /**
     * The templates are filled with String.format, so each %s takes one argument in order, and a
     * missing argument throws MissingFormatArgumentException.
     */
    companion object {
        private const val AD_HOC_LINK_URL =
            "https://www.link-share.example/app/users/%s/containers/%s/%s"
        private const val ALBUM_LINK_URL = "https://www.link-share.example/app/users/%s/albums/%s/%s"
        private const val TAG_LINK_URL = "https://www.link-share.example/app/users/%s/tags/%s/%s"
        private const val FILE_LINK_URL = "https://www.link-share.example/app/users/%s/files/%s/%s"
        private const val PROFILE_LINK_URL = "https://www.link-share.example/app/users/%s"
        private const val MIME_TYPE_PLAIN = "text/plain"
        private const val MIME_TYPE_IMAGE = "image/*"
    }

}
