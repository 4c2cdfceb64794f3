package com.ellelio.forever.tags

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.forever.R
import com.ellelio.forever.ui.activities.MainActivity
import com.ellelio.forever.ui.fragments.LibraryTabFragment
import com.ellelio.forever.ui.fragments.tags.TagsFragment
import org.robolectric.shadows.ShadowDialog
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.AppTest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL

/** Tag, search and delete-bin jobs: sets up files and reads results through the stand-in's HTTP API. */
abstract class TagsAppTest : AppTest() {
    protected val userId: String get() = get<IForeverAccountRepository>().getUserId()

    /** Calls the stand-in as the signed-in user; returns the JSON answer. */
    protected fun api(method: String, path: String, body: String? = null, url: String? = null): JsonObject {
        val base = System.getProperty(ForeverRetrofit.BASE_URL_PROPERTY)
        val c = URL(url ?: (base + path)).openConnection() as HttpURLConnection
        c.requestMethod = method
        c.setRequestProperty("X-Forever-Authorization", get<IForeverAccountRepository>().getAuthToken())
        c.setRequestProperty("Content-Type", "application/json")
        if (body != null) {
            c.doOutput = true
            c.outputStream.use { it.write(body.toByteArray()) }
        }
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream).bufferedReader().readText()
        check(c.responseCode < 400) { "$method $path: ${c.responseCode} $text" }
        return if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

    /** Uploads a small photo into the user's library through the upload endpoints; returns its id. */
    protected fun upload(name: String): String {
        val slot = api("GET", "/core/api/v3/users/$userId/uploads/presigned_url?type=photo&filename=$name")
        api("PUT", "", "photo $name", slot.getAsJsonObject("presigned_urls").get("original").asString)
        val file = api("POST", "/core/api/v3/users/$userId/uploads", """{"id":"${slot.get("id").asString}","file_name":"$name"}""")
        return file.entrySet().first().value.asJsonObject.get("id").asString
    }

    protected fun tagNames(): List<String> =
        api("GET", "/core/api/v3/users/$userId/tags").getAsJsonArray("tags").map { it.asJsonObject.get("name").asString }

    protected fun newTag(name: String, vararg fileIds: String): String {
        val id = api("POST", "/core/api/v3/users/$userId/tags", """{"name":"$name"}""").getAsJsonObject("tag").get("id").asString
        if (fileIds.isNotEmpty()) api("POST", "/core/api/v3/users/$userId/tags/$id/tag_files/create_multiple",
            """{"forever_file_ids":[${fileIds.joinToString(",") { "\"$it\"" }}]}""")
        return id
    }

    protected fun tagFileIds(tagId: String, owner: String = userId): List<String> =
        api("GET", "/core/api/v3/users/$owner/tags/$tagId/tag_files").getAsJsonArray("tag_files").map { it.asJsonObject.get("forever_file_id").asString }

    /** Library tab, then its Tags page, in the main screen. */
    protected fun openTagsTab(main: MainActivity): TagsFragment {
        main.findViewById<View>(R.id.library).performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is LibraryTabFragment && it.view != null } }
        val tabs = main.supportFragmentManager.fragments.first { it is LibraryTabFragment } as LibraryTabFragment
        tabs.requireView().findViewById<ViewPager>(R.id.pager).currentItem = 2
        var f: TagsFragment? = null
        idleUntil { f = tabs.childFragmentManager.fragments.filterIsInstance<TagsFragment>().firstOrNull(); f?.view != null }
        return f!!
    }

    /** The list's row views after a layout pass. */
    protected fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    protected fun dialog(): MaterialDialog {
        var d: MaterialDialog? = null
        check(idleUntil { d = ShadowDialog.getLatestDialog() as? MaterialDialog; d?.isShowing == true }) { "no dialog" }
        return d!!
    }

    protected fun MaterialDialog.type(text: String): MaterialDialog = apply { getInputField().setText(text) }
    protected fun MaterialDialog.ok() { getActionButton(WhichButton.POSITIVE).performClick(); ShadowDialog.reset() }

    /** The next started activity of [type], skipping others the app started meanwhile. */
    protected fun startedOf(type: Class<*>): android.content.Intent {
        var found: android.content.Intent? = null
        idleUntil {
            val next = org.robolectric.Shadows.shadowOf(app).nextStartedActivity
            if (next?.component?.className == type.name) found = next
            found != null
        }
        return checkNotNull(found) { "${type.simpleName} not started" }
    }
}
