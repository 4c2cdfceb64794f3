/*
 * Forwards the delete choice to the view model's album copy action.
 */
package com.ellelio.forever.ui.activities

private class CopyAlbumHandler(val activity: AlbumContentActivity) : (Boolean) -> Unit {
	override fun invoke(shouldDelete: Boolean) {
		activity.vm.onCopyAlbum(shouldDelete)
	}
}
