/*
 * Exercises the lightbox, the full-screen pager over library files: paging and favourites, video
 * and audio playback, delete, download, share links, slideshow, and edits on the metadata screen.
 * Most tests go through openLightbox. It starts the lightbox as the grid does, launches the
 * recorded intent, waits for the current page's item and rebuilds the menu, so later clickMenuItem
 * calls find their items. Effects are checked on server state via serverFile and api, on shadows
 * of system services, or on intents the lightbox starts. VideoPreviewTest picks a new preview
 * frame for a video, and SharedLightboxTest copies a file shared by another account into the
 * current user's library.
 */
package com.ellelio.forever.library

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.checkbox.getCheckBoxPrompt
import com.afollestad.materialdialogs.list.getRecyclerView
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.forever.R
import com.ellelio.forever.friends.TwoAccountsTest
import com.ellelio.forever.ui.activities.LightboxActivity
import com.ellelio.forever.ui.activities.SharedContainerActivity
import com.ellelio.forever.ui.fragments.ImageMetaDataFragment
import com.ellelio.forever.ui.fragments.LightboxFragment
import com.google.android.exoplayer2.ui.PlayerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LightboxTest : LibraryAppTest() {

    /** Opens the first file of the library in the lightbox, as the grid's tap does. */
    private fun openLightbox(): LightboxActivity {
        // startForLibrary only records the start under Robolectric. Position 0 is the first file
        // in library order, which is the newest taken date.
        LightboxActivity.startForLibrary(launch(com.ellelio.forever.ui.activities.MainActivity::class.java).get(), 0)
        val lightbox = launch(LightboxActivity::class.java, startedOf(LightboxActivity::class.java)).get()
        // The view model must resolve the item on the current page before the menu is built.
        assertTrue(idleUntil { lightbox.vm.getItem(lightbox.vm.currentPage.value) != null })
        lightbox.invalidateOptionsMenu()
        return lightbox
    }

    /**
     * Waits until a MaterialDialog is the latest dialog and showing, then returns it.
     */
    private fun latestMaterialDialog(): MaterialDialog {
        lateinit var d: MaterialDialog
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.also { d = it }?.isShowing == true })
        return d
    }

    @Test
    fun viewSwipeAndFavourite() {
        signUp()
        // one.png is the newer file, so it is page 0 and two.png is page 1.
        upload("one.png", takenAt = "2024-01-02")
        val two = upload("two.png", takenAt = "2023-01-02")
        val lightbox = openLightbox()
        assertEquals("one.png", lightbox.supportActionBar?.title.toString())
        lightbox.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        assertTrue(idleUntil { lightbox.supportActionBar?.title.toString() == "two.png" })

        // Favourites the file on the page shown, two.png, then waits for the server to agree.
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_favorite))
        assertTrue(idleUntil { serverFile(two).get("favorite").asBoolean })
    }

    /** Taps the play icon of the page on screen; returns that page's player view. */
    private fun tapPlay(lightbox: LightboxActivity, position: Int): PlayerView {
        // ViewPager2 keeps neighbouring pages alive, so the page is found as the resumed
        // LightboxFragment whose position argument matches, not just by type.
        lightbox.findViewById<ViewPager2>(R.id.pager).currentItem = position
        lateinit var page: LightboxFragment
        assertTrue(idleUntil { lightbox.supportFragmentManager.fragments.filterIsInstance<LightboxFragment>()
            .firstOrNull { it.isResumed && it.requireArguments().getInt("position") == position }?.also { page = it } != null })
        page.requireView().findViewById<View>(R.id.video_icon).performClick()
        // The player view is read after the tap, so it belongs to the page just played.
        return page.getPlayerView()
    }

    @Test
    fun playVideoAndAudio() {
        signUp()
        val clip = upload("clip.mp4", type = "video", bytes = ByteArray(256) { it.toByte() }, takenAt = "2024-01-02")
        val song = upload("song.mp3", type = "audio", bytes = ByteArray(256) { it.toByte() }, takenAt = "2023-01-02")
        val lightbox = openLightbox()
        // A new video is not streamable yet: the first tap has the server transcode it, the next one plays it.
        tapPlay(lightbox, 0)
        // The file turning streamable on the server confirms that the first tap asked for the
        // transcode.
        assertTrue(idleUntil { serverFile(clip).get("streamable").asBoolean })
        for ((position, id) in listOf(0 to clip, 1 to song)) {
            val view = tapPlay(lightbox, position)
            // Each page's player must get a media item whose uri is the file's preview_url, and
            // must be set to play when ready.
            assertTrue(idleUntil { view.player?.currentMediaItem != null })
            assertEquals(serverFile(id).get("preview_url").asString, view.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
            assertTrue(view.player!!.playWhenReady)
        }
    }

    @Test
    fun moveToDeleteBin() {
        signUp()
        val id = upload("bin.png")
        val lightbox = openLightbox()
        // The delete action opens a confirmation, and its positive button moves the file to the
        // bin.
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_delete_nested))
        latestMaterialDialog().getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(idleUntil { api("GET", "/core/api/v3/deleted_files").getAsJsonArray("deleted_files").map { it.asJsonObject.get("id").asString } == listOf(id) })
    }

    @Test
    fun downloadToDevice() {
        signUp()
        upload("keep.png")
        val lightbox = openLightbox()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_download))
        // The shadow DownloadManager records the enqueued requests.
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertTrue(idleUntil { downloads.requestCount == 1 })
        // Request ids 0 to 2 are probed. Exactly one request must exist among them, titled with
        // the file's name.
        assertEquals("keep.png", (0L..2L).mapNotNull { downloads.getRequest(it) }.single().let { shadowOf(it).title.toString() })
    }

    @Test
    fun enableShareLinkAndShareIt() {
        signUp()
        val id = upload("link.png")
        val lightbox = openLightbox()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_share))
        val first = latestMaterialDialog()
        // Ticking the checkbox turns the share link on.
        first.getCheckBoxPrompt().performClick()
        // Once the link is on, the dialog opens again offering it (waiting for it also keeps it out of the next test).
        lateinit var again: MaterialDialog
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.takeIf { it !== first && it.isShowing }?.also { again = it } != null })
        // Each list row's first child is its label; the Share Link row starts the share chooser.
        rows(again.getRecyclerView()).first { ((it as ViewGroup).getChildAt(0) as TextView).text == "Share Link" }.performClick()
        var chooser: Intent? = null
        assertTrue(idleUntil { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null })
        @Suppress("DEPRECATION")
        val link = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must end with the file's share_token from the server.
        assertTrue(link, link.endsWith(serverFile(id).get("share_token").asString))
    }

    @Test
    fun slideshowStartsWithChosenSettings() {
        signUp()
        upload("s1.png")
        upload("s2.png")
        val lightbox = openLightbox()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_slideshow))
        // Accepting the slideshow dialog with its defaults starts a new LightboxActivity in
        // slideshow mode.
        latestMaterialDialog().getActionButton(WhichButton.POSITIVE).performClick()
        val started = startedOf(LightboxActivity::class.java)
        // The slideshow flag travels under this extra key.
        assertTrue(started.getBooleanExtra("LightboxActivity.IS_SLIDESHOW_MODE", false))
        val show = launch(LightboxActivity::class.java, started).get()
        // The slideshow must cover both files.
        assertTrue(idleUntil { show.vm.adapterItems.value?.size == 2 })
    }

    @Test
    fun editDescriptionInMetadata() {
        signUp()
        val id = upload("meta.png")
        // A time of day is set on the server first, so the save can be checked for leaving it
        // unchanged.
        api("PUT", "/core/api/v3/users/$userId/forever_files/$id", """{"taken_at":"2020-05-01T15:47:00Z"}""")
        val lightbox = openLightbox()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_metadata))
        lateinit var meta: ImageMetaDataFragment
        // The metadata screen is a fragment tagged ImageMetaDataFragment; the filename field
        // showing the name marks it as loaded.
        assertTrue(idleUntil {
            (lightbox.supportFragmentManager.findFragmentByTag("ImageMetaDataFragment") as? ImageMetaDataFragment)
                ?.also { meta = it }?.view?.findViewById<EditText>(R.id.filename_editText)?.text?.toString() == "meta.png"
        })
        meta.requireView().findViewById<EditText>(R.id.description_editText).setText("At the beach")
        // The menu is rebuilt so the save item is present.
        lightbox.invalidateOptionsMenu()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_save))
        assertTrue(idleUntil { serverFile(id).get("description")?.takeIf { !it.isJsonNull }?.asString == "At the beach" })
        // The date was left as it was, so the time of day it was taken stays too.
        assertEquals("2020-05-01T15:47:00Z", serverFile(id).get("taken_at").asString)
    }

    @Test
    fun metadataListsAlbumsTagsLocationAndChangesTheDate() {
        signUp()
        // at gives the file a location, so the location section is expected to show.
        val id = upload("spot.png", takenAt = "2020-05-01", at = 48.85 to 2.35)
        val album = api("POST", "/core/api/v3/users/$userId/albums", """{"name":"Trip"}""").getAsJsonObject("album").get("id").asString
        // Adds the file to the album; the tag is set in the next call.
        api("POST", "/core/api/v3/users/$userId/albums/$album/album_files/create_multiple", """{"forever_file_ids":["$id"]}""")
        api("PUT", "/core/api/v3/users/$userId/forever_files/$id", """{"tags":["Sunny"]}""")
        val lightbox = openLightbox()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_metadata))
        lateinit var meta: ImageMetaDataFragment
        // One tag chip appearing marks the fragment as filled in.
        assertTrue(idleUntil {
            (lightbox.supportFragmentManager.findFragmentByTag("ImageMetaDataFragment") as? ImageMetaDataFragment)
                ?.also { meta = it }?.view?.findViewById<ViewGroup>(R.id.tagcontainer)?.childCount == 1
        })
        val view = meta.requireView()
        assertEquals("Sunny", (view.findViewById<ViewGroup>(R.id.tagcontainer).getChildAt(0) as TextView).text.toString())
        assertEquals("Trip", view.findViewById<ViewGroup>(R.id.album_container).getChildAt(0).findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.location_container).visibility)
        // Collects every TextView under map_container, level by level. Each step takes the
        // children of the previous level's ViewGroups, and ifEmpty(null) ends the sequence when a
        // level has none.
        val mapTexts = generateSequence(listOf(view.findViewById<View>(R.id.map_container))) { level ->
            level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null }
        }.flatten().filterIsInstance<TextView>().map { it.text.toString() }.toList()
        // The map area is expected to show text mentioning Google Play services in this
        // environment.
        assertTrue(mapTexts.toString(), mapTexts.any { it.contains("Google Play services") })

        view.findViewById<View>(R.id.date_taken_textView).performClick()
        lateinit var picker: AlertDialog
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.also { picker = it }?.isShowing == true })
        // DatePicker months count from 0, so 6 is July, matching the July 15 check below.
        picker.findViewById<DatePicker>(R.id.date_picker)!!.updateDate(2021, 6, 15)
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { view.findViewById<TextView>(R.id.date_taken_textView).text.startsWith("July 15") })
        lightbox.invalidateOptionsMenu()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_save))
        // The prefix 2021-07-1 matches any day from the 10th to the 19th of July 2021, not only
        // the exact day picked.
        assertTrue(idleUntil { serverFile(id).get("taken_at").asString.startsWith("2021-07-1") })
    }
}

/**
 * Opens a video in the lightbox as openLightbox does, then changes its preview frame through
 * ChangeVideoPreviewActivity.
 */
class VideoPreviewTest : LibraryAppTest() {
    @Test
    fun changeAVideosPreviewFrame() {
        signUp()
        val id = upload("clip.mp4", type = "video", bytes = ByteArray(256) { it.toByte() })
        LightboxActivity.startForLibrary(launch(com.ellelio.forever.ui.activities.MainActivity::class.java).get(), 0)
        val lightbox = launch(LightboxActivity::class.java, startedOf(LightboxActivity::class.java)).get()
        assertTrue(idleUntil { lightbox.vm.getItem(lightbox.vm.currentPage.value) != null })
        lightbox.invalidateOptionsMenu()
        // The change-preview item starts ChangeVideoPreviewActivity, which is then launched by
        // hand from the recorded intent.
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_change_video_preview))
        val started = startedOf(com.ellelio.forever.ui.activities.ChangeVideoPreviewActivity::class.java)!!
        assertEquals(com.ellelio.forever.ui.activities.ChangeVideoPreviewActivity::class.java.name, started.component?.className)
        val chooser = launch(com.ellelio.forever.ui.activities.ChangeVideoPreviewActivity::class.java, started).get()
        val list = chooser.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)
        // The chooser must list three frames. Tapping the second, at index 1, must make the
        // server's large image the screencap-00002 frame.
        assertTrue(idleUntil { rows(list).size == 3 })
        rows(list)[1].performClick()
        assertTrue(idleUntil { chooser.isFinishing })
        // The chooser must finish with CHANGE_VIDEO_PREVIEW_RESULT.
        assertEquals(com.ellelio.forever.ui.activities.ChangeVideoPreviewActivity.CHANGE_VIDEO_PREVIEW_RESULT, shadowOf(chooser).resultCode)
        val large = serverFile(id).getAsJsonObject("images").getAsJsonObject("large").get("url").asString
        assertTrue(large, large.endsWith("screencap-00002.jpg"))
    }
}

/** Someone else's file, opened from the link they shared, copied to my library from the lightbox. */
class SharedLightboxTest : TwoAccountsTest() {
    @Test
    fun copySharedFileToMyLibrary() {
        // The test relies on newUser making the new account current. The photo is therefore
        // uploaded as Ann, and after Ben's newUser, userId at the end is Ben's.
        val ann = newUser("Ann Lee")
        val photo = upload("lake.png")
        // An ad hoc container holding Ann's photo provides the share token used to open it as
        // another user.
        val container = runBlocking {
            get<ILibraryFileRepository>().createAdHocContainer(ann.id, listOf(photo)).data!!
        }
        newUser("Ben Cho")
        // Opens Ann's container by its id, owner id and share token, as a shared link would.
        SharedContainerActivity.start(host(), container.id!!, ann.id, container.shareToken!!)
        val shared = launch(SharedContainerActivity::class.java, nextStarted()).get()
        val list = shared.findViewById<RecyclerView>(R.id.recyclerview)
        // File rows are the long-clickable ones; waiting for one means the shared files have
        // loaded.
        assertTrue(idleUntil { rows(list).any { it.isLongClickable } })
        rows(list).first { it.isLongClickable }.performClick()
        val lightbox = launch(LightboxActivity::class.java, startedOf(LightboxActivity::class.java)).get()
        assertTrue(idleUntil { lightbox.vm.getItem(lightbox.vm.currentPage.value) != null })
        lightbox.invalidateOptionsMenu()
        // Waiting for the copy item to be visible means the menu reflects the shared file before
        // the no-tags copy variant is clicked.
        assertTrue(idleUntil { lightbox.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_copy_to_library)?.isVisible == true })
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_copy_to_library_no_tags))
        assertTrue(idleUntil {
            // Ben's library must then list just lake.png.
            api("GET", "/core/api/v3/users/$userId/forever_files").getAsJsonArray("forever_files").map { it.asJsonObject.get("name").asString } == listOf("lake.png")
        })
    }
}
