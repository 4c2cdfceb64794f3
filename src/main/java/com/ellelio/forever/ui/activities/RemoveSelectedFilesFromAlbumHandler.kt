/*
 * Dialog callback that has the activity's view model remove the selected files from the album.
 */
package com.ellelio.forever.ui.activities

import com.afollestad.materialdialogs.MaterialDialog

private class RemoveSelectedFilesFromAlbumHandler(val activity: AlbumContentActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.vm.onRemoveSelectedFilesFromAlbum()
    }
}
