/*
 * Dialog callback that tells the activity's view model the copy-album error dialog was dismissed.
 */
package com.ellelio.forever.ui.activities

import com.afollestad.materialdialogs.MaterialDialog

private class DismissCopyAlbumErrorDialogHandler(val activity: AlbumContentActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.vm.onDismissCopyAlbumErrorDialog()
    }
}
