/*
 * Checks that links opened from outside the app land on the right screens. tap builds a browsable
 * VIEW intent, checks that the package manager resolves it to the splash screen, and pins the
 * intent to that class. follow then launches screens until the expected one starts. One test
 * builds album, file and profile links from share tokens reset and read through the server API.
 * The other shares a tag and an ad hoc container through the sharing manager and follows the link
 * the share sheet carries.
 */
package com.ellelio.forever.home

import android.content.Intent
import android.net.Uri
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.ui.activities.AlbumContentActivity
import com.ellelio.forever.ui.activities.FriendContentActivity
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.tags.ITagsRepository
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.ui.activities.LightboxActivity
import com.ellelio.forever.ui.activities.SharedContainerActivity
import com.ellelio.forever.ui.activities.SharedTagContentActivity
import com.ellelio.forever.ui.activities.SplashScreenActivity
import org.junit.Assert.assertEquals
import kotlinx.coroutines.runBlocking
import org.junit.Test

class SharedLinkTest : HomeTest() {

    /** The activity a tapped link resolves to, with the link as its data. */
    private fun tap(link: String): Intent {
        // The BROWSABLE category makes resolution match the manifest's intent filters as a browser
        // tap would. When nothing matches, resolveActivity returns null and the !! fails.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(SplashScreenActivity::class.java.name, target.name)
        return view.setClassName(app, target.name)
    }

    @Test
    fun albumAndProfileLinksOpenTheirScreens() {
        signUp()
        val trip = createAlbum("Trip")
        val account = get<IForeverAccountRepository>()
        runBlocking { account.reloadCurrentUser() }
        val slug = account.getUserSlug()
        // Resetting the share token first gives the album a token, which the next call reads back
        // from the album record.
        api("POST", "/core/api/v3/users/$userId/albums/${trip.id}/reset_share_token")
        val token = api("GET", "/core/api/v3/users/$userId/albums/${trip.id}").getAsJsonObject("album").get("share_token").asString

        val album = follow(tap("https://www.link-share.example/app/users/$slug/albums/${trip.id}/$token"), AlbumContentActivity::class.java)!!
        assertEquals(trip.id, album.getStringExtra("AlbumContentActivity.INTENT_EXTRA_ALBUM_ID"))

        val photo = upload("beach.png")
        api("POST", "/core/api/v3/users/$userId/forever_files/$photo/reset_share_token")
        // The file record comes back under a single top-level key, so the value of its first entry
        // holds share_token.
        val fileToken = api("GET", "/core/api/v3/users/$userId/forever_files/$photo").entrySet().first().value.asJsonObject.get("share_token").asString
        assertEquals(LightboxActivity::class.java.name,
            follow(tap("https://www.link-share.example/app/users/$slug/files/$photo/$fileToken"), LightboxActivity::class.java)?.component?.className)

        // The profile link uses the user id, not the slug. The screen's extras must hold that id
        // under exactly one key, because single throws on zero or several matches.
        val profile = follow(tap("https://www.link-share.example/app/users/$userId"), FriendContentActivity::class.java)!!
        assertEquals(userId, profile.extras!!.keySet().map { profile.extras!!.get(it) }.single { it == userId })
    }

    /** The screen the link the app's share sheet carries opens. */
    private fun openShared(screen: Class<*>): Intent =
        follow(tap(nextStarted()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!), screen)!!

    @Test
    fun sharedTagAndContainerLinksOpenTheirScreens() {
        signUp()
        runBlocking { get<IForeverAccountRepository>().reloadCurrentUser() }
        val photo = upload("party.png")
        val tag = api("POST", "/core/api/v3/users/$userId/tags", """{"name":"Party"}""").getAsJsonObject("tag").get("id").asString
        api("POST", "/core/api/v3/users/$userId/tags/$tag/reset_share_token")

        get<ISharingManager>().share(runBlocking { get<ITagsRepository>().getTagMeta(userId, tag, null).data!! })
        assertEquals(tag, openShared(SharedTagContentActivity::class.java).getStringExtra("INTENT_EXTRA_TAG_ID"))

        // The ad hoc container holds only the uploaded photo, and its id must reach the container
        // screen under CONTAINER_ID.
        val container = runBlocking { get<ILibraryFileRepository>().createAdHocContainer(userId, listOf(photo)).data!! }
        get<ISharingManager>().share(container)
        assertEquals(container.id, openShared(SharedContainerActivity::class.java).getStringExtra(SharedContainerActivity.CONTAINER_ID))
    }
}
