/*
 * Keeps albums in an in-memory BaseCachedDao and answers every AlbumsDao query by filtering its
 * cached list. The LiveData queries map the stream from loadAll, so their filters run again
 * whenever the cache emits. The synchronous lookup and the scoped delete read the current
 * cache.value instead.
 */
package com.ellelio.base.data.dao.albums

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.album.AlbumMeta.AlbumMetaAugment

/**
 * Album will always be loaded from the cache
 */
class MockAlbumsDao : AlbumsDao
{
    // Both the sort key and the identity of each cached item come from albumMeta.id.
    private val internalDao = object : BaseCachedDao<AlbumMetaAugment>()
    {
        override fun sortByProperty(item: AlbumMetaAugment): String
        {
            return item.albumMeta.id
        }

        override fun getId(item: AlbumMetaAugment): String
        {
            return item.albumMeta.id
        }
    }

    override fun loadAll(ids: List<String>): List<AlbumMetaAugment>
    {
        // Returns an empty list while the cache holds no value. Results keep the cache's order
        // rather than the order of ids, and unknown ids are skipped.
        return internalDao.cache.value?.filter { ids.contains(it.albumMeta.id) } ?: listOf()
    }

    override fun loadAll(userId: String, parentId: String?): LiveData<List<AlbumMetaAugment>>
    {
        return internalDao.loadAll()
                .map()
                {
                    // A null parentId matches only albums whose parentAlbum is also null.
                    it.filter { it.userId == userId && it.albumMeta.parentAlbum == parentId }
                }
    }

    override fun loadAll(userId: String, parentId: String?, privacy: String): LiveData<List<AlbumMetaAugment>>
    {
        return internalDao.loadAll()
                .map()
                {
                    // Privacy is compared through its string form. An album with null privacy
                    // gives null here and never equals the given string.
                    it.filter { it.userId == userId && it.albumMeta.parentAlbum == parentId && it.albumMeta.privacy?.toString() == privacy }
                }
    }

    override fun insert(album: AlbumMetaAugment)
    {
        internalDao.insert(album)
    }

    override fun insertAll(albums: List<AlbumMetaAugment>)
    {
        internalDao.insertAll(albums)
    }

    override fun update(album: AlbumMetaAugment)
    {
        internalDao.update(album)
    }

    override fun delete(album: AlbumMetaAugment)
    {
        internalDao.delete(album)
    }

    override fun deleteList(ids: List<String>)
    {
        internalDao.deleteList(ids)
    }

    override fun deleteAll()
    {
        internalDao.deleteAll()
    }

    override fun deleteAll(userId: String, parentId: String?)
    {
        // Collects the ids of matching albums from the current snapshot and deletes them. An unset
        // cache gives an empty id list.
        return internalDao.deleteList(internalDao.cache.value?.filter { it.userId == userId && it.albumMeta.parentAlbum == parentId }?.map { it.albumMeta.id } ?: listOf())
    }
}
