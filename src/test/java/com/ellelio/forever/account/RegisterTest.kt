/*
 * Drives RegisterActivity through its join form. A valid sign-up opens MainActivity with the new
 * e-mail as the current user. An empty name, an address that is already registered and a rejected
 * password each show their own warning in the same text view.
 */
package com.ellelio.forever.account

import android.widget.EditText
import android.widget.TextView
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class RegisterTest : AppTest() {
    private lateinit var screen: RegisterActivity

    private fun join(name: String, email: String, password: String) {
        screen.findViewById<EditText>(R.id.username_edit).setText(name)
        screen.findViewById<EditText>(R.id.email_edit).setText(email)
        screen.findViewById<EditText>(R.id.password_edit).setText(password)
        screen.findViewById<TextView>(R.id.join_now_button).performClick()
    }

    private fun warning(): String = screen.findViewById<TextView>(R.id.info_text_view).text.toString()

    @Test
    fun joinSignsInAndOpensMain() {
        screen = launch(RegisterActivity::class.java).get()
        join("Sam Lee", "sam-lee@example.com", "secret123")
        assertEquals(MainActivity::class.java.name, nextStarted()?.component?.className)
        assertEquals("sam-lee@example.com", get<IForeverAccountRepository>().getUserEmail())
    }

    @Test
    fun emptyNameAndServerErrorsAreShown() {
        val taken = signUp()
        get<IForeverAccountRepository>().doSignout()
        screen = launch(RegisterActivity::class.java).get()
        // A name of a single space is expected to trigger the empty-name warning at once, with no
        // wait.
        join(" ", "x@example.com", "secret123")
        assertEquals("Name field cannot blank!", warning())
        // The taken address belongs to the user who was signed up and signed out above; the
        // warning comes back later, so the check waits for it.
        join("Sam Lee", taken, "secret123")
        assertEquals(true, idleUntil { warning() == "Email Address already in use." })
        join("Sam Lee", "sam-2@example.com", "secret")
        assertEquals(true, idleUntil { warning() == "Invalid Password." })
    }
}
