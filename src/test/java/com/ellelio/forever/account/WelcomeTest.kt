/*
 * Clicks the welcome screen's two buttons and checks which activity each one starts, then checks
 * that the shared-preference flag for the get-started tap was set.
 */
package com.ellelio.forever.account

import android.view.View
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.GettingStartedActivity
import com.ellelio.forever.ui.activities.LoginActivity
import com.ellelio.forever.ui.activities.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.ellelio.forever.repositories.sharedpreferences.ISharedPreferencesRepository
import org.junit.Test

class WelcomeTest : AppTest() {
    @Test
    fun joinNowOpensSignUpAndLogInOpensLogin() {
        val welcome = launch(GettingStartedActivity::class.java).get()
        welcome.findViewById<View>(R.id.join_now_button).performClick()
        // nextStarted takes this intent off Robolectric's queue, so the check after the second
        // click sees only the login intent.
        assertEquals(RegisterActivity::class.java.name, nextStarted()?.component?.className)
        welcome.findViewById<View>(R.id.login_button).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted()?.component?.className)
        val prefs = get<ISharedPreferencesRepository>()
        assertTrue(prefs.get("ForeverSharedPreferences.DID_TRACK_GET_STARTED_TAPPED", false))
    }
}
