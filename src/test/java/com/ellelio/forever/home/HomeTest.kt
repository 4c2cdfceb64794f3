package com.ellelio.forever.home

import android.app.Activity
import android.os.Looper
import com.ellelio.base.models.notifications.NotificationStatus
import com.ellelio.base.models.notifications.NotificationSubtype
import com.ellelio.base.models.notifications.NotificationType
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
import java.time.Duration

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
