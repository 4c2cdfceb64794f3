/*
 * Checks where the manifest's launcher activity sends the user: to the welcome screen on a fresh
 * install, and to MainActivity once a user has signed up.
 */
package com.ellelio.forever

import com.ellelio.forever.ui.activities.GettingStartedActivity
import com.ellelio.forever.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class StartTest : AppTest() {
    private fun launcherRoute(): String? {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        launch(Class.forName(launch.component!!.className) as Class<android.app.Activity>, launch)
        // Returns the class name of the first activity the launcher starts, or null if none starts
        // within nextStarted's default 10 seconds.
        return nextStarted()?.component?.className
    }

    @Test
    fun newInstallGoesToWelcome() {
        assertEquals(GettingStartedActivity::class.java.name, launcherRoute())
    }

    @Test
    fun signedInGoesToMain() {
        signUp()
        assertEquals(MainActivity::class.java.name, launcherRoute())
    }
}
