/*
 * Toggles switches on SettingsActivity and checks each change in three places: the local settings
 * store, the server, and a freshly launched SettingsActivity. Room-backed settings are read on a
 * background thread through offMain. Server preferences are read through INotificationsRepository
 * or the preferences endpoint. Push registration is checked by reading, through reflection in
 * serverDevices, the device map held by BackendStandIn.
 */
package com.ellelio.forever.settings

import android.widget.CompoundButton
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.ui.activities.SettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import com.onesignal.OneSignal
import stubs.server.BackendStandIn
import org.junit.Test
import java.util.concurrent.Executors

class SettingsTest : AppTest() {
    @Test
    fun switchesPersistLocallyAndOnTheServer() {
        signUp()
        val userId = get<IForeverAccountRepository>().getUserId()
        val settings = get<ISettingsRepository>()
        val screen = launch(SettingsActivity::class.java).get()
        // Both clicks assume the sync and cellular switches start off, since the wait below
        // expects them on afterwards.
        screen.findViewById<CompoundButton>(R.id.auto_sync_switch).performClick()
        screen.findViewById<CompoundButton>(R.id.cell_data_switch).performClick()
        val fnf = screen.findViewById<CompoundButton>(R.id.fnf_switch)
        // Waits until the fnf switch shows the server's value, so the click below starts from the
        // loaded state.
        assertTrue(idleUntil { fnf.isChecked == serverFnfInApp() })
        fnf.performClick()
        assertTrue(idleUntil { offMain { settings.getSyncEnabled(userId) == true && settings.getCellDataEnabled(userId) == true } })
        // After the click, the switch and the server must agree, whichever value the switch
        // started from.
        assertTrue(idleUntil { serverFnfInApp() == fnf.isChecked })

        // A second launch builds the screen from stored settings, so checked switches here show
        // that the changes persisted.
        val reopened = launch(SettingsActivity::class.java).get()
        assertTrue(idleUntil { reopened.findViewById<CompoundButton>(R.id.auto_sync_switch).isChecked })
        assertTrue(reopened.findViewById<CompoundButton>(R.id.cell_data_switch).isChecked)
    }

    @Test
    fun fnfPushAndDeleteOriginalPersistOnTheServer() {
        signUp()
        val screen = launch(SettingsActivity::class.java).get()
        val fnfPush = screen.findViewById<CompoundButton>(R.id.fnf_push_switch)
        val deleteOriginal = screen.findViewById<CompoundButton>(R.id.video_switch)
        // fnfPush must be enabled and checked, and deleteOriginal shown, before clicking; each
        // click then turns fnfPush off and deleteOriginal on.
        assertTrue(idleUntil { fnfPush.isEnabled && fnfPush.isChecked && deleteOriginal.isShown })
        fnfPush.performClick()
        deleteOriginal.performClick()
        assertTrue(idleUntil { runBlocking { get<INotificationsRepository>().getPreferences().data?.friendsAndFamilyPush } == false })
        // Read with Gson's asString, which yields "true" for both a JSON true and the string
        // "true".
        assertTrue(idleUntil { api("GET", "/core/api/v3/current_user/preferences").getAsJsonObject("preferences")["video_delete_original"].asString == "true" })

        val reopened = launch(SettingsActivity::class.java).get()
        assertTrue(idleUntil { reopened.findViewById<CompoundButton>(R.id.video_switch).isChecked })
        assertTrue(!reopened.findViewById<CompoundButton>(R.id.fnf_push_switch).isChecked)
    }

    @Test
    fun pushSwitchRegistersAndRemovesTheDevice() {
        signUp()
        // The device id comes from OneSignal's state, and the !! fails the test if none has been
        // assigned yet.
        val device = OneSignal.getDeviceState()!!.userId!!
        val push = launch(SettingsActivity::class.java).get().findViewById<CompoundButton>(R.id.push_switch)
        // The first click turns push on and registers the device; the second turns it off and
        // removes it. The switch must therefore start off.
        push.performClick()
        assertTrue(idleUntil { device in serverDevices() })
        push.performClick()
        assertTrue(idleUntil { device !in serverDevices() })
    }

    /**
     * Yields null when the preferences call returns no data. Null never equals isChecked, so
     * callers keep polling.
     */
    private fun serverFnfInApp() = runBlocking { get<INotificationsRepository>().getPreferences().data?.friendAndFamilyInApp }

    /** Room refuses the main thread; the test reads the store as the app does, off it. */
    private fun <T> offMain(read: () -> T): T = Executors.newSingleThreadExecutor().submit(read).get()
}

/** The push ids the stand-in holds devices under (it serves no list of them). */
internal fun serverDevices(): Set<String> {
    // get(null) reads the static private field "store" of BackendStandIn, whose "devices" map is
    // then read the same way.
    val store = BackendStandIn::class.java.getDeclaredField("store").apply { isAccessible = true }.get(null)
    // The map's types are unknown here, so its keys, the push ids, are turned into strings for
    // membership checks.
    return (store.javaClass.getDeclaredField("devices").apply { isAccessible = true }.get(store) as Map<*, *>).keys.map { it.toString() }.toSet()
}
