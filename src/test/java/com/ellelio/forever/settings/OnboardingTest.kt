/*
 * Walks the first-run onboarding flow and the backup mode of IndividualSettingActivity, both of
 * which swap fragments under the single tag "SettingsFragment". The step helper waits for the next
 * fragment under that tag, so each click must be followed by a step call before the new view is
 * touched. After every offer is accepted, the first test checks four things: the settings store
 * holds the choices, the OneSignal device is registered, backup work is queued, and both sync
 * broadcasts were sent and have receivers.
 */
package com.ellelio.forever.settings

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.work.WorkManager
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.sync.UploadWorker
import com.ellelio.forever.ui.activities.IndividualSettingActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.fragments.settings.VerifyEmailOnboardingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.onesignal.OneSignal
import java.util.concurrent.Executors
import org.robolectric.Shadows.shadowOf

class OnboardingTest : AppTest() {
    /**
     * Polls until the fragment under the tag is a different instance from previous and has a view;
     * passing null accepts the first fragment shown. The timeout result is not checked, so a
     * stalled flow either throws at the !! or fails at the caller's next step.
     */
    private fun step(screen: IndividualSettingActivity, previous: Fragment?): Fragment {
        var shown: Fragment? = null
        idleUntil { shown = screen.supportFragmentManager.findFragmentByTag("SettingsFragment"); shown != previous && shown?.view != null }
        return shown!!
    }

    @Test
    fun firstRunWalksEveryStepAndStoresChoices() {
        signUp()
        // Launching MainActivity after signup starts first run. The loop below discards started
        // intents until the onboarding one appears, or ends at null if nothing more starts, in
        // which case next!! fails.
        launch(MainActivity::class.java)
        var next: Intent?
        do { next = nextStarted(3) } while (next != null && next.component?.className != IndividualSettingActivity::class.java.name)
        // The onboarding intent must carry the onboarding mode; -1 is returned only if the extra
        // is absent.
        assertEquals(IndividualSettingActivity.INTENT_EXTRA_SETTINGS_ONBOARDING,
            next!!.getIntExtra(IndividualSettingActivity.INTENT_EXTRA_SETTINGS_MODE, -1))

        val screen = launch(IndividualSettingActivity::class.java, next).get()
        var shown: Fragment? = null
        repeat(4) { // backup, photo sync, cellular, notifications: take each offer
            shown = step(screen, shown)
            shown!!.requireView().findViewById<View>(R.id.button).performClick()
        }
        // After four accepted offers, the fifth fragment must be the email verification step. Its
        // button ends the flow and finishes the activity.
        shown = step(screen, shown)
        assertTrue(shown is VerifyEmailOnboardingFragment)
        shown!!.requireView().findViewById<View>(R.id.button).performClick()
        assertTrue(screen.isFinishing)

        val userId = get<IForeverAccountRepository>().getUserId()
        val settings = get<ISettingsRepository>()
        // The reads go through offMain because Room rejects main-thread queries. All three flags
        // must be true, since every offer was taken.
        assertTrue(idleUntil { offMain { settings.getSyncEnabled(userId) == true && settings.getCellDataEnabled(userId) == true &&
                settings.getPushNotificationsEnabled(userId) == true } })
        assertTrue(idleUntil { OneSignal.getDeviceState()!!.userId in serverDevices() })
        // Accepting backup enqueues unique work under this name. get() blocks on WorkManager's
        // future for the list.
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("BACKUP_WORK_KEY").get().isEmpty())
        // For each of the two actions, checks both that the broadcast was sent and that at least
        // one receiver is registered for it.
        for (action in listOf(UploadWorker.SYNC_USER_AUTO_SETTING_UPDATED, UploadWorker.SYNC_USE_CELLULAR_CHANGED_ACTION)) {
            assertTrue(shadowOf(app).broadcastIntents.any { it.action == action })
            assertFalse(shadowOf(app).getReceiversForIntent(Intent(action)).isEmpty())
        }
    }

    @Test
    fun backUpNowQueuesTheBackup() {
        signUp()
        // Starting directly in backup mode shows the backup fragment first, so step begins from
        // null.
        val screen = launch(IndividualSettingActivity::class.java, Intent(app, IndividualSettingActivity::class.java)
            .putExtra(IndividualSettingActivity.INTENT_EXTRA_SETTINGS_MODE, IndividualSettingActivity.INTENT_EXTRA_SETTINGS_BACKUP)).get()
        val backup = step(screen, null)
        backup.requireView().findViewById<View>(R.id.button).performClick()
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("BACKUP_WORK_KEY").get().isEmpty())
        // A second click on the same button, after the backup is queued, finishes the screen.
        backup.requireView().findViewById<View>(R.id.button).performClick()
        assertTrue(screen.isFinishing)
    }

    /** Room refuses the main thread; the test reads the store as the app does, off it. */
    private fun <T> offMain(read: () -> T): T = Executors.newSingleThreadExecutor().submit(read).get()
}
