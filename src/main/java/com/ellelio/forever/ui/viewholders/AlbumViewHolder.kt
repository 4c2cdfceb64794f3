/*
 * Binds one album row. The constructor looks up every child view once and creates a thumbnail
 * request manager. bind(AlbumMeta, Boolean) fills the thumbnail, title, per-type counts and
 * privacy badge. bind(SharedItem) runs that same path for a shared album, then restyles the badge
 * to name the sharer. setSelected and setCanMultiSelect only change the selection state and the
 * select icon, so callers set them apart from binding.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import java.util.Locale

class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Built once per holder from the item view's context and reused for every thumbnail load in
     * bind.
     */
    val glide: RequestManager = ForeverImageOptionsBuilder.glideThumbnailOptions(itemView.context)
    val container = itemView.findViewById<ViewGroup>(R.id.container)
    val albumTitle = itemView.findViewById<TextView>(R.id.title_text)
    val imageView = itemView.findViewById<ImageView>(R.id.image_view)
    val albumCount = itemView.findViewById<TextView>(R.id.album_count)
    val photoCount = itemView.findViewById<TextView>(R.id.photo_count)
    val videoCount = itemView.findViewById<TextView>(R.id.video_count)
    val audioCount = itemView.findViewById<TextView>(R.id.audio_count)
    val documentCount = itemView.findViewById<TextView>(R.id.document_count)
    val albumIcon = itemView.findViewById<TextView>(R.id.album_icon)
    val photoIcon = itemView.findViewById<TextView>(R.id.photo_icon)
    val videoIcon = itemView.findViewById<TextView>(R.id.video_icon)
    val audioIcon = itemView.findViewById<TextView>(R.id.audio_icon)
    val documentIcon = itemView.findViewById<TextView>(R.id.document_icon)
    val privacyContainer = itemView.findViewById<ViewGroup>(R.id.privacy_container)
    val privacyIcon = itemView.findViewById<TextView>(R.id.privacy_icon)
    val privacyText = itemView.findViewById<TextView>(R.id.privacy_text)
    val emptyIcon = itemView.findViewById<TextView>(R.id.empty_icon)
    val selectIcon = itemView.findViewById<ImageView>(R.id.select_icon)

    init {
        // Clips the loaded thumbnail to the image view's outline, such as a rounded background
        // shape, instead of drawing past it.
        imageView.clipToOutline = true
    }

    fun setSelected(selected: Boolean) {
        // The root view is a ViewGroup, so the selected state also reaches its children and their
        // state-list drawables and colors.
        itemView.isSelected = selected
    }

    fun setCanMultiSelect(canMultiSelect: Boolean) {
        // The select icon is shown only when canMultiSelect is false.
        selectIcon.visibility = if (canMultiSelect) View.GONE else View.VISIBLE
    }

    /**
     * Runs the album bind with the label on, then overwrites the badge, so these lines must stay
     * after it. The privacy icon is hidden, the container takes the shared color, and the text
     * reads "by" plus the sharer's name. With no album, only the badge fields change.
     */
    fun bind(sharedItem: SharedItem) {
        sharedItem.album?.let { bind(it, true) }
        privacyIcon.visibility = View.GONE
        privacyContainer.backgroundTintList = ContextCompat.getColorStateList(itemView.context, R.color.album_shared)
        privacyText.text = "by ${sharedItem.user?.name}"
    }

    /**
     * Each optional view is set visible or gone on every call because holders are reused. For
     * example, a null thumbnail shows the empty icon.
     */
    fun bind(albumMeta: AlbumMeta, showPrivacyLabel: Boolean) {
        // Set visibility
        emptyIcon.visibility = if (albumMeta.thumbnail == null) View.VISIBLE else View.GONE

        // Load the thumbnail
        glide.load(albumMeta.thumbnail).into(imageView)
        
        // Load the album title
        albumTitle.text = albumMeta.name

        // Load the privacy text
        privacyText.text = albumMeta.privacyString.uppercase(Locale.getDefault())

        // Load the child counts and determine visibility
        albumIcon.visibility = if (albumMeta.albumsCount == 0) View.GONE else View.VISIBLE
        albumCount.visibility = if (albumMeta.albumsCount == 0) View.GONE else View.VISIBLE
        // Each icon and its count use the same zero test. With photosCount 0 and documentsCount 3,
        // the photo pair is gone while the document icon shows beside "3".
        photoIcon.visibility = if (albumMeta.photosCount == 0) View.GONE else View.VISIBLE
        photoCount.visibility = if (albumMeta.photosCount == 0) View.GONE else View.VISIBLE
        videoIcon.visibility = if (albumMeta.videosCount == 0) View.GONE else View.VISIBLE
        videoCount.visibility = if (albumMeta.videosCount == 0) View.GONE else View.VISIBLE
        audioIcon.visibility = if (albumMeta.audiosCount == 0) View.GONE else View.VISIBLE
        audioCount.visibility = if (albumMeta.audiosCount == 0) View.GONE else View.VISIBLE
        documentIcon.visibility = if (albumMeta.documentsCount == 0) View.GONE else View.VISIBLE
        documentCount.visibility = if (albumMeta.documentsCount == 0) View.GONE else View.VISIBLE
        albumCount.text = albumMeta.albumsCount.toString()
        photoCount.text = albumMeta.photosCount.toString()
        videoCount.text = albumMeta.videosCount.toString()
        audioCount.text = albumMeta.audiosCount.toString()
        documentCount.text = albumMeta.documentsCount.toString()

        // Load icon
        if (showPrivacyLabel) {
            // All three badge views are shown again, since an earlier bind with the label off, or
            // for a shared item, may have hidden them.
            privacyIcon.visibility = View.VISIBLE
            privacyContainer.visibility = View.VISIBLE
            privacyText.visibility = View.VISIBLE
            // Each known privacy sets its own glyph string and tint. Any other value leaves the
            // icon text and tint from the previous bind.
            when (albumMeta.privacy) {
                AlbumMeta.Privacy.FAMILY -> {
                    privacyIcon.text = itemView.context.getString(R.string.fa_album_fnf)
                    privacyContainer.backgroundTintList =
                        ContextCompat.getColorStateList(itemView.context, R.color.album_fnf)
                }

                AlbumMeta.Privacy.GROUP -> {
                    privacyIcon.text = itemView.context.getString(R.string.fa_album_group)
                    privacyContainer.backgroundTintList =
                        ContextCompat.getColorStateList(itemView.context, R.color.album_group)
                }

                AlbumMeta.Privacy.PRIVATE -> {
                    privacyIcon.text = itemView.context.getString(R.string.fa_album_private)
                    privacyContainer.backgroundTintList =
                        ContextCompat.getColorStateList(itemView.context, R.color.album_private)
                }

                AlbumMeta.Privacy.PUBLIC -> {
                    privacyIcon.text = itemView.context.getString(R.string.fa_album_public)
                    privacyContainer.backgroundTintList =
                        ContextCompat.getColorStateList(itemView.context, R.color.album_public)
                }

                else -> {}
            }
        } else {
            privacyIcon.visibility = View.GONE
            privacyContainer.visibility = View.GONE
            privacyText.visibility = View.GONE
        }
    }
}
