package com.ellelio.forever.upload

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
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

/** Share into the app from another app: UploadItemActivity → UploadItemService. */
@Config(shadows = [MediaResolver::class])
class ShareIntoAppTest : AppTest() {

    @Before
    fun media() = DeviceMedia.install()

    private fun library() = runBlocking {
        get<LibraryFileService>().getLibraryFiles(get<IForeverAccountRepository>().getUserId(), null, null).content.orEmpty()
    }

    /** Another app shares [intent]; the service the activity starts then runs. */
    private fun share(intent: Intent) {
        launch(UploadItemActivity::class.java, intent)
        val service = shadowOf(app).nextStartedService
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
}
