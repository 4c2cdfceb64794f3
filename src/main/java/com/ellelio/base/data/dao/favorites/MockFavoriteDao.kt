/*
 * Keeps favorite files in an in-memory BaseCachedDao keyed and sorted by the id of each entry's
 * libraryFile. Most overrides forward to that store. load and updateIsFavorite instead read the
 * store's cache value directly, so both find nothing while that value is null.
 */
package com.ellelio.base.data.dao.favorites

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.files.FavoriteFile

class MockFavoriteDao: FavoriteDao {

    private val dao: BaseCachedDao<FavoriteFile> =
        object: BaseCachedDao<FavoriteFile>() {
            override fun sortByProperty(item: FavoriteFile): String {
                return item.libraryFile.id
            }

            // Two favorites for the same library file share this key.
            override fun getId(item: FavoriteFile): String {
                return item.libraryFile.id
            }
        }

    /**
     * Reads the cache at once and returns null when no entry has this id.
     */
    override fun load(id: String): FavoriteFile? {
        return dao.cache.value?.find { it.libraryFile.id == id }
    }

    override fun loadLive(id: String): LiveData<FavoriteFile> {
        return dao.load(id)
    }

    override fun loadAll(): LiveData<List<FavoriteFile>> {
        return dao.loadAll()
    }

    override fun insert(file: FavoriteFile) {
        dao.insert(file)
    }

    override fun insertAll(files: List<FavoriteFile>) {
        dao.insertAll(files)
    }

    override fun update(file: FavoriteFile) {
        dao.update(file)
    }

    override fun delete(id: String) {
        // A single id is wrapped in a one-item list so that it uses the same deleteList path as
        // the bulk deletes.
        dao.deleteList(listOf(id))
    }

    override fun delete(file: List<FavoriteFile>) {
        dao.deleteList(file.map { it.libraryFile.id })
    }

    override fun deleteList(ids: List<String>) {
        dao.deleteList(ids)
    }

    override fun deleteAll() {
        dao.deleteAll()
    }

    override fun updateIsFavorite(fileId: String, isFavorite: Boolean) {
        // Only the first cached entry whose libraryFile.id matches is changed. With no match or a
        // null cache, nothing happens.
        dao.cache.value?.firstOrNull { it.libraryFile.id == fileId }?.let {
            // Sets the flag on the cached object itself and then passes that object to update. For
            // example, updateIsFavorite("a", false) sets isFavorite to false on the cached entry
            // for "a" and then updates it.
            it.libraryFile.isFavorite = isFavorite
            dao.update(it)
        }
    }
}
