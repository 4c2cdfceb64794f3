/*
 * A click handler that reopens album content for an album id returned in a result intent.
 */
package com.ellelio.forever.ui.activities

import android.content.Intent
import android.view.View

private class ActivityResultAlbumHandler2(private val data: Intent?, private val activity: AlbumContentActivity) : (View) -> Unit {
	override fun invoke(it: View) {
		// Null data or a missing album id extra means nothing is started.
		data?.getStringExtra("INTENT_EXTRA_ALBUM_ID")?.let {
			// Owner and share token come from the current view model; the date is null.
			AlbumContentActivity.start(activity, it, activity.vm.ownerUserId, null, activity.vm.shareToken)
		}
	}
}
