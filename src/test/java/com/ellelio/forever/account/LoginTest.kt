package com.ellelio.forever.account

import android.accounts.AccountManager
import android.widget.EditText
import android.widget.TextView
import com.ellelio.base.repositories.account.ForeverAccountRepository
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.LoginActivity
import com.ellelio.forever.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class LoginTest : AppTest() {
    private lateinit var screen: LoginActivity

    private fun logIn(email: String, password: String) {
        screen.findViewById<EditText>(R.id.email_edit).setText(email)
        screen.findViewById<EditText>(R.id.password_edit).setText(password)
        screen.findViewById<TextView>(R.id.login_button).performClick()
    }

    private fun warning(): String = screen.findViewById<TextView>(R.id.info_text_view).text.toString()

    private fun signedOutUser(): String {
        val email = signUp()
        get<IForeverAccountRepository>().doSignout()
        return email
    }

    @Test
    fun logInOpensMainAndStoresAccount() {
        val email = signedOutUser()
        screen = launch(LoginActivity::class.java).get()
        logIn(email, "secret123")
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
        val am = AccountManager.get(app)
        // single() fails unless exactly one account of the app's type is stored after the login.
        val account = am.getAccountsByType(ForeverAccountRepository.ACCOUNT_TYPE).single()
        assertEquals(email, am.getUserData(account, ForeverAccountRepository.EMAIL_ADDRESS))
        assertNotNull(am.getUserData(account, ForeverAccountRepository.USER_ID))
        assertNotNull(am.peekAuthToken(account, ForeverAccountRepository.AUTHTOKEN_TYPE_FULL_ACCESS))
    }

    @Test
    fun badEmailShortPasswordAndWrongPasswordAreShown() {
        val email = signedOutUser()
        screen = launch(LoginActivity::class.java).get()
        logIn("not-an-email", "secret123")
        assertEquals("Not a valid email address", warning())
        logIn(email, "12345")
        assertEquals("Password must be at least 6 characters", warning())
        logIn(email, "wrong-password")
        assertEquals(true, idleUntil { warning() == "Incorrect Password." })
        // A failed login is expected to leave no auth token behind.
        assertNull(get<IForeverAccountRepository>().getAuthToken())
    }
}
