/*
 * Shared helpers for the tag tests. They cover server-side setup and reads through api, navigation
 * to the Tags page, and handling of MaterialDialog prompts. newTag and tagFileIds hide the request
 * paths and JSON shapes, so tests work only with names and ids. dialog waits for the newest
 * showing MaterialDialog. ok presses its positive button and then resets ShadowDialog, so the next
 * dialog() call waits for a new dialog instead of returning the old one.
 */
package com.ellelio.forever.tags

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.fragments.LibraryTabFragment
import com.ellelio.forever.ui.fragments.tags.TagsFragment
import org.robolectric.shadows.ShadowDialog
import com.ellelio.forever.AppTest

/** Tag, search and delete-bin jobs: sets up files and reads results through the stand-in's HTTP API. */
abstract class TagsAppTest : AppTest() {
    /**
     * Names come back in the order the server lists the tags, which the tests compare against the
     * on-screen order.
     */
    protected fun tagNames(): List<String> =
        api("GET", "/core/api/v3/users/$userId/tags").getAsJsonArray("tags").map { it.asJsonObject.get("name").asString }

    /**
     * Uses two requests: one creates the tag and returns its id, the other links files. For
     * example, newTag("Trip", "f1", "f2") sends {"forever_file_ids":["f1","f2"]}. With no file
     * ids, the second request is skipped.
     */
    protected fun newTag(name: String, vararg fileIds: String): String {
        val id = api("POST", "/core/api/v3/users/$userId/tags", """{"name":"$name"}""").getAsJsonObject("tag").get("id").asString
        if (fileIds.isNotEmpty()) api("POST", "/core/api/v3/users/$userId/tags/$id/tag_files/create_multiple",
            """{"forever_file_ids":[${fileIds.joinToString(",") { "\"$it\"" }}]}""")
        return id
    }

    /**
     * owner defaults to the signed-in user. Pass another id to read a tag that user owns.
     */
    protected fun tagFileIds(tagId: String, owner: String = userId): List<String> =
        api("GET", "/core/api/v3/users/$owner/tags/$tagId/tag_files").getAsJsonArray("tag_files").map { it.asJsonObject.get("forever_file_id").asString }

    /** Library tab, then its Tags page, in the main screen. */
    protected fun openTagsTab(main: MainActivity): TagsFragment {
        main.findViewById<View>(R.id.library).performClick()
        // This wait is not asserted. If the tab fragment never appears, first throws on the next
        // line.
        idleUntil { main.supportFragmentManager.fragments.any { it is LibraryTabFragment && it.view != null } }
        val tabs = main.supportFragmentManager.fragments.first { it is LibraryTabFragment } as LibraryTabFragment
        // Page 2 of the library pager holds the Tags page.
        tabs.requireView().findViewById<ViewPager>(R.id.pager).currentItem = 2
        var f: TagsFragment? = null
        // TagsFragment is a child of the tab fragment, created by the pager after the page switch.
        // The loop waits until it has a view.
        idleUntil { f = tabs.childFragmentManager.fragments.filterIsInstance<TagsFragment>().firstOrNull(); f?.view != null }
        return f!!
    }

    protected fun dialog(): MaterialDialog {
        var d: MaterialDialog? = null
        // check throws IllegalStateException("no dialog") when no MaterialDialog is showing by the
        // time the wait ends.
        check(idleUntil { d = ShadowDialog.getLatestDialog() as? MaterialDialog; d?.isShowing == true }) { "no dialog" }
        return d!!
    }

    /**
     * Returns the dialog so that ok can be chained after typing.
     */
    protected fun MaterialDialog.type(text: String): MaterialDialog = apply { getInputField().setText(text) }
    protected fun MaterialDialog.ok() { getActionButton(WhichButton.POSITIVE).performClick(); ShadowDialog.reset() }
}
