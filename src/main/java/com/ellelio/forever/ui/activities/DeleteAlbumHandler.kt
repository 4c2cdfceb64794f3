/*
 * Dialog callback that hands deletion of the whole album to the activity's view model.
 */
package com.ellelio.forever.ui.activities

import com.afollestad.materialdialogs.MaterialDialog

private class DeleteAlbumHandler(val activity: AlbumContentActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.vm.onDeleteAlbum()
    }
}
