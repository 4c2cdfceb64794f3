/*
 * Keeps library files in memory through an anonymous BaseCachedDao keyed by file id. LiveData
 * reads and plain writes pass straight through to it. The plain load and the favorite and image
 * updates instead search the cache's current value. The updates change the found object and then
 * pass it to update.
 */
package com.ellelio.base.data.dao.libraryFiles

import androidx.lifecycle.LiveData
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.Images
import com.ellelio.base.models.files.LibraryFile

class MockLibraryFileDao : LibraryFileDao {
    private val dao: BaseCachedDao<LibraryFile> = object : BaseCachedDao<LibraryFile>() {
        // No key of its own: files stay in the order the server sent them, the library's sort.
        override fun sortByProperty(item: LibraryFile): String? = null
        override fun getId(item: LibraryFile): String = item.id
    }

    override fun load(id: String): LibraryFile? {
        // Only the value held at call time; null if no cached file has this id.
        return dao.cache.value?.find { it.id == id }
    }

    override fun loadLive(id: String): LiveData<LibraryFile> {
        return dao.load(id)
    }

    override fun loadAll(): LiveData<List<LibraryFile>> {
        return dao.loadAll()
    }

    override fun insert(libraryFile: LibraryFile) {
        dao.insert(libraryFile)
    }

    override fun insertAll(libraryFiles: List<LibraryFile>) {
        dao.insertAll(libraryFiles)
    }

    override fun update(libraryFile: LibraryFile) {
        dao.update(libraryFile)
    }

    override fun delete(libraryFile: List<LibraryFile>) {
        // Turns the files into their ids so that deletion goes through the same id-based path as
        // deleteList.
        dao.deleteList(libraryFile.mapNotNull { it.id })
    }

    override fun deleteList(ids: List<String>) {
        dao.deleteList(ids)
    }

    override fun deleteAll() {
        dao.deleteAll()
    }

    override fun updateIsFavorite(fileId: String, isFavorite: Boolean) {
        val libraryFile = dao.cache.value?.firstOrNull { it.id == fileId }
        if (libraryFile != null) {
            // Changes the cached instance itself; a file not in the cache is left alone and
            // nothing is written.
            libraryFile.isFavorite = isFavorite
            dao.update(libraryFile)
        }
    }

    override fun updateImages(
        fileId: String, original: Images.Item, large: Images.Item, masonry: Images.Item, thumb: Images.Item
    ) {
        dao.cache.value?.firstOrNull { it.id == fileId }?.let {
            // Builds a fresh Images from the four given items and sets it in place of the file's
            // previous Images object.
            it.images = Images().apply { this.original = original; this.large = large; this.masonry = masonry; this.thumb = thumb }
            dao.update(it)
        }
    }
}
