/*
 * Declares album storage that is scoped by user and parent album, and adds two default methods
 * built from the abstract ones. moveAlbums loads the given albums by id, sets each one's
 * parentAlbum in place, then writes the list back with insertAll. deleteAllThenInsertAll replaces
 * a single user and parent scope.
 */
package com.ellelio.base.data.dao.albums

import androidx.lifecycle.LiveData
import com.ellelio.base.models.album.AlbumMeta.AlbumMetaAugment

interface AlbumsDao

{
    fun loadAll(userId: String, parentId: String?): LiveData<List<AlbumMetaAugment>>

    fun loadAll(userId: String, parentId: String?, privacy: String): LiveData<List<AlbumMetaAugment>>

    fun loadAll(ids: List<String>): List<AlbumMetaAugment>

    // Re-parents the given albums and saves them back
    suspend fun moveAlbums(newParentAlbumId: String?, albumsIdsToMove: List<String>)
    {
        val albums = loadAll(albumsIdsToMove).onEach()
        {
            val albumMeta = it.albumMeta
            albumMeta.parentAlbum = newParentAlbumId
        }

        insertAll(albums)
    }

    fun insert(album: AlbumMetaAugment)

    fun insertAll(albums: List<AlbumMetaAugment>)

    fun update(album: AlbumMetaAugment)

    fun delete(album: AlbumMetaAugment)

    fun deleteList(ids: List<String>)

    fun deleteAll()

    fun deleteAll(userId: String, parentId: String?)

    fun deleteAllThenInsertAll(userId: String, parentId: String?, albums: List<AlbumMetaAugment>)
    {
        // The delete must run first: if the insert ran first, deleteAll would also remove the new
        // albums that share this user and parent.
        deleteAll(userId, parentId)
        insertAll(albums)
    }
}
