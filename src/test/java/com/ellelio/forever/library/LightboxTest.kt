package com.ellelio.forever.library

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.checkbox.getCheckBoxPrompt
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.LightboxActivity
import com.ellelio.forever.ui.fragments.ImageMetaDataFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LightboxTest : LibraryAppTest() {

    /** Opens the first file of the library in the lightbox, as the grid's tap does. */
    private fun openLightbox(): LightboxActivity {
        LightboxActivity.startForLibrary(launch(com.ellelio.forever.ui.activities.MainActivity::class.java).get(), 0)
        val lightbox = launch(LightboxActivity::class.java, startedOf(LightboxActivity::class.java)).get()
        assertTrue(idleUntil { lightbox.vm.getItem(lightbox.vm.currentPage.value) != null })
        lightbox.invalidateOptionsMenu()
        return lightbox
    }

    private fun latestMaterialDialog(): MaterialDialog {
        lateinit var d: MaterialDialog
        assertTrue(idleUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.also { d = it }?.isShowing == true })
        return d
    }

    @Test
    fun viewSwipeAndFavourite() {
        signUp()
        upload("one.png", takenAt = "2024-01-02")
        val two = upload("two.png", takenAt = "2023-01-02")
        val lightbox = openLightbox()
        assertEquals("one.png", lightbox.supportActionBar?.title.toString())
        lightbox.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        assertTrue(idleUntil { lightbox.supportActionBar?.title.toString() == "two.png" })

        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_favorite))
        assertTrue(idleUntil { serverFile(two).get("favorite").asBoolean })
    }

    @Test
    fun downloadToDevice() {
        signUp()
        upload("keep.png")
        val lightbox = openLightbox()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_download))
        val downloads = shadowOf(app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        assertTrue(idleUntil { downloads.requestCount == 1 })
        assertEquals("keep.png", (0L..2L).mapNotNull { downloads.getRequest(it) }.single().let { shadowOf(it).title.toString() })
    }

    @Test
    fun enableShareLinkAndShareIt() {
        signUp()
        val id = upload("link.png")
        val lightbox = openLightbox()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_share))
        latestMaterialDialog().getCheckBoxPrompt().performClick()
        assertTrue(idleUntil { serverFile(id).get("share_token")?.takeIf { !it.isJsonNull }?.asString?.isNotEmpty() == true })
    }

    @Test
    fun slideshowStartsWithChosenSettings() {
        signUp()
        upload("s1.png")
        upload("s2.png")
        val lightbox = openLightbox()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_slideshow))
        latestMaterialDialog().getActionButton(WhichButton.POSITIVE).performClick()
        val started = startedOf(LightboxActivity::class.java)!!
        assertEquals(LightboxActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("LightboxActivity.IS_SLIDESHOW_MODE", false))
        val show = launch(LightboxActivity::class.java, started).get()
        assertTrue(idleUntil { show.vm.adapterItems.value?.size == 2 })
    }

    @Test
    fun editDescriptionInMetadata() {
        signUp()
        val id = upload("meta.png")
        val lightbox = openLightbox()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_metadata))
        lateinit var meta: ImageMetaDataFragment
        assertTrue(idleUntil {
            (lightbox.supportFragmentManager.findFragmentByTag("ImageMetaDataFragment") as? ImageMetaDataFragment)
                ?.also { meta = it }?.view?.findViewById<EditText>(R.id.filename_editText)?.text?.toString() == "meta.png"
        })
        meta.requireView().findViewById<EditText>(R.id.description_editText).setText("At the beach")
        lightbox.invalidateOptionsMenu()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_save))
        assertTrue(idleUntil { serverFile(id).get("description")?.takeIf { !it.isJsonNull }?.asString == "At the beach" })
    }
}

class VideoPreviewTest : LibraryAppTest() {
    @Test
    fun changeAVideosPreviewFrame() {
        signUp()
        val id = upload("clip.mp4", type = "video", bytes = ByteArray(256) { it.toByte() })
        LightboxActivity.startForLibrary(launch(com.ellelio.forever.ui.activities.MainActivity::class.java).get(), 0)
        val lightbox = launch(LightboxActivity::class.java, startedOf(LightboxActivity::class.java)).get()
        assertTrue(idleUntil { lightbox.vm.getItem(lightbox.vm.currentPage.value) != null })
        lightbox.invalidateOptionsMenu()
        assertTrue(shadowOf(lightbox).clickMenuItem(R.id.action_change_video_preview))
        val started = startedOf(com.ellelio.forever.ui.activities.ChangeVideoPreviewActivity::class.java)!!
        assertEquals(com.ellelio.forever.ui.activities.ChangeVideoPreviewActivity::class.java.name, started.component?.className)
        val chooser = launch(com.ellelio.forever.ui.activities.ChangeVideoPreviewActivity::class.java, started).get()
        val list = chooser.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)
        assertTrue(idleUntil { rows(list).size == 3 })
        rows(list)[1].performClick()
        assertTrue(idleUntil { chooser.isFinishing })
        val large = serverFile(id).getAsJsonObject("images").getAsJsonObject("large").get("url").asString
        assertTrue(large, large.endsWith("screencap-00002.jpg"))
    }
}
