package com.ellelio.forever.library

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.ItemType
import com.ellelio.base.network.requests.ForeverFileUploadRequest
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.repositories.fileupload.IFileUploadRepository
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.fragments.LibraryTabFragment
import com.ellelio.forever.ui.fragments.library.LibraryContentFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

/** Library and viewer jobs: files are uploaded through the app's upload repository, results read from the stand-in. */
abstract class LibraryAppTest : AppTest() {
    protected val userId: String get() = get<IForeverAccountRepository>().getUserId()

    /** A small generated PNG, [name] ending in .png. */
    protected fun png(rgb: Int = 0x3366cc): ByteArray {
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 8) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Uploads a file the way UploadWorker does (presigned URL, PUT, register); returns its id. */
    protected fun upload(name: String, type: String = "photo", bytes: ByteArray = png(), takenAt: String? = null): String = runBlocking {
        val uploads = get<IFileUploadRepository>()
        val slot = uploads.getPresignedUrl(type, name, userId).data!!
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        uploads.uploadFile(slot.url, ItemType.PHOTO, file)
        val request = ForeverFileUploadRequest().setId(slot.id).setFileName(name).setFileContentType(type)
        if (takenAt != null) request.setTakenAt(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(takenAt))
        uploads.registerFile(request, userId).data!!.uploadedFile!!.id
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

    /** The next activity of [type] the app started, skipping others the main screen starts (onboarding). */
    protected fun startedOf(type: Class<*>): android.content.Intent? {
        var found: android.content.Intent? = null
        idleUntil { org.robolectric.Shadows.shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name }?.also { found = it } != null }
        return found
    }

    /** The file record as the server holds it. */
    protected fun serverFile(id: String): JsonObject =
        api("GET", "/core/api/v3/users/$userId/forever_files/$id").entrySet().first().value.asJsonObject

    /** Opens the Library tab of the main screen; returns its grid fragment. */
    protected fun openLibrary(main: MainActivity): LibraryContentFragment {
        main.findViewById<View>(R.id.library).performClick()
        lateinit var tabs: LibraryTabFragment
        idleUntil { main.supportFragmentManager.fragments.filterIsInstance<LibraryTabFragment>().firstOrNull()?.also { tabs = it }?.view != null }
        lateinit var f: LibraryContentFragment
        idleUntil { tabs.childFragmentManager.fragments.filterIsInstance<LibraryContentFragment>().firstOrNull()?.also { f = it }?.view != null }
        return f
    }

    /** Lays the list out and returns the views of its rows. */
    protected fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
