/*
 * Rebuilds the combined adapter list each time the nested albums source emits. The album, the
 * files and the nested albums are merged by the view model, and the result is published on the
 * mediator that the other two observers share.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.AlbumFile

internal class NestedAlbumsObserver(private val result: MediatorLiveData<List<AlbumContentViewModel.AdapterItem>>,
                                    internal val model: AlbumContentViewModel,
                                    internal val albumFilesLiveData: LiveData<List<AlbumFile>?>,
                                    internal val nestedAlbumsLiveData: LiveData<List<AlbumMeta>?>) : (List<AlbumMeta>) -> Unit {
    override fun invoke(albums: List<AlbumMeta>) {
        // The albums argument goes unused. Both sources are re-read, so this write matches what a
        // files or album update would produce.
        result.value = model.combineAdapterData(model._album, albumFilesLiveData, nestedAlbumsLiveData)
    }

}
