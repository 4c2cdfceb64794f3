/*
 * Keeps album files in memory in a BaseCachedDao whose cache list is the only state. Reads map
 * that cache, so observers get each newly posted list; most writes first filter the current
 * cache.value by user, album or forever-file id, then pass relationship ids to deleteList or
 * mutate items in place and call update to republish them.
 */
package com.ellelio.base.data.dao.albumFiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.Images
import com.ellelio.base.models.files.AlbumFile

class MockAlbumFilesDao : AlbumFilesDao {

    /**
     * Items are keyed by relationshipId and kept in the order the server sent them, the album's sort.
     */
    private val dao: BaseCachedDao<AlbumFile.AlbumFileAugment> = object : BaseCachedDao<AlbumFile.AlbumFileAugment>() {
        // update, delete and deleteList match on this id; among duplicates only the first match is
        // affected.
        override fun getId(item: AlbumFile.AlbumFileAugment) = item.albumFile.relationshipId

        // Every key is null, so all items compare equal and the stable sortBy keeps insertion
        // order; inserts land at the end.
        override fun sortByProperty(item: AlbumFile.AlbumFileAugment): String? {
            return null
        }
    }

    override fun load(id: String): LiveData<AlbumFile.AlbumFileAugment?> {
        // The mapped value is null when no item has that id; the cast only widens the type to
        // admit it.
        @Suppress("UNCHECKED_CAST")
        return dao.load(id) as LiveData<AlbumFile.AlbumFileAugment?>
    }

    override fun loadAll(ids: List<String>): List<AlbumFile.AlbumFileAugment> {
        // Reads the current value once.
        return dao.cache.value?.filter { item -> ids.contains(item.albumFile.relationshipId) }
                ?: emptyList()
    }

    override fun loadAll(userId: String, albumId: String): LiveData<List<AlbumFile.AlbumFileAugment>> {
        return Transformations.map(dao.cache) { list ->
            list.filter { item ->
               item.userId == userId && item.albumId == albumId
            }
        }
    }

    override fun insert(albumFile: AlbumFile.AlbumFileAugment) {
        dao.insert(albumFile)
    }

    override fun insertAll(albumFiles: List<AlbumFile.AlbumFileAugment>) {
        dao.insertAll(albumFiles)
    }

    override fun update(album: AlbumFile.AlbumFileAugment) {
        dao.update(album)
    }

    override fun updateImages(fileId: String, original: Images.Item, large: Images.Item, masonry: Images.Item, thumb: Images.Item) {
        // Each match gets a new Images object and its own update, which posts a fresh list built
        // from the latest one.
        dao.cache.value?.filter { it.albumFile.foreverFileId == fileId }?.forEach {
            it.albumFile.images = Images().apply { this.original = original; this.large = large; this.masonry = masonry; this.thumb = thumb }
            dao.update(it)
        }
    }

    override fun updateIsFavorite(foreverFileId: String, isFavorite: Boolean) {
        // Each matching cached object is changed in place; update then republishes it in a new list so
        // observers are notified.
        dao.cache.value?.filter { it.albumFile.foreverFileId == foreverFileId }?.forEach { item ->
            item.albumFile.isFavorite = isFavorite
            dao.update(item)
        }
    }

    override fun delete(album: AlbumFile.AlbumFileAugment) {
        dao.delete(album)
    }

    override fun deleteList(ids: List<String>) {
        dao.deleteList(ids)
    }

    override fun deleteByForeverFileIds(foreverFileIds: List<String>, albumId: String) {
        // Ignores user; the same file in another album stays. With no match, deleteList still
        // posts an unchanged copy.
        dao.cache.value?.filter { item ->
            item.albumId == albumId && item.albumFile.foreverFileId in foreverFileIds
        }?.map { it.albumFile.relationshipId }?.let {
            dao.deleteList(it)
        }
    }

    override fun deleteAll() {
        dao.deleteAll()
    }

    override fun deleteAll(userId: String, albumId: String) {
        dao.cache.value?.filter { item ->
            item.userId == userId && item.albumId == albumId
        }?.map {
            it.albumFile.relationshipId
        }?.let {
            dao.deleteList(it)
        }
    }

    /**
     * Ignores album and user: a file in albums a and b is removed from both.
     */
    override fun deleteByForeverFileId(foreverFileIds: List<String>) {
        dao.cache.value?.filter { item ->
            item.albumFile.foreverFileId in foreverFileIds
        }?.map { it.albumFile.relationshipId }?.let {
            dao.deleteList(it)
        }
    }

    override fun move(newAlbumId: String, albumFileIds: List<String>) {
        // Unknown ids are skipped; moved items keep their place in the list.
        dao.cache.value?.filter { albumFileIds.contains(it.albumFile.relationshipId) }?.forEach {
            it.albumId = newAlbumId
            dao.update(it)
        }
    }
}
