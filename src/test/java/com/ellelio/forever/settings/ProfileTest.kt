/*
 * Edits the signed-in user's profile through EditProfileActivity and checks what the server
 * stored. One test types a new name and bio and saves through the fragment's save item. The other
 * goes from the avatar to SingleSelectLibraryFileActivity, delivers the picker's result back to
 * the edit screen by hand, and waits for the view model to hold the chosen file before saving.
 * Saving finishes the screen, and both tests wait for that before reading back.
 */
package com.ellelio.forever.settings

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.EditProfileActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.SingleSelectLibraryFileActivity
import com.ellelio.forever.ui.viewmodels.EditProfileViewModel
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
        // Waits for the name given at signup to appear, so the edits below are not made before the
        // form has been filled.
        assertTrue(idleUntil { name.text.toString() == "Pat Doe" })
        name.setText("Pat Q. Doe")
        screen.findViewById<EditText>(R.id.bio_edit_text).setText("Keeps every photo")
        // The save item is handled by the fragment tagged "EditProfileFragment", so it is invoked
        // there rather than on the activity.
        screen.supportFragmentManager.findFragmentByTag("EditProfileFragment")!!.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertTrue(idleUntil { screen.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // reloadCurrentUser fetches the user again, so the assertions read what was stored rather
        // than the form's copy. data!! fails if the reload yields no user.
        val saved = runBlocking { get<IForeverAccountRepository>().reloadCurrentUser() }.data!!
        assertEquals("Pat Q. Doe", saved.name)
        assertEquals("Keeps every photo", saved.bio)
    }

    @Test
    fun avatarPickedFromTheLibraryIsSaved() {
        signUp()
        val photo = upload("me.png")
        launch(MainActivity::class.java) // loads the library the picker shows
        val screen = launch(EditProfileActivity::class.java).get()
        assertTrue(idleUntil { screen.findViewById<EditText>(R.id.name_edit_text).text.isNotEmpty() })
        screen.findViewById<View>(R.id.user_avatar).performClick()
        val pick = startedOf(SingleSelectLibraryFileActivity::class.java)
        val picker = launch(SingleSelectLibraryFileActivity::class.java, pick).get()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerview)
        var row: View? = null
        assertTrue(idleUntil { row = rows(list).firstOrNull { it.findViewById<TextView?>(R.id.title)?.text == "me.png" }; row != null })
        row!!.performClick()
        // Robolectric does not pass results between activities by itself. The picker's result code
        // and intent are therefore delivered to the edit screen against the original pick intent.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val form = screen.supportFragmentManager.findFragmentByTag("EditProfileFragment")!!
        // The chosen file reaches the form's EditProfileViewModel as newAvaterFile. Matching its
        // id to the upload shows that the result was handled before saving.
        assertTrue(idleUntil { ViewModelProvider(form)[EditProfileViewModel::class.java].newAvaterFile.value?.id == photo })
        form.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertTrue(idleUntil { screen.isFinishing })
        // The current user's thumb url must contain the uploaded file's id, and the thumb JSON is
        // the failure message.
        val thumb = api("GET", "/core/api/v3/current_user").getAsJsonObject("user").getAsJsonObject("images").getAsJsonObject("thumb")
        assertTrue(thumb.toString(), thumb.get("url").asString.contains(photo))
    }
}
