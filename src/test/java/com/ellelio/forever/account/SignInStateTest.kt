package com.ellelio.forever.account

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.widget.EditText
import com.ellelio.forever.auth.ForeverAuthenticator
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
    fun authenticatorOpensLoginWithTheAccountsEmail() {
        val email = signUp()
        val account = AccountManager.get(app).getAccountsByType(ForeverAccountRepository.ACCOUNT_TYPE).single()
        // A Parcel holding a null binder builds an AccountAuthenticatorResponse without a real
        // caller; the position is reset so the constructor reads back what was just written.
        val parcel = Parcel.obtain().apply { writeStrongBinder(null); setDataPosition(0) }
        val result = ForeverAuthenticator(app).getAuthToken(AccountAuthenticatorResponse(parcel), account,
            ForeverAccountRepository.AUTHTOKEN_TYPE_FULL_ACCESS, Bundle())
        @Suppress("DEPRECATION")
        val login = launch(LoginActivity::class.java, result.getParcelable<Intent>(AccountManager.KEY_INTENT)).get()
        assertEquals(email, login.findViewById<EditText>(R.id.email_edit).text.toString())
    }

    @Test
    fun tokenTheServerRejectsRoutesFromSplashToLogin() {
        signUp()
        val am = AccountManager.get(app)
        am.setAuthToken(am.getAccountsByType(ForeverAccountRepository.ACCOUNT_TYPE).single(),
            ForeverAccountRepository.AUTHTOKEN_TYPE_FULL_ACCESS, "expired")
        launch(SplashScreenActivity::class.java)
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
        // The test expects the move to LoginActivity only after this dialog is dismissed.
        ShadowDialog.getLatestDialog().dismiss()
        assertEquals(LoginActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun signOutClearsAccountAndOpensLogin() {
        signUp()
        val main = launch(MainActivity::class.java).get()
        // Drains every activity MainActivity started on launch, waiting 1 second for each, so the
        // next intent read is the one from signing out.
        while (nextStarted(1) != null) { }
        main.onNavigationItemSelected(RoboMenuItem(R.id.action_sign_out))
        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login?.component?.className)
        val accounts = get<IForeverAccountRepository>()
        assertNull(accounts.getAuthToken())
        // After sign-out the user id is expected to be an empty string, not null.
        assertEquals("", accounts.getUserId())
    }
}
