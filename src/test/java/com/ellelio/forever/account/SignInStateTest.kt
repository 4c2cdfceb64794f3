package com.ellelio.forever.account

import android.accounts.AccountManager
import com.ellelio.base.repositories.account.ForeverAccountRepository
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.LoginActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.SplashScreenActivity
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem

class SignInStateTest : AppTest() {
    @Test
    fun screenWithoutTokenRoutesToLogin() {
        launch(MainActivity::class.java)
        assertEquals(LoginActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun tokenTheServerRejectsRoutesFromSplashToLogin() {
        signUp()
        val am = AccountManager.get(app)
        am.setAuthToken(am.getAccountsByType(ForeverAccountRepository.ACCOUNT_TYPE).single(),
            ForeverAccountRepository.AUTHTOKEN_TYPE_FULL_ACCESS, "expired")
        launch(SplashScreenActivity::class.java)
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(LoginActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun signOutClearsAccountAndOpensLogin() {
        signUp()
        val main = launch(MainActivity::class.java).get()
        while (nextStarted(1) != null) { }
        main.onNavigationItemSelected(RoboMenuItem(R.id.action_sign_out))
        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login?.component?.className)
        val accounts = get<IForeverAccountRepository>()
        assertNull(accounts.getAuthToken())
        assertEquals("", accounts.getUserId())
    }
}
