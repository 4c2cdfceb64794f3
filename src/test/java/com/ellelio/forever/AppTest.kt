package com.ellelio.forever

import android.app.Activity
import android.content.Intent
import androidx.startup.InitializationProvider
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.app.ForeverApplication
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
import org.robolectric.shadows.ShadowLooper
import stubs.server.BackendStandIn
import java.util.UUID

/**
 * Runs the real ForeverApplication (started by Robolectric from the manifest) against the backend
 * stand-in, and drives the app's activities as a user would.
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
    protected fun idleUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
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
}
