/*
 * Asks the view model to show the copy-album dialog, always passing false.
 */
package com.ellelio.forever.ui.activities

private class ShowCopyAlbumDialogHandler(private val activity: AlbumContentActivity) : () -> Unit {
	override fun invoke() {
		activity.vm.onShowCopyAlbumDialog(false)
	}
}
