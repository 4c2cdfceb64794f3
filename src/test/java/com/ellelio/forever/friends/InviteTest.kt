package com.ellelio.forever.friends

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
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
        assertTrue(idleUntil {
            invite.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == "An invite has been sent to friend@example.com."
        })
        assertEquals("", invite.findViewById<EditText>(R.id.entry_edit).text.toString())
    }

    @Test
    fun phoneNumberOpensSmsAppWithInvitationLink() {
        newUser("Ann Lee")
        val invite = launch(InviteActivity::class.java).get()
        invite.send("5551234567")
        val sms = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, sms.action)
        assertEquals("sms:5551234567", sms.dataString)
        assertTrue(sms.getStringExtra("sms_body")!!.contains("/invitations/"))
    }

    @Test
    fun anythingElseShowsInvalidRecipient() {
        newUser("Ann Lee")
        val invite = launch(InviteActivity::class.java).get()
        invite.send("not a recipient")
        idleUntil(1) { false }
        assertTrue(ShadowDialog.getLatestDialog() is MaterialDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }
}
