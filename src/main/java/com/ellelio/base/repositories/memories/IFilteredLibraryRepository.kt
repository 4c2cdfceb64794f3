/*
 * Declares a paged library-file source whose cached entries can be removed either as
 * FilteredLibraryFile wrappers or by file id.
 */
package com.ellelio.base.repositories.memories

import com.ellelio.base.models.files.FilteredLibraryFile
import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.repositories.IPagingRepository

interface IFilteredLibraryRepository : IPagingRepository<LibraryFile> {
    suspend fun delete(files: List<FilteredLibraryFile>)

    suspend fun deleteIds(fileIds: List<String>)
}
