/*
 * No-argument callback that calls the view model's onShowDialog with null.
 */
package com.ellelio.forever.ui.activities

private class ShowDialogNoArgHandler6(val activity: AlbumContentActivity) : () -> Unit {
	override fun invoke() {
		activity.vm.onShowDialog(null)
	}
}
