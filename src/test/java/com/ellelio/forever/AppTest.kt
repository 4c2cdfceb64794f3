package com.ellelio.forever

import android.app.Activity
import android.content.Intent
import androidx.startup.InitializationProvider
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ellelio.base.models.ItemType
import com.ellelio.base.network.requests.ForeverFileUploadRequest
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.app.ForeverApplication
import com.ellelio.forever.repositories.billing.BillingRepository
import com.ellelio.forever.ui.dialogs.ZoomDialog
import com.ellelio.forever.repositories.fileupload.IFileUploadRepository
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.server.BackendStandIn
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import javax.imageio.ImageIO

/**
 * Runs the real ForeverApplication (started by Robolectric from the manifest) against the backend
 * stand-in and the Play Store's billing stand-in, and drives the app's activities as a user would.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAppAtStandIn() {
            if (System.getProperty(ForeverRetrofit.BASE_URL_PROPERTY) == null) {
                System.setProperty(ForeverRetrofit.BASE_URL_PROPERTY, BackendStandIn.start(0))
            }
            System.setProperty(BillingRepository.STAND_IN_PROPERTY, "true")
        }
    }

    protected val app: ForeverApplication get() = RuntimeEnvironment.getApplication() as ForeverApplication

    @Before
    fun startProviders() {
        // Robolectric creates no content providers from the manifest: start the one that sets up WorkManager.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ellelio.forever.androidx-startup")
    }

    @After
    fun stopApp() {
        stopKoin()
    }

    protected inline fun <reified T : Any> get(): T = GlobalContext.get().koin.get()

    /** Signs a new user up through the app's account repository, which signs them in; returns the e-mail. */
    protected fun signUp(name: String = "Pat Doe"): String = runBlocking {
        val email = "user-${UUID.randomUUID()}@example.com"
        get<IForeverAccountRepository>().signUp(name, email, "secret123", "android")
        email
    }

    protected fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup()

    /** Runs the main looper until [done] holds (work on other threads posts back to it), at most [seconds]. */
    protected fun idleUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** The next activity the app started, waiting for it up to [seconds]. */
    protected fun nextStarted(seconds: Int = 10): Intent? {
        var next: Intent? = null
        idleUntil(seconds) { next = shadowOf(app).nextStartedActivity; next != null }
        return next
    }

    protected val userId: String get() = get<IForeverAccountRepository>().getUserId()

    /** A small generated PNG. */
    protected fun png(rgb: Int = 0x3366cc): ByteArray {
        val image = BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 8) for (y in 0 until 8) image.setRGB(x, y, rgb)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** Uploads a file the way UploadWorker does (presigned URL, PUT, register); returns its id. */
    protected fun upload(name: String, type: String = "photo", bytes: ByteArray = png(), takenAt: String? = null, at: Pair<Double, Double>? = null): String = runBlocking {
        val uploads = get<IFileUploadRepository>()
        val slot = uploads.getPresignedUrl(type, name, userId).data!!
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        uploads.uploadFile(slot.url, ItemType.PHOTO, file)
        val request = ForeverFileUploadRequest().setId(slot.id).setFileName(name).setFileContentType(type)
        if (at != null) request.setLatitude(at.first).setLongitude(at.second)
        if (takenAt != null) request.setTakenAt(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(takenAt))
        uploads.registerFile(request, userId).data!!.uploadedFile!!.id
    }

    /** Calls the stand-in (or [url]) as the signed-in user; returns the JSON answer. */
    protected fun api(method: String, path: String, body: String? = null, url: String? = null): JsonObject {
        val c = URL(url ?: (System.getProperty(ForeverRetrofit.BASE_URL_PROPERTY) + path)).openConnection() as HttpURLConnection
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

    /** The next started activity of [type], skipping others the app started meanwhile. */
    protected fun startedOf(type: Class<*>): Intent {
        var found: Intent? = null
        idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == type.name }?.also { found = it } != null }
        return checkNotNull(found) { "${type.simpleName} not started" }
    }

    /** Runs [block] on a fresh stand-in, at the same address, that gives each new account [bytes] of storage. */
    protected fun withStorage(bytes: Long, block: () -> Unit) {
        val port = java.net.URI(System.getProperty(ForeverRetrofit.BASE_URL_PROPERTY)).port
        BackendStandIn.start(port, bytes)
        try { block() } finally { BackendStandIn.start(port) }
    }

    /** Slides the zoom dialog now showing all the way up, as with the arrow key. */
    protected fun zoomToMax() {
        check(idleUntil { ShadowDialog.getLatestDialog() is ZoomDialog }) { "no zoom dialog" }
        val bar = (ShadowDialog.getLatestDialog() as ZoomDialog).smoothSeekBar
        // Each step saves its column count off the main thread: a pause between steps keeps the saves in order.
        repeat(25) { bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)); Thread.sleep(50) }
    }

    /** Drags [swipe] down past its trigger distance, as a finger pulls to refresh. */
    protected fun pull(swipe: SwipeRefreshLayout) {
        val down = android.os.SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = android.view.MotionEvent.obtain(down, down, action, 500f, y, 0).also { swipe.dispatchTouchEvent(it) }
        touch(android.view.MotionEvent.ACTION_DOWN, 100f)
        for (y in 200..1600 step 100) touch(android.view.MotionEvent.ACTION_MOVE, y.toFloat())
        touch(android.view.MotionEvent.ACTION_UP, 1600f)
        // The layout refreshes when its spinner's settle animation ends, which Robolectric never reports: end it.
        val spinner = (0 until swipe.childCount).map { swipe.getChildAt(it) }.single { it is android.widget.ImageView }
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    /** Lays the list out and returns the views of its rows. */
    protected fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
