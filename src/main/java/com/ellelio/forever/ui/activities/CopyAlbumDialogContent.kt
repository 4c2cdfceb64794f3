/*
 * Renders the copy-album dialog, which follows the view model's showCopyDialog state through
 * observeAsState. Dismissing hides it, and confirming hides it and then copies the album under the
 * entered name.
 */
package com.ellelio.forever.ui.activities

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import com.ellelio.forever.ui.dialogs.CopyAlbumDialog

class CopyAlbumDialogContent(private val activity: AlbumContentActivity) {
    @Composable
    operator fun invoke() {
        activity.vm.apply {
            CopyAlbumDialog(
                showCopyDialog.observeAsState(),
                {
                    onShowCopyAlbumDialog(false)
                },
                { albumName ->
                    onShowCopyAlbumDialog(false)
                    onCopyAlbum(albumName)
                }
            )
        }
    }
}
