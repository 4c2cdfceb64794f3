/*
 * Rebuilds the combined adapter list each time the album files source emits. It asks the view
 * model to merge the album, the files and the nested albums, then publishes the merged list on the
 * shared mediator.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.AlbumFile

internal class AlbumFilesObserver(private val result: MediatorLiveData<List<AlbumContentViewModel.AdapterItem>>,
                                  internal val model: AlbumContentViewModel,
                                  internal val albumFilesLiveData: LiveData<List<AlbumFile>?>,
                                  internal val nestedAlbumsLiveData: LiveData<List<AlbumMeta>?>) : (List<AlbumFile>) -> Unit {
    override fun invoke(files: List<AlbumFile>) {
        // The emitted list is ignored. combineAdapterData re-reads both sources, so the output
        // matches what the other two observers would produce.
        result.value = model.combineAdapterData(model._album, albumFilesLiveData, nestedAlbumsLiveData)
    }

}
