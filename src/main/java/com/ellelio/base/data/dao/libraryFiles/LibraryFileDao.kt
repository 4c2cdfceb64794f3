/*
 * Declares storage for library files: one file either as a plain value or as LiveData, the full
 * list as LiveData, and by-id updates of the favorite flag or images.
 */
package com.ellelio.base.data.dao.libraryFiles

import androidx.lifecycle.LiveData
import com.ellelio.base.models.Images
import com.ellelio.base.models.files.LibraryFile

interface LibraryFileDao {
    fun load(id: String): LibraryFile?
    fun loadLive(id: String): LiveData<LibraryFile>
    fun loadAll(): LiveData<List<LibraryFile>>
    fun insert(libraryFile: LibraryFile)
    fun insertAll(libraryFiles: List<LibraryFile>)

    /**
     * Clears every file before inserting, so afterwards exactly the given list is stored.
     */
    fun deleteAllThenInsertAll(libraryFiles: List<LibraryFile>) {
        deleteAll()
        insertAll(libraryFiles)
    }

    fun updateIsFavorite(foreverFileId: String, isFavorite: Boolean)
    fun updateImages(
        fileId: String, original: Images.Item, large: Images.Item, masonry: Images.Item, thumb: Images.Item
    )

    fun update(libraryFile: LibraryFile)
    fun delete(libraryFile: List<LibraryFile>)
    fun deleteList(ids: List<String>)
    fun deleteAll()
}
