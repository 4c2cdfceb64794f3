/*
 * Declares storage for library files tagged with a filter type, where most reads and the bulk
 * clear are scoped to a single filter. The default replace method builds on the abstract delete
 * and insert calls.
 */
package com.ellelio.base.data.dao.memories

import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.FilteredLibraryFile
import com.ellelio.base.models.files.LibraryFilterType

interface MemoriesDao {
    fun load(id: String, filter: LibraryFilterType): FilteredLibraryFile?

    fun loadLive(id: String, filter: LibraryFilterType): LiveData<FilteredLibraryFile?>

    fun loadAll(filter: LibraryFilterType): LiveData<List<FilteredLibraryFile>>

    fun insert(file: FilteredLibraryFile)

    fun insertAll(files: List<FilteredLibraryFile>)

    fun update(file: FilteredLibraryFile)

    fun delete(id: String)

    fun delete(file: List<FilteredLibraryFile>)

    fun deleteList(ids: List<String>)

    fun deleteAll(filter: LibraryFilterType)

    /**
     * deleteAll runs first so that no stale entries of this filter survive. The files are then
     * inserted as given, whatever filter each one carries. Other filters' entries are left alone.
     */
    fun deleteAllThenInsertAll(files: List<FilteredLibraryFile>, filter: LibraryFilterType) {
        deleteAll(filter)
        insertAll(files)
    }

    fun updateIsFavorite(fileId: String, isFavorite: Boolean)
}
