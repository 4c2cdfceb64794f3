/*
 * Click handler that opens the given album for the view model's user, with no date or share token.
 */
package com.ellelio.forever.ui.activities

import android.view.View

import com.ellelio.base.models.album.Album

private class OpenAlbumHandler(private val activity: AlbumContentActivity, private val album: Album) : (View) -> Unit {
    override fun invoke(v: View) {
        AlbumContentActivity.start(
            activity,
            album.id,
            activity.vm.userId,
            null,
            null,
        )
        // Finishing after the start closes this screen, so the new one takes its place.
        activity.finish()
    }
}
