package com.ellelio.base.data.dao.documentpages

import androidx.lifecycle.LiveData
import com.ellelio.base.models.files.DocumentPage

/**
 * Dao data access object for managing documents
 */
interface DocumentPagesDao {
    /**
     * Loading all entries in documentPages
     * depending on given [fileId]
     *
     * @return All stored pages which are assigned to the file
     */
    fun getAll(fileId: String): LiveData<List<DocumentPage>>

    /**
     * Insert all given document pages into data
     */
    fun insertAll(documentPage: List<DocumentPage>)

    /**
     * Delete all document pages from data
     */
    fun deleteAll()

    /**
     * Delete all existing pages and insert with new given pages
     */
    fun deleteAllThenInsertAll(documentPage: List<DocumentPage>) {
        // deleteAll takes no fileId, so this replaces the pages of every file, not only those of
        // the files in documentPage.
        deleteAll()
        insertAll(documentPage)
    }
}
