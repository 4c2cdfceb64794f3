package com.ellelio.base.network

import org.koin.core.context.stopKoin
import android.content.Context
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.repositories.account.ForeverAccountRepository
import com.ellelio.base.utils.TestAppThreads
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import stubs.server.BackendStandIn

/**
 * Starts the backend stand-in in-process, points the app's clients at it through the
 * forever.api.url property, and gives each test the app's account repository over an in-memory
 * database.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StandInTest {
    protected val context: Context get() = RuntimeEnvironment.getApplication()
    protected val threads = TestAppThreads()
    protected lateinit var db: MemoryDatabase
    lateinit var retrofit: Retrofit
    protected lateinit var accounts: ForeverAccountRepository

    /** Storage each account gets on the stand-in. */
    protected open val capacity: Long = BackendStandIn.DEFAULT_CAPACITY

    @Before
    fun startStandIn() {
        System.setProperty(ForeverRetrofit.BASE_URL_PROPERTY, BackendStandIn.start(0, capacity))
        // The host given here is overridden by the property.
        retrofit = ForeverRetrofit("https://www.memories.example", context, false).retrofit()
        db = Room.inMemoryDatabaseBuilder(context, MemoryDatabase::class.java).allowMainThreadQueries().build()
        accounts = ForeverAccountRepository(context, service(), service(), db, threads)
    }

    @After
    fun stopStandIn() {
        db.close()
        BackendStandIn.stop()
        System.clearProperty(ForeverRetrofit.BASE_URL_PROPERTY)
        stopKoin()
    }

    protected inline fun <reified T> service(): T = retrofit.create(T::class.java)

    /** Signs a new user up (which signs them in) and returns their id. */
    protected fun signUp(name: String, email: String): String = runBlocking {
        accounts.signUp(name, email, "secret123", "android")
        accounts.getUserId()
    }

    /** Signs an existing user in and returns their id. */
    protected fun signIn(email: String): String = runBlocking {
        accounts.login(email, "secret123")
        accounts.getUserId()
    }
}
