/*
 * Holds one row for choosing an album. The constructor looks up the image and text views once.
 * bind then writes the album's name, privacy label, and album, photo and document counts into
 * them.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.forever.R

class AlbumSelectionViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    var imageView: ImageView =  itemView.findViewById(R.id.imageView)
    var albumTitle: TextView = itemView.findViewById(R.id.album_title)
    var albumPrivacy: TextView = itemView.findViewById(R.id.album_privacy)
    var albumCount: TextView = itemView.findViewById(R.id.album_count)
    var photoCount: TextView = itemView.findViewById(R.id.photo_count)
    var documentCount: TextView = itemView.findViewById(R.id.document_count)

    /**
     * Counts go through toString and are never hidden, so an album with no photos shows 0.
     */
    fun bind(albumMeta: AlbumMeta) {
        albumTitle.text = albumMeta.name
        albumPrivacy.text = albumMeta.privacyString
        albumCount.text = albumMeta.albumsCount.toString()
        photoCount.text = albumMeta.photosCount.toString()
        documentCount.text = albumMeta.documentsCount.toString()
    }
}
