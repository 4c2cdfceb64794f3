/*
 * Drives AlbumsRepository and SharedItemRepository against the server and database from
 * StandInTest: nested private albums, share tokens, shared items and a bulk delete that fails.
 * albums() builds a new repository for each call, scoped by user and an optional parent album and
 * sharing the test's DAOs, so assertions see what earlier calls cached or sent.
 */
package com.ellelio.base.network

import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.network.requests.CreateAlbumRequest
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.albums.AlbumsRepository
import com.ellelio.forever.repositories.shareditem.SharedItemRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AlbumsTest : StandInTest() {

    private fun albums(userId: String, parentId: String? = null) =
        AlbumsRepository(userId, parentId, null, db.AlbumsDao(), service(), threads, db.cursorsDao())

    @Test
    fun nestedPrivateAlbumIsReadWithItsShareTokenAndListedAsSharedItem() = runBlocking {
        val annId = signUp("Ann Lee", "ann@example.com")
        val trip = albums(annId).createAlbum(CreateAlbumRequest().withName("Trip").setPrivacy(AlbumMeta.Privacy.PRIVATE)).data!!
        albums(annId, trip.id).createAlbum(CreateAlbumRequest().withName("Day 1").withParentId(trip.id))
        // Listing with no parent gives only the top album; with trip.id as the parent it gives
        // only the nested one.
        assertEquals(listOf("Trip"), albums(annId).loadFirst().data!!.map { it.name })
        assertEquals(listOf("Day 1"), albums(annId, trip.id).loadFirst().data!!.map { it.name })
        val token = albums(annId).enabledSharing(annId, trip.id).data!!

        signUp("Bob Ray", "bob@example.com")
        // After Bob signs up, loading Ann's private album without a token gets 403; with the token
        // from enabledSharing it loads and counts one nested album.
        assertEquals("403", albums(annId).loadAlbumDetails(annId, trip.slug!!, null).message)
        assertEquals(1, albums(annId).loadAlbumDetails(annId, trip.slug!!, token).data?.albumsCount)

        val shared = SharedItemRepository(service(), db.SharedItemsDao(), accounts, threads, db.cursorsDao()).loadFirst().data!!
        assertEquals(listOf("Trip"), shared.map { it.album?.name })
    }

    @Test
    fun albumStaysWhenTheServerRefusesItsDelete() = runBlocking {
        val annId = signUp("Ann Lee", "ann@example.com")
        val trip = albums(annId).createAlbum(CreateAlbumRequest().withName("Trip")).data!!
        // The server refuses an id it doesn't know: the delete fails and the cached album is kept.
        assertEquals(Resource.Status.ERROR, albums(annId).deleteAlbums(listOf(trip.id, "missing")).status)
        assertEquals(listOf(trip.id), db.AlbumsDao().loadAll(listOf(trip.id)).map { it.albumMeta.id })
    }
}
