package com.ellelio.forever.upload

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import com.ellelio.base.models.ItemType
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.sync.UploadItemService
import com.ellelio.forever.ui.activities.UploadItemActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** Share into the app from another app: UploadItemActivity → UploadItemService. */
@Config(shadows = [MediaResolver::class])
class ShareIntoAppTest : AppTest() {

    @Before
    fun media() = DeviceMedia.install()

    private fun library() = runBlocking {
        get<LibraryFileService>().getLibraryFiles(get<IForeverAccountRepository>().getUserId(), null, null).content.orEmpty()
    }

    /** Another app shares [intent]; the service the activity starts then runs, after [copied] sees the files it was handed. */
    private fun share(intent: Intent, copied: (List<File>) -> Unit = {}) {
        launch(UploadItemActivity::class.java, intent)
        val service = shadowOf(app).nextStartedService
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        copied(service.getSerializableExtra("EXTRA_FILE") as List<File>)
        Robolectric.buildService(UploadItemService::class.java, service).create().startCommand(0, 1)
    }

    @Test
    fun sharedPhotoIsUploadedOnceByDigest() {
        signUp()
        val jpeg = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", it)
        }.toByteArray()
        val photo = DeviceMedia.add("shared.jpg", jpeg)
        val send = Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, photo)
        assertTrue(app.packageManager.queryIntentActivities(send, 0).any { it.activityInfo.name == UploadItemActivity::class.java.name })

        share(send)
        assertTrue(idleUntil(20) { library().size == 1 })
        assertEquals(ItemType.PHOTO, library()[0].itemType)
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertTrue(shadowOf(notifications).allNotifications.isNotEmpty())

        // The same bytes shared again are found by digest and not uploaded a second time.
        share(Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayListOf(photo)))
        idleUntil(3) { false }
        assertEquals(1, library().size)
    }

    /** Another app shares two photos of one type at once, copied within one tick of the clock; both reach the library. */
    @Test
    @Config(instrumentedPackages = ["com.ellelio.forever.ui.activities"]) // the activity reads Robolectric's clock, which stands still while it copies
    fun photosSharedTogetherAllReachTheLibrary() {
        signUp()
        val photos = (1..2).map { DeviceMedia.add("together$it.jpg", png(0x102030 * it)) }
        share(Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/jpeg").putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(photos)))
        assertTrue(idleUntil(20) { library().size == 2 })
    }

    /** Another app shares a video filmed in Sydney; the library records its southern latitude and eastern longitude. */
    @Test
    fun sharedVideoKeepsTheSignsOfItsLocation() {
        signUp()
        val video = DeviceMedia.add("harbour.mp4", ByteArray(2000) { 7 }, video = true)
        share(Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, video)) { files ->
            ShadowMediaMetadataRetriever.addMetadata(files.single().absolutePath, MediaMetadataRetriever.METADATA_KEY_LOCATION, "-33.8688+151.2093")
        }
        assertTrue(idleUntil(20) { library().size == 1 })
        val file = api("GET", "/core/api/v3/users/$userId/forever_files/${library()[0].id}").getAsJsonObject("video")
        assertEquals(-33.8688, file.get("latitude").asDouble, 1e-9)
        assertEquals(151.2093, file.get("longitude").asDouble, 1e-9)
    }
}
