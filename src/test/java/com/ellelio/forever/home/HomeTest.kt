package com.ellelio.forever.home

import android.app.Activity
import android.os.Looper
import com.ellelio.base.models.notifications.NotificationStatus
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.models.notifications.NotificationType
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.ui.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import android.view.View
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.base.repositories.albums.IAlbumsRepository
import com.ellelio.forever.ui.activities.IndividualSettingActivity
import org.koin.core.context.GlobalContext
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.ItemType
import com.ellelio.base.network.requests.ForeverFileUploadRequest
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.forever.repositories.fileupload.IFileUploadRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO

/** Home screens, reached from the program's start as a signed-in user. */
abstract class HomeTest : AppTest() {

    /** Launches the manifest's launcher and follows it to the main screen. */
    protected fun startMain(): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        launch(Class.forName(launch.component!!.className) as Class<Activity>, launch)
        val next = nextStarted()!!
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    protected val userId: String get() = get<IForeverAccountRepository>().getUserId()

    /** A notification for the signed-in user, made through the app's repository. */
    protected fun notify(subtype: NotificationSubtype, body: Map<String, String> = emptyMap()) = runBlocking {
        get<INotificationsRepository>().createNotification(
            NotificationType.SYSTEM_TO_USER, subtype, userId, NotificationStatus.NEW, body, null).data!!
    }

    /** Class names of the activities started so far, oldest first. */
    protected fun started(): List<String> {
        idleUntil(1) { false }
        return generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()
    }

    /** A small generated PNG. */
    protected fun png(rgb: Int = 0x3366cc): ByteArray {
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 8) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Uploads a photo through the app's upload repository, as UploadWorker does; returns its id. */
    protected fun upload(name: String): String = runBlocking {
        val uploads = get<IFileUploadRepository>()
        val slot = uploads.getPresignedUrl("photo", name, userId).data!!
        val file = File(app.cacheDir, name).apply { writeBytes(png()) }
        uploads.uploadFile(slot.url, ItemType.PHOTO, file)
        uploads.registerFile(ForeverFileUploadRequest().setId(slot.id).setFileName(name).setFileContentType("photo"), userId).data!!.uploadedFile!!.id
    }

    /** Calls the stand-in as the signed-in user; returns the JSON answer. */
    protected fun api(method: String, path: String, body: String? = null): JsonObject {
        val c = URL(System.getProperty(ForeverRetrofit.BASE_URL_PROPERTY) + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("X-Forever-Authorization", get<IForeverAccountRepository>().getAuthToken())
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        check(c.responseCode < 400) { "$method $path: ${c.responseCode} $text" }
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    /** Lays the list out and returns the views of its rows. */
    protected fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Every text shown under [view]. */
    protected fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    protected inline fun <reified F : Fragment> fragment(main: MainActivity): F {
        var f: F? = null
        idleUntil { main.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.also { f = it }?.view != null }
        return f!!
    }

    /** An album of the signed-in user, made through the app's albums repository. */
    protected fun createAlbum(name: String): AlbumMeta = runBlocking {
        GlobalContext.get().koin.get<IAlbumsRepository>(parameters = { AlbumsRepository.getParameters(userId, null, null) })
            .createAlbum(CreateAlbumRequest().withName(name)).data!!
    }

    /** Starts [intent]'s activity, then follows what it starts until [target] is started; returns that intent. */
    protected fun follow(intent: Intent, target: Class<*>): Intent? {
        var next: Intent? = intent
        while (next != null && next.component?.className != target.name) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
            next = generateSequence { nextStarted(5) }.firstOrNull { it.component?.className != IndividualSettingActivity::class.java.name }
        }
        return next
    }

    protected fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
