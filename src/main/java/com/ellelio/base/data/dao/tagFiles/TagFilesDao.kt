/*
 * Declares the storage operations for tag-to-file links, with one default method that replaces
 * every link of a tag.
 */
package com.ellelio.base.data.dao.tagFiles

import androidx.lifecycle.LiveData
import com.ellelio.base.models.Images
import com.ellelio.base.models.files.TagFile

interface TagFilesDao {

    /**
     * Deleting before inserting keeps the new files from being removed again if they carry this
     * tagId; the list is not checked against tagId.
     */
    fun deleteAllThenInsertAll(tagId: String, tagFiles: List<TagFile>) {
        deleteByTagId(listOf(tagId))
        insertAll(tagFiles)
    }

    fun insert(tagFile: TagFile)

    fun insertAll(tagFiles: List<TagFile>)

    fun update(tagFile: TagFile)

    fun delete(tagFile: TagFile)

    fun loadAll(tagId: String): LiveData<List<TagFile>>

    fun deleteByTagId(tagIds: List<String>)

    fun deleteById(ids: List<String>)

    fun deleteByForeverFileId(foreverFileIds: List<String>)

    fun updateIsFavorite(foreverFileId: String, isFavorite: Boolean)

    fun updateImages(fileId: String, original: Images.Item, large: Images.Item, masonry: Images.Item, thumb: Images.Item)

    fun delete(tagId: String, foreverFileId: String)
}
