/*
 * Checks the password-reset screen: an address without a domain is rejected on the screen, and a
 * signed-up user's address leads to a dialog.
 */
package com.ellelio.forever.account

import android.widget.EditText
import android.widget.TextView
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.ForgotPasswordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ForgotPasswordTest : AppTest() {
    @Test
    fun resetShowsSentDialogAndRejectsBadEmail() {
        val email = signUp()
        val screen = launch(ForgotPasswordActivity::class.java).get()
        val field = screen.findViewById<EditText>(R.id.email_edit)
        field.setText("nobody@")
        screen.findViewById<TextView>(R.id.reset_button).performClick()
        // Checked right after the click with no idling, so the message is expected to be set at
        // once.
        assertEquals("Not a valid email address", screen.findViewById<TextView>(R.id.info_text_view).text.toString())
        field.setText(email)
        screen.findViewById<TextView>(R.id.reset_button).performClick()
        // Polled with idleUntil, for up to 20 seconds, because the dialog may appear only after
        // work posts back to the main looper.
        assertTrue(idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true })
    }
}
