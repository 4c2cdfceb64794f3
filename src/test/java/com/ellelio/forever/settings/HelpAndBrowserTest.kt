/*
 * Checks two ways out of the app's screens. The drawer's help and feedback items start the Zendesk
 * help centre and request screens, and BrowserActivity.start hands its URL to a WebView that loads
 * it. Both tests read started intents in order through nextStarted, so earlier intents must be
 * drained first.
 */
package com.ellelio.forever.settings

import android.webkit.WebView
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.BrowserActivity
import com.ellelio.forever.ui.activities.GettingStartedActivity
import com.ellelio.forever.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.request.RequestActivity

class HelpAndBrowserTest : AppTest() {
    @Test
    fun drawerOpensHelpCentreAndFeedback() {
        signUp()
        val main = launch(MainActivity::class.java).get()
        // Launching MainActivity may start other screens. This loop empties the queue of started
        // intents, so the two nextStarted calls below see only what the drawer items start.
        while (nextStarted(1) != null) { }
        main.onNavigationItemSelected(RoboMenuItem(R.id.action_help_and_support))
        assertEquals(HelpCenterActivity::class.java.name, nextStarted()?.component?.className)
        main.onNavigationItemSelected(RoboMenuItem(R.id.action_send_feedback))
        assertEquals(RequestActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun browserLoadsTheGivenPage() {
        val from = launch(GettingStartedActivity::class.java).get()
        BrowserActivity.start(from, "https://www.storage-vault.example/products/storage-10-gb", "Storage")
        val intent = nextStarted()!!
        // Launches with the captured intent, so the activity reads the URL extra exactly as start
        // put it there.
        val browser = launch(BrowserActivity::class.java, intent).get()
        assertEquals("https://www.storage-vault.example/products/storage-10-gb",
            shadowOf(browser.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }
}
