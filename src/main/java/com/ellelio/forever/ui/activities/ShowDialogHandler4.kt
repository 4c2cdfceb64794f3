/*
 * Dialog callback that calls the view model's onShowDialog with null, whatever dialog fired it.
 */
package com.ellelio.forever.ui.activities

import com.afollestad.materialdialogs.MaterialDialog

private class ShowDialogHandler4(val activity: AlbumContentActivity) : (MaterialDialog) -> Unit {
    override fun invoke(it: MaterialDialog) {
        activity.vm.onShowDialog(null)
    }
}
