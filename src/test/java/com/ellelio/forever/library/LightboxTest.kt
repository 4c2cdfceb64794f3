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
        LightboxActivity.startForLibrary(app, 0)
        val lightbox = launch(LightboxActivity::class.java, nextStarted()).get()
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
        assertEquals("one.png", lightbox.title.toString())
        lightbox.findViewById<ViewPager2>(R.id.pager).currentItem = 1
        assertTrue(idleUntil { lightbox.title.toString() == "two.png" })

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
        assertEquals("keep.png", downloads.getRequest(downloads.requestCount.toLong()).let { shadowOf(it).title.toString() })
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
        val started = nextStarted()!!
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
