package com.ellelio.forever.repositories.filesearch

import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.repositories.IPagingRepository

/**
 * Responsible for file search related data and business logic for managing files
 */
interface IFileSearchRepository : IPagingRepository<LibraryFile> {
    /**
     * Term sent with each search page request; it may be null.
     */
    var searchTerm: String?

    fun delete(ids: List<String>)
    fun deleteAll()
}
