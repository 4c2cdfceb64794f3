/*
 * Dialog callback that hands deletion of the selected albums to the activity's view model.
 */
package com.ellelio.forever.ui.activities

import com.afollestad.materialdialogs.MaterialDialog

private class DeleteSelectedAlbumsHandler(val activity: AlbumContentActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.vm.onDeleteSelectedAlbums()
    }
}
