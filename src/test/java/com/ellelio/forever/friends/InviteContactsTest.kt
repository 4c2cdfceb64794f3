/*
 * Checks that a phone contact can be invited from the contacts list reached through the invite
 * screen. A ContentProvider registered under the contacts authority answers the screen's queries
 * with one e-mail contact and no phone numbers, and the read-contacts permission is granted
 * beforehand. The test taps through from InviteActivity, launches the started contacts screen,
 * lays out its list to read the first row, taps it and waits for the row's invited label.
 */
package com.ellelio.forever.friends

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.InviteActivity
import com.ellelio.forever.ui.activities.InviteContactsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Invite phone contacts (InviteActivity → InviteContactsActivity → InviteContactsFragment). */
class InviteContactsTest : TwoAccountsTest() {

    /** The host's contacts for this test: one e-mail contact, no phone numbers. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Chooses a result by URI alone: the e-mail URI gets one row, every other URI an empty
         * cursor with phone columns; projection, selection and sort order are ignored.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
            if (uri == Email.CONTENT_URI) MatrixCursor(arrayOf(Email.CONTACT_ID, Email.DISPLAY_NAME, Email.DATA1, Email.PHOTO_THUMBNAIL_URI)).apply {
                // Values follow the column order above: contact id, display name, address, and no
                // thumbnail.
                addRow(arrayOf<Any?>("7", "Dee Ray", "dee@example.com", null))
            } else MatrixCursor(arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_THUMBNAIL_URI, Phone.TYPE))
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun contactIsInvitedAndMarked() {
        newUser("Ann Lee")
        // The provider must be registered under the contacts authority before the screen starts,
        // so the app's contact queries reach it.
        Robolectric.buildContentProvider(Contacts::class.java).create("com.android.contacts")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val invite = launch(InviteActivity::class.java).get()
        invite.findViewById<View>(R.id.contacts_button).performClick()
        val contacts = launch(InviteContactsActivity::class.java, nextStarted()).get()

        val list = contacts.findViewById<RecyclerView>(R.id.recyclerview)
        // Lays the list out on every call, because the row is rebuilt after the invite and an old
        // child reference would go stale.
        val row = { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.getChildAt(0) }
        assertTrue(idleUntil { row() != null })
        assertEquals("Dee Ray", row().findViewById<TextView>(R.id.text1).text.toString())
        row().performClick()
        assertTrue(idleUntil { row().findViewById<View>(R.id.invited_text).visibility == View.VISIBLE })
        assertEquals("Invited", row().findViewById<TextView>(R.id.invited_text).text.toString())
    }
}
