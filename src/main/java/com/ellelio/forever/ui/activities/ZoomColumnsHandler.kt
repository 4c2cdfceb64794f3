/*
 * Passes the chosen column count on to the view model's zoom setter.
 */
package com.ellelio.forever.ui.activities

private class ZoomColumnsHandler(private val activity: AlbumContentActivity) : (Int) -> Unit {
	override fun invoke(columns: Int) {
		activity.vm.onSetZoomColumns(columns)
	}
}
