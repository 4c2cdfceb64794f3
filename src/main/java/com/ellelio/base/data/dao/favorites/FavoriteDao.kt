/*
 * Declares the operations on favorite files: single loads by id, both live and direct, bulk loads
 * and inserts, deletes by id or by item, and an update of the favorite flag.
 */
package com.ellelio.base.data.dao.favorites

import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.FavoriteFile

/**
 * Dao to access favorite files
 */
interface FavoriteDao {
    fun loadLive(id: String): LiveData<FavoriteFile>
    fun load(id: String): FavoriteFile?
    fun loadAll(): LiveData<List<FavoriteFile>>
    fun insert(file: FavoriteFile)
    fun insertAll(files: List<FavoriteFile>)
    fun update(file: FavoriteFile)
    fun delete(id: String)
    fun delete(file: List<FavoriteFile>)
    fun deleteList(ids: List<String>)
    fun deleteAll()

    /**
     * Replace-all default: because deleteAll runs first, entries not in files are gone afterwards.
     */
    fun deleteAllThenInsertAll(files: List<FavoriteFile>) {
        deleteAll()
        insertAll(files)
    }

    fun updateIsFavorite(fileId: String, isFavorite: Boolean)
}
