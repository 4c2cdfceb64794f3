/*
 * Paged recently uploaded library files, with removal given as whole files or as file ids.
 */
package com.ellelio.forever.repositories.recentuploads

import com.ellelio.base.models.files.LibraryFile
import com.ellelio.base.repositories.IPagingRepository

interface IRecentUploadsRepository: IPagingRepository<LibraryFile> {
    suspend fun delete(files: List<LibraryFile>)
    suspend fun deleteIds(fileIds: List<String>)
}
