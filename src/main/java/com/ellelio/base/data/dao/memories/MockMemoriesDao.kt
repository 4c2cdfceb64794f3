/*
 * Implements MemoriesDao in memory by wrapping a BaseCachedDao that is keyed and sorted by the
 * library file id. Filter scoping is done afterwards by filtering the lists that the cache
 * returns. The LiveData reads use map, so their results follow later cache changes. The plain
 * reads look only at the current value.
 */
package com.ellelio.base.data.dao.memories

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.files.FilteredLibraryFile
import com.ellelio.base.models.files.LibraryFilterType

class MockMemoriesDao : MemoriesDao {
    /**
     * The id comes from the wrapped libraryFile and not from the filter. Entries for the same file
     * under different filters therefore share one id here.
     */
    private val dao = object : BaseCachedDao<FilteredLibraryFile>() {
        override fun sortByProperty(item: FilteredLibraryFile): String = item.libraryFile.id

        override fun getId(item: FilteredLibraryFile): String = item.libraryFile.id
    }

    /**
     * Reads the cache value once, so the result is null while that LiveData holds no value. Among
     * the entries for the id, it returns the first one whose filter matches.
     */
    override fun load(id: String, filter: LibraryFilterType): FilteredLibraryFile? =
        dao.loadAll(listOf(id)).value?.filter { it.filter == filter }?.firstOrNull()

    override fun loadLive(id: String, filter: LibraryFilterType): LiveData<FilteredLibraryFile?> =
        dao.loadAll(listOf(id)).map { it.filter { memory -> memory.filter == filter }.firstOrNull() }

    override fun loadAll(filter: LibraryFilterType): LiveData<List<FilteredLibraryFile>> =
        dao.loadAll().map { list -> list.filter { it.filter == filter } }

    override fun insert(file: FilteredLibraryFile) {
        dao.insert(file)
    }

    override fun insertAll(files: List<FilteredLibraryFile>) {
        dao.insertAll(files)
    }

    override fun update(file: FilteredLibraryFile) {
        dao.update(file)
    }

    override fun delete(id: String) {
        dao.deleteList(listOf(id))
    }

    override fun delete(file: List<FilteredLibraryFile>) {
        dao.deleteList(file.map { it.libraryFile.id })
    }

    override fun deleteList(ids: List<String>) {
        dao.deleteList(ids)
    }

    override fun deleteAll(filter: LibraryFilterType) {
        // Takes a snapshot of the cache and collects the ids of entries with this filter. With no
        // cached value, an empty list is passed.
        dao.deleteList(dao.loadAll().value?.filter { it.filter == filter }?.map { it.libraryFile.id } ?: listOf())
    }

    override fun updateIsFavorite(fileId: String, isFavorite: Boolean) {
        // Changes the first cached entry with a matching id in place, then passes it to update. An
        // unknown id does nothing.
        dao.cache.value?.find { it.libraryFile.id == fileId }?.let {
            it.libraryFile.isFavorite = isFavorite
            dao.update(it)
        }
    }
}
