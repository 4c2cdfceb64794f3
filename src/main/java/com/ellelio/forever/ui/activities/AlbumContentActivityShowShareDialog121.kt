/*
 * Reacts to the result of a share-setting change shown in an open dialog. On success the dialog's
 * list is swapped for the items that match the new state, and on error the dialog closes and a
 * snackbar is shown.
 */
package com.ellelio.forever.ui.activities

import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.updateListItems
import com.ellelio.base.network.responses.Resource
import com.ellelio.forever.Utils.safeSnack
import kotlin.Unit

class AlbumContentActivityShowShareDialog121(private val dialog: MaterialDialog, private val checked: Boolean, private val enabledList: List<String>, private val disabledList: List<String>, private val activity: AlbumContentActivity) : Observer<Resource<Unit>> {
    override fun onChanged(resource: Resource<Unit>) {
        when (resource.status) {
            // Loading leaves the dialog as it is.
            Resource.Status.LOADING -> {

            }

            // checked is the requested state, fixed when this observer was built.
            Resource.Status.SUCCESS -> {

                //Show the list items for the new share state
                dialog.updateListItems(items = if (checked) enabledList else disabledList)
            }

            Resource.Status.ERROR -> {
                dialog.dismiss()

                activity.safeSnack("There was a problem updating your share settings. Please try again.")
            }
        }
    }
}
