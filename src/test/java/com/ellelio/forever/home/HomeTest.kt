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

    protected val userId: String get() = get<IForeverAccountRepository>().getUserId()

    /** A notification for the signed-in user, made through the app's repository. */
    protected fun notify(subtype: NotificationSubtype, body: Map<String, String> = emptyMap()) = runBlocking {
        get<INotificationsRepository>().createNotification(
            NotificationType.SYSTEM_TO_USER, subtype, userId, NotificationStatus.NEW, body, null).data!!
    }

    protected fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
}
