/*
 * Callback that receives the AlbumMeta of an album once it is created.
 */
package com.ellelio.forever.ui.interfaces

import com.ellelio.base.models.album.AlbumMeta

interface AlbumCreationListener {
    fun onAlbumCreated(album: AlbumMeta)
}
