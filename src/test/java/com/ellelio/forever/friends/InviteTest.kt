/*
 * Covers the three ways the invite entry is read: an e-mail address is sent as an invitation, a
 * phone number opens the SMS app with an invitation link in its body, and anything else shows a
 * dialog. send types into the entry field and taps the send button; each test then checks the
 * cleared entry, the started intent or the latest dialog.
 */
package com.ellelio.forever.friends

import android.content.Intent
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.InviteActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Invite by e-mail or SMS (InviteActivity). */
class InviteTest : TwoAccountsTest() {

    private fun InviteActivity.send(to: String) {
        findViewById<EditText>(R.id.entry_edit).setText(to)
        findViewById<android.view.View>(R.id.send_invite_button).performClick()
    }

    @Test
    fun emailInvitationIsSent() {
        newUser("Ann Lee")
        val invite = launch(InviteActivity::class.java).get()
        invite.send("friend@example.com")
        // On success the screen confirms in a snackbar and clears the entry for the next address.
        assertTrue(idleUntil { invite.findViewById<EditText>(R.id.entry_edit).text.isEmpty() })
        // No dialog at all means no error was shown for the e-mail address.
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun phoneNumberOpensSmsAppWithInvitationLink() {
        newUser("Ann Lee")
        val invite = launch(InviteActivity::class.java).get()
        invite.send("5551234567")
        val sms = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, sms.action)
        // The entered digits go into the sms: URI unchanged.
        assertEquals("sms:5551234567", sms.dataString)
        assertTrue(sms.getStringExtra("sms_body")!!.contains("/invitations/"))
    }

    @Test
    fun anythingElseShowsInvalidRecipient() {
        newUser("Ann Lee")
        val invite = launch(InviteActivity::class.java).get()
        invite.send("not a recipient")
        // Bounded idle with a condition that never holds, giving the error dialog time to show.
        idleUntil(1) { false }
        assertTrue(ShadowDialog.getLatestDialog() is MaterialDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // An invalid entry must not start any activity.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
