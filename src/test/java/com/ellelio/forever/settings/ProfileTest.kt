package com.ellelio.forever.settings

import android.app.Activity
import android.widget.EditText
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.EditProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

class ProfileTest : AppTest() {
    @Test
    fun editedNameAndBioAreSaved() {
        signUp("Pat Doe")
        val screen = launch(EditProfileActivity::class.java).get()
        val name = screen.findViewById<EditText>(R.id.name_edit_text)
        assertTrue(idleUntil { name.text.toString() == "Pat Doe" })
        name.setText("Pat Q. Doe")
        screen.findViewById<EditText>(R.id.bio_edit_text).setText("Keeps every photo")
        screen.supportFragmentManager.findFragmentByTag("EditProfileFragment")!!.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertTrue(idleUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val saved = runBlocking { get<IForeverAccountRepository>().reloadCurrentUser() }.data!!
        assertEquals("Pat Q. Doe", saved.name)
        assertEquals("Keeps every photo", saved.bio)
    }
}
