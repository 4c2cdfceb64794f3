/*
 * Checks how library files open by type. A PDF-headed upload of type document opens from the
 * Library grid into DocumentPagesActivity with one page. The test then loads pages for an unknown
 * id, opens and closes the Info fragment, and opens the page in the lightbox, where Info is
 * hidden. An audio file tagged through the API opens from its tag's screen into
 * UnknownDocumentActivity. Each click only records a start, so startedOf finds the intent and
 * launch builds the activity.
 */
package com.ellelio.forever.library

import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.data.await
import com.ellelio.base.repositories.documentpages.DocumentPagesRepository
import com.ellelio.base.repositories.documentpages.IDocumentPagesRepository
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.DocumentPagesActivity
import com.ellelio.forever.ui.activities.LightboxActivity
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.activities.TagContentActivity
import com.ellelio.forever.ui.activities.UnknownDocumentActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

class DocumentsTest : LibraryAppTest() {

    @Test
    fun viewTheLibrarysDocumentPagesFullScreen() {
        signUp()
        val notesId = upload("notes.pdf", type = "document", bytes = "%PDF-1.4 notes".toByteArray())
        val main = launch(MainActivity::class.java).get()
        val grid = openLibrary(main)
        // The grid fills in over time, so the row is found by its title text. Using TextView? lets
        // rows without a title view simply not match.
        assertTrue(idleUntil { rows(grid.requireView().findViewById(R.id.recyclerview)).any { it.findViewById<TextView?>(R.id.title)?.text == "notes.pdf" } })
        rows(grid.requireView().findViewById(R.id.recyclerview)).first { it.findViewById<TextView?>(R.id.title)?.text == "notes.pdf" }.performClick()

        // The click only records the start. startedOf finds the document pages intent and launch
        // builds that activity from it.
        val pages = launch(DocumentPagesActivity::class.java, startedOf(DocumentPagesActivity::class.java)).get()
        assertEquals("notes.pdf", pages.supportActionBar?.title.toString())
        val list = pages.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { rows(list).size == 1 })

        // Pages of a document the server doesn't know fail to load and leave the stored pages alone.
        val pagesOf = { id: String -> GlobalContext.get().koin.get<IDocumentPagesRepository> { DocumentPagesRepository.getParameters(id, userId, null, null, null, null) } }
        runBlocking { pagesOf("no-such-document").loadFirst() }
        assertEquals(1, pagesOf(notesId).get().await()?.size)

        // Info shows the document's details over its pages; Back returns to the pages.
        assertTrue(shadowOf(pages).clickMenuItem(R.id.action_metadata))
        // The metadata fragment is found by its tag. The wait ends once its filename field shows
        // the document's name.
        assertTrue(idleUntil {
            pages.supportFragmentManager.findFragmentByTag("ImageMetaDataFragment")?.view
                ?.findViewById<EditText>(R.id.filename_editText)?.text?.toString() == "notes.pdf"
        })
        val meta = pages.supportFragmentManager.findFragmentByTag("ImageMetaDataFragment")!!.requireView()
        assertTrue(meta.findViewById<TextView>(R.id.size_textView).text.isNotBlank())
        pages.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { pages.supportFragmentManager.findFragmentByTag("ImageMetaDataFragment") == null })
        // Back removes only the fragment, so the pages screen must not be finishing.
        assertFalse(pages.isFinishing)

        rows(list)[0].performClick()
        val started = startedOf(LightboxActivity::class.java)!!
        assertEquals(LightboxActivity::class.java.name, started.component?.className)
        val lightbox = launch(LightboxActivity::class.java, started).get()
        // Waits until the lightbox view model holds an item at its current page, so that the menu
        // is rebuilt for a loaded page.
        assertTrue(idleUntil { lightbox.vm.getItem(lightbox.vm.currentPage.value) != null })
        // A page has no metadata of its own: the lightbox offers no Info for it.
        lightbox.invalidateOptionsMenu()
        val menu = lightbox.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(idleUntil { menu.findItem(R.id.action_metadata) != null })
        assertFalse(menu.findItem(R.id.action_metadata).isVisible)
    }

    @Test
    fun otherDocumentsSayTheyCantBeShown() {
        signUp()
        val id = upload("song.mp3", type = "audio", bytes = ByteArray(64) { it.toByte() })
        // Tagging through update_multiple creates the Music tag, and the first entry of the tag
        // list is taken as that tag's id.
        api("POST", "/core/api/v3/users/$userId/forever_files/update_multiple", """{"ids":["$id"],"tags":["Music"]}""")
        val tagId = api("GET", "/core/api/v3/users/$userId/tags").getAsJsonArray("tags")[0].asJsonObject.get("id").asString
        TagContentActivity.start(launch(MainActivity::class.java).get(), tagId, "Music")
        val tag = launch(TagContentActivity::class.java, startedOf(TagContentActivity::class.java)).get()
        val list = tag.findViewById<RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { rows(list).any { it.findViewById<TextView?>(R.id.title)?.text == "song.mp3" } })
        rows(list).first { it.findViewById<TextView?>(R.id.title)?.text == "song.mp3" }.performClick()

        val started = startedOf(UnknownDocumentActivity::class.java)!!
        assertEquals(UnknownDocumentActivity::class.java.name, started.component?.className)
        val unknown = launch(UnknownDocumentActivity::class.java, started).get()
        // The unknown-document screen shows a fixed label in its name field instead of the file
        // name.
        assertEquals("Unsupported document", unknown.findViewById<TextView>(R.id.doc_name_editText).text.toString())
    }
}
