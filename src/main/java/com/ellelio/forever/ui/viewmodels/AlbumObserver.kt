/*
 * Rebuilds the combined adapter list each time the album emits. The view model merges the album
 * with the current files and nested albums, and the result goes to the same mediator that the
 * files and nested-album observers also write to.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ellelio.base.models.album.Album
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.AlbumFile

internal class AlbumObserver(private val result: MediatorLiveData<List<AlbumContentViewModel.AdapterItem>>,
                             internal val model: AlbumContentViewModel,
                             internal val albumFilesLiveData: LiveData<List<AlbumFile>?>,
                             internal val nestedAlbumsLiveData: LiveData<List<AlbumMeta>?>) : (Album) -> Unit {

    override fun invoke(album: Album) {
        // The passed album is not used. model._album is read instead, and both list sources are
        // re-read rather than cached here.
        result.value = model.combineAdapterData(model._album, albumFilesLiveData, nestedAlbumsLiveData)
    }

}
