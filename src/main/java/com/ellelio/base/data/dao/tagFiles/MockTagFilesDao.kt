/*
 * Keeps tag-to-file links in memory through an anonymous BaseCachedDao that keys and sorts each
 * TagFile by relationshipId. Simple writes pass straight through to that cached DAO. Queries and
 * bulk edits by tag id or forever file id read the current cache snapshot and pick the matching
 * links. They then hand those links, or their relationship ids, back to the cached DAO.
 */
package com.ellelio.base.data.dao.tagFiles

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.ellelio.base.data.dao.BaseCachedDao
import com.ellelio.base.models.Images
import com.ellelio.base.models.files.TagFile

/**
 * In-memory [TagFilesDao] backed by a cached DAO keyed by relationship id.
 */
class MockTagFilesDao : TagFilesDao {

    override fun insert(tagFile: TagFile) {
        internalDao.insert(tagFile)
    }

    override fun insertAll(tagFiles: List<TagFile>) {
        internalDao.insertAll(tagFiles)
    }

    override fun update(tagFile: TagFile) {
        internalDao.update(tagFile)
    }

    override fun delete(tagFile: TagFile) {
        internalDao.delete(tagFile)
    }

    /**
     * Filters the whole cached list on each emission, so observers see only links whose tagId
     * equals the argument.
     */
    override fun loadAll(tagId: String): LiveData<List<TagFile>> {
        return internalDao.loadAll().map { list ->
            list.filter {
                it.tagId == tagId
            }
        }
    }

    override fun deleteByTagId(tagIds: List<String>) {
        // A cache that holds no value yet gives an empty list, so deleteList is still called but
        // has nothing to remove.
        val deleted = internalDao.cache.value?.filter {
            it.tagId in tagIds
        } ?: emptyList()
        internalDao.deleteList(deleted.map { it.relationshipId })
    }

    override fun deleteById(ids: List<String>) {
        internalDao.deleteList(ids)
    }

    override fun deleteByForeverFileId(foreverFileIds: List<String>) {
        internalDao.cache.value?.filter {
            it.foreverFileId in foreverFileIds
        }?.map {
            it.relationshipId
        }?.let {
            internalDao.deleteList(it)
        }
    }

    override fun updateIsFavorite(foreverFileId: String, isFavorite: Boolean) {
        // Each matching link is changed in place and then passed to update, so the cached DAO
        // receives the change.
        internalDao.cache.value?.filter { it.foreverFileId == foreverFileId }?.forEach {
            it.isFavorite = isFavorite
            internalDao.update(it)
        }
    }

    override fun updateImages(fileId: String, original: Images.Item, large: Images.Item, masonry: Images.Item, thumb: Images.Item) {
        internalDao.cache.value?.filter { it.foreverFileId == fileId }?.forEach {
            it.images = Images().apply { this.original = original; this.large = large; this.masonry = masonry; this.thumb = thumb }
            internalDao.update(it)
        }
    }

    override fun delete(tagId: String, foreverFileId: String) {
        // Only the first link that matches both ids is removed.
        internalDao.cache.value?.firstOrNull {
            it.tagId == tagId && it.foreverFileId == foreverFileId
        }?.let {
            internalDao.delete(it)
        }
    }

    private val internalDao = object : BaseCachedDao<TagFile>() {
        override fun sortByProperty(item: TagFile): String {
            return item.relationshipId ?: ""
        }

        override fun getId(item: TagFile): String {
            return item.relationshipId ?: ""
        }
    }
}
