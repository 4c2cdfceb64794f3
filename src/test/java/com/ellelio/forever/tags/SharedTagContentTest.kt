/*
 * Copies files from another user's link-shared tag into the viewer's own library. sharedTag signs
 * up as "Owner", uploads files, tags them "Party" and resets the share token. The test then signs
 * up as "Viewer", opens SharedTagContentActivity with the tag id, token and owner id, selects
 * every file and copies them.
 */
package com.ellelio.forever.tags

import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.SharedTagContentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.fakes.RoboMenuItem

class SharedTagContentTest : TagsAppTest() {

    /**
     * Keeps the owner's user id as it was while the owner was signed in, because userId is read
     * again after the viewer signs up.
     */
    private class Shared(val owner: String, val tag: String, val token: String)

    /** Another user's tag of [count] files, shared by link. */
    private fun sharedTag(count: Int): Shared {
        signUp("Owner")
        val files = (1..count).map { upload("f$it.jpg") }
        val tag = newTag("Party", *files.toTypedArray())
        /**
         * Resetting returns the new share token that the viewer's screen is opened with.
         */
        val token = api("POST", "/core/api/v3/users/$userId/tags/$tag/reset_share_token").get("share_token").asString
        return Shared(userId, tag, token)
    }

    private fun open(s: Shared): SharedTagContentActivity {
        // A plain launched Activity is enough as the caller of start.
        SharedTagContentActivity.start(launch(android.app.Activity::class.java).get(), s.tag, "Party", s.token, s.owner)
        return launch(SharedTagContentActivity::class.java, startedOf(SharedTagContentActivity::class.java)).get()
    }

    private fun fileRows(a: SharedTagContentActivity) = rows(a.findViewById<RecyclerView>(R.id.recyclerview)).filter { it.isLongClickable }

    private fun myFiles() = api("GET", "/core/api/v3/users/$userId/forever_files").getAsJsonArray("forever_files").size()

    @Test
    fun copySharedTagFilesToMyLibrary() {
        val shared = sharedTag(2)
        signUp("Viewer")
        val screen = open(shared)
        assertTrue(idleUntil { fileRows(screen).size == 2 })
        // After each long press, a never-true wait lets queued work run before the next press.
        fileRows(screen).forEach { it.performLongClick(); idleUntil(1) { false } }
        screen.onActionItemClicked(null, RoboMenuItem(R.id.action_copy_to_library_no_tags))
        // myFiles reads userId, which now belongs to the viewer, so a count of two there means
        // both files were copied.
        assertTrue(idleUntil { myFiles() == 2 })
    }
}
