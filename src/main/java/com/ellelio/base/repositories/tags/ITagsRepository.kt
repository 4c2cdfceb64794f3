/*
 * Declares suspend operations on a user's tags, each wrapping its result in Resource, on top of
 * the paged Tag listing inherited from IPagingRepository.
 */
package com.ellelio.base.repositories.tags

import com.ellelio.base.models.tags.Tag
import com.ellelio.base.network.responses.GetTagMetaResponse
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.repositories.IPagingRepository

interface ITagsRepository: IPagingRepository<Tag> {

    suspend fun createTag(userId: String, tagName: String): Resource<Tag>
    suspend fun updateTag(userId: String, tagId: String, name: String): Resource<Tag>
    /**
     * Takes whole Tag objects, while deleteIds takes bare ids; both yield a list of strings.
     */
    suspend fun delete(userId: String, files: List<Tag>): Resource<List<String>>
    suspend fun deleteIds(userId: String, ids: List<String>): Resource<List<String>>
    suspend fun disableSharing(userId: String, tagId: String): Resource<String>
    suspend fun enabledSharing(userId: String, tagId: String): Resource<String>
    /**
     * shareToken is nullable, so callers may request meta without one.
     */
    suspend fun getTagMeta(userId: String, tagId: String, shareToken: String?): Resource<GetTagMetaResponse>
}
