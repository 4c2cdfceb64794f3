/*
 * Dialog callback that opens the storage management screen from the album content activity.
 */
package com.ellelio.forever.ui.activities

import com.afollestad.materialdialogs.MaterialDialog

private class ManageStorageDialogHandler(val activity: AlbumContentActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        ManageStorageActivity.start(activity)
    }
}
