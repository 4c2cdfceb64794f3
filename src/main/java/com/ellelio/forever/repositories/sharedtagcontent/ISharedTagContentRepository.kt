/*
 * Paging contract for a shared tag's files, typed as TagFile.
 */
package com.ellelio.forever.repositories.sharedtagcontent

import com.ellelio.base.models.files.TagFile
import com.ellelio.base.repositories.IPagingRepository

interface ISharedTagContentRepository : IPagingRepository<TagFile>
