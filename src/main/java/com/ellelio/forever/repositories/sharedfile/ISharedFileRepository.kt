/*
 * Paged repository of UploadedFile items that also accepts single files directly.
 */
package com.ellelio.forever.repositories.sharedfile

import com.ellelio.base.models.files.UploadedFile
import com.ellelio.base.repositories.IPagingRepository

interface ISharedFileRepository : IPagingRepository<UploadedFile> {
    fun insert(sharedFile: UploadedFile?)
}
