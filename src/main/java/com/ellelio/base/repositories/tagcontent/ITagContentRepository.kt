/*
 * Declares the tagging operations layered on a paging repository of TagFile items: tagging forever
 * files by tag or tag id, tagging one file by tag names, and removing tags by file id or by
 * relationship, each returning a Resource.
 */
package com.ellelio.base.repositories.tagcontent

import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.models.files.TagFile
import com.ellelio.base.models.tags.Tag
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.IPagingRepository

interface ITagContentRepository : IPagingRepository<TagFile> {

    suspend fun tagFiles(userId: String, tag: Tag, files: List<ForeverFile>): Resource<List<TagFile>>
    suspend fun tagFiles(userId: String, tagId: String, foreverFiles: List<ForeverFile>): Resource<List<TagFile>>
    suspend fun tagFile(userId: String, tagNames: List<String>, fileId: String): Resource<Unit>
    suspend fun unTagForeverFileById(userId: String, tagId: String, foreverFileId: String): Resource<Unit>
    suspend fun untagItems(userId: String, tagId: String, files: List<TagFile>): Resource<Unit>
}
