/*
 * Declares an album-file store: observable lookups by id or by user and album, a one-shot lookup
 * by ids, inserts, image and favorite updates, deletions and moves between albums.
 */
package com.ellelio.base.data.dao.albumFiles

import androidx.lifecycle.LiveData
import com.ellelio.base.models.Images
import com.ellelio.base.models.files.AlbumFile

interface AlbumFilesDao {

    fun load(id: String): LiveData<AlbumFile.AlbumFileAugment?>

    /**
     * Returns a plain List, a snapshot that does not update later.
     */
    fun loadAll(ids: List<String>): List<AlbumFile.AlbumFileAugment>

    fun loadAll(userId: String, albumId: String): LiveData<List<AlbumFile.AlbumFileAugment>>

    fun insert(albumFile: AlbumFile.AlbumFileAugment)

    fun insertAll(albumFiles: List<AlbumFile.AlbumFileAugment>)

    fun update(album: AlbumFile.AlbumFileAugment)

    fun updateImages(fileId: String, original: Images.Item, large: Images.Item, masonry: Images.Item, thumb: Images.Item)

    fun updateIsFavorite(foreverFileId: String, isFavorite: Boolean)

    fun delete(album: AlbumFile.AlbumFileAugment)

    fun deleteList(ids: List<String>)

    fun deleteByForeverFileIds(foreverFileIds: List<String>, albumId: String)

    fun deleteAll()

    fun deleteAll(userId: String, albumId: String)

    fun deleteByForeverFileId(foreverFileIds: List<String>)

    fun move(newAlbumId: String, albumFileIds: List<String>)

    /**
     * Must delete first: inserting first would let the delete also remove the new files of that
     * user and album.
     */
    fun deleteAllThenInsertAll(userId: String, albumId: String, albumFiles: List<AlbumFile.AlbumFileAugment>) {
        deleteAll(userId, albumId)
        insertAll(albumFiles)
    }

}
