/*
 * Exercises one account's profile screen as seen by a connection, a stranger, a pending requester
 * and the owner. Accounts come from TwoAccountsTest: newUser leaves the newest account signed in,
 * and connect leaves the second person signed in. open starts FriendContentActivity from a bare
 * host activity and launches the intent it recorded, so the screen belongs to whoever is signed in
 * at that moment. Album visibility is read from the view model's adapter items, while buttons,
 * menus and dialogs are driven through views or onOptionsItemSelected. Every check idles until the
 * state appears, since loads run asynchronously.
 */
package com.ellelio.forever.friends

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.retrofit.service.AlbumService
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.FriendContentActivity
import com.ellelio.forever.ui.viewmodels.FriendContentViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import com.ellelio.forever.ui.activities.EditProfileActivity
import org.robolectric.shadows.ShadowDialog

/** A person's profile and albums (FriendContentActivity), and its account-manager menu. */
class FriendContentTest : TwoAccountsTest() {

    /**
     * The app's own start method builds the intent, so the test launches exactly what the app
     * would, with the person's id in it.
     */
    private fun open(who: Person): FriendContentActivity {
        FriendContentActivity.start(host(), who.id)
        return launch(FriendContentActivity::class.java, nextStarted()).get()
    }

    /**
     * Returns only album rows, sorted so assertions don't depend on server order; null until the
     * view model has items, which lets callers wait for the first load. A missing name becomes an
     * empty string.
     */
    private fun FriendContentActivity.albums(): List<String>? =
        viewModelOf(this, FriendContentViewModel::class.java).adapterItems.value
            ?.filterIsInstance<FriendContentViewModel.AlbumAdapterItem>()?.map { it.album.name.orEmpty() }?.sorted()

    /**
     * Creates the album straight through the service under the owner's id, whoever is signed in on
     * the app side.
     */
    private fun album(owner: Person, name: String, privacy: AlbumMeta.Privacy) = runBlocking {
        get<AlbumService>().createAlbum(owner.id, CreateAlbumRequest().withName(name).setPrivacy(privacy))
    }

    @Test
    fun connectionSeesFamilyAndPublicAlbumsAndViewsAsPublic() {
        val ann = newUser("Ann Lee")
        album(ann, "Private", AlbumMeta.Privacy.PRIVATE)
        album(ann, "Family", AlbumMeta.Privacy.FAMILY)
        album(ann, "Public", AlbumMeta.Privacy.PUBLIC)
        val ben = newUser("Ben Cho")
        connect(ben, ann)
        // connect left the owner signed in, so signing in as the asker makes the asker the viewer
        // of the owner's profile.
        signIn(ben)

        val profile = open(ann)
        // A connection sees family and public albums but not private ones; view-as-public then
        // narrows the list to public only.
        assertTrue(idleUntil { profile.albums() == listOf("Family", "Public") })
        profile.onOptionsItemSelected(RoboMenuItem(R.id.action_view_as_public))
        assertTrue(idleUntil { profile.albums() == listOf("Public") })
    }

    @Test
    fun strangerSeesOnlyPublicAlbumsAndSendsARequest() {
        val ann = newUser("Ann Lee")
        album(ann, "Family", AlbumMeta.Privacy.FAMILY)
        album(ann, "Public", AlbumMeta.Privacy.PUBLIC)
        // newUser leaves this third account signed in, so the profile is opened by someone with no
        // friendship to the owner.
        newUser("Cy Park")

        val profile = open(ann)
        assertTrue(idleUntil { profile.albums() == listOf("Public") })
        // The header row is laid out on a later frame: let the looper's clock reach it.
        assertTrue(idleUntil { org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS); profile.findViewById<android.view.View>(R.id.accept_button) != null })
        // For a stranger the header's accept_button sends a connection request, which the server
        // then reports as SENT from the viewer's side.
        val header = profile.findViewById<android.view.View>(R.id.accept_button)
        header.performClick()
        assertTrue(idleUntil { runBlocking { friendshipWith(ann).status } == Friendship.Status.SENT })
    }

    @Test
    fun acceptFromTheProfile() {
        val ann = newUser("Ann Lee")
        val ben = newUser("Ben Cho")
        // The request stays pending and the recipient stays signed in, so opening the asker's
        // profile offers accept.
        connect(ben, ann, accept = false)

        val profile = open(ben)
        assertTrue(idleUntil { profile.findViewById<android.view.View>(R.id.accept_button)?.isShown == true })
        profile.findViewById<android.view.View>(R.id.accept_button).performClick()
        assertTrue(idleUntil { friendshipWith(ben).status == Friendship.Status.COMPLETED })
    }

    @Test
    fun makeAndUnmakeAccountManager() {
        val ann = newUser("Ann Lee")
        val ben = newUser("Ben Cho")
        connect(ben, ann)

        val profile = open(ben)
        // Waits for the first album load so the menu acts on a loaded profile.
        assertTrue(idleUntil { profile.albums() != null })
        profile.onOptionsItemSelected(RoboMenuItem(R.id.action_add_account_manager))
        assertTrue(idleUntil { ShadowDialog.getLatestDialog() is MaterialDialog })
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        // friendshipWith reads the signed-in account's side of the friendship.
        assertTrue(idleUntil { friendshipWith(ben).isManagesMyAccount })
        signIn(ben)
        // Signed in as the new manager, the other profile should now say they manage that account.
        val theirs = open(ann)
        assertTrue(idleUntil { theirs.findViewById<TextView>(R.id.theirAccountManagerText)?.isShown == true })
        assertEquals("I'm Their Account Manager", theirs.findViewById<TextView>(R.id.theirAccountManagerText).text.toString())
        signIn(ann)

        // The first profile screen is still alive and is reused once the first account signs back
        // in.
        profile.onOptionsItemSelected(RoboMenuItem(R.id.action_remove_account_manager))
        assertTrue(idleUntil { !friendshipWith(ben).isManagesMyAccount })
    }

    @Test
    fun ownProfileSharesItsLinkAndEditsTheProfile() {
        val ann = newUser("Ann Lee")
        val profile = open(ann)
        // The menu item shows before the profile arrives, and sharing needs the profile.
        assertTrue(idleUntil { profile.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.action_share)?.isVisible == true
            && viewModelOf(profile, FriendContentViewModel::class.java).foreverUser.value != null })
        profile.onOptionsItemSelected(RoboMenuItem(R.id.action_share))
        // The share goes through a chooser, so the link sits in the text extra of the wrapped
        // intent and must contain the user's id.
        val link = nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertEquals("https://www.link-share.example/app/users/${ann.id}", link)

        assertTrue(idleUntil { profile.findViewById<android.view.View>(R.id.edit_profile_text)?.isShown == true })
        profile.findViewById<android.view.View>(R.id.edit_profile_text).performClick()
        val edit = startedOf(EditProfileActivity::class.java)
        val editor = launch(EditProfileActivity::class.java, edit).get()
        val name = editor.findViewById<EditText>(R.id.name_edit_text)
        assertTrue(idleUntil { name.text.toString() == "Ann Lee" })
        name.setText("Ann B. Lee")
        editor.supportFragmentManager.findFragmentByTag("EditProfileFragment")!!.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertTrue(idleUntil { editor.isFinishing })
        // The editor was launched on its own, not for a result from the profile, so its result is
        // passed back by hand; the profile is then expected to reload the user and show the new
        // name.
        shadowOf(profile).receiveResult(edit, shadowOf(editor).resultCode, null)
        assertTrue(idleUntil { viewModelOf(profile, FriendContentViewModel::class.java).foreverUser.value?.name == "Ann B. Lee" })
    }
}
