/*
 * Fills one RecyclerView grid cell from any of seven model kinds: delete-bin, forever, container,
 * album-meta, device, album and shared-item entries. Each bind overload sets the title, then calls
 * handleItemType to choose which child views show for the item's type, then loads a thumbnail or
 * content URI into image through the given Glide RequestManager. Most overloads end by setting the
 * favorite icon, overriding the visibility handleItemType chose, so that step must stay last.
 * setIsWiggling, setSelected and setBadged change only animation, selection and badge state.
 * setBadged should run after bind, because handleItemType rewrites the badge visibility.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.ellelio.base.models.ItemType
import com.ellelio.base.models.ItemType.*
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.files.AlbumFile
import com.ellelio.base.models.files.ContainerFile
import com.ellelio.base.models.files.DeleteBinFile
import com.ellelio.base.models.files.DeviceFile
import com.ellelio.base.models.files.ForeverFile
import com.ellelio.base.models.shareditem.SharedItem
import com.ellelio.base.utils.BaseUtils
import com.ellelio.forever.R
import com.ellelio.forever.ui.widgets.DynamicRelativeLayout

class ForeverItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Nullable because the layout may lack an R.id.root view; the init block's safe call then
     * skips the height ratio.
     */
    private val root: DynamicRelativeLayout? = itemView.findViewById(R.id.root)

    val container: ViewGroup = itemView.findViewById(R.id.container)

    var image: ImageView = itemView.findViewById(R.id.image)

    private val title: TextView = itemView.findViewById(R.id.title)

    private val badge: TextView = itemView.findViewById(R.id.badge)

    private val description: TextView = itemView.findViewById(R.id.description)

    private val textContainer: ViewGroup = itemView.findViewById(R.id.text_container)

    private val typeText: TextView = itemView.findViewById(R.id.type_text)

    private val typeIcon: TextView = itemView.findViewById(R.id.type_icon)

    private val typeContainer: ViewGroup = itemView.findViewById(R.id.type_container)

    private val emptyIcon: TextView = itemView.findViewById(R.id.empty_icon)

    val favoriteImage: ImageView = itemView.findViewById(R.id.favorite_image)

    val selectImage: ImageView = itemView.findViewById(R.id.select_image)

    init {
        root?.setHeightRatio(1.0)
    }

    /**
     * Loaded once per holder and reused on every setIsWiggling(true), so toggling wiggle does not
     * reload the animation resource.
     */
    private val wiggleAnimation: Animation =
        AnimationUtils.loadAnimation(itemView.context, R.anim.wiggle)

    fun bind(
        deleteBinFile: DeleteBinFile,
        glide: RequestManager
    ) {
        title.text = deleteBinFile.name
        handleItemType(deleteBinFile.itemType, deleteBinFile.duration)
        glide.load(deleteBinFile.thumbnail).into(image)
        favoriteImage.visibility = View.GONE
    }

    fun bind(
        foreverFile: ForeverFile,
        glide: RequestManager
    ) {
        title.text = foreverFile.name
        handleItemType(foreverFile.itemType, foreverFile.duration)
        glide.load(foreverFile.thumbnail).into(image)
        // Only the icon drawable is set here; whether it shows comes from handleItemType, e.g.
        // visible for PHOTO and hidden for ALBUM.
        favoriteImage.setImageResource(if (foreverFile.isFavorite) R.drawable.ic_favorite_selected else R.drawable.ic_favorite_unselected)
    }

    fun bind(
        containerFile: ContainerFile,
        glide: RequestManager
    ) {
        title.text = containerFile.name
        handleItemType(containerFile.itemType, containerFile.duration)
        glide.load(containerFile.thumbnail).into(image)
        favoriteImage.visibility = View.GONE
    }

    fun bind(
        albumMeta: AlbumMeta,
        glide: RequestManager
    ) {
        title.text = albumMeta.name
        handleItemType(albumMeta.itemType, 0)
        glide.load(albumMeta.thumbnail).into(image)
        // Must follow handleItemType, which always hides emptyIcon first; an album with a null
        // thumbnail then shows the empty placeholder instead.
        emptyIcon.visibility = if (albumMeta.thumbnail == null) View.VISIBLE else View.GONE
        favoriteImage.visibility = View.GONE
    }

    fun bind(
        deviceFile: DeviceFile?,
        glide: RequestManager
    ) {
        // A null file returns at once, so the holder keeps whatever the previous bind left on
        // screen.
        deviceFile ?: return
        title.text = deviceFile.name
        handleItemType(deviceFile.itemType, deviceFile.duration)
        // Set on every bind in both branches, because a recycled holder would otherwise keep the
        // previous item's background color.
        if (deviceFile.itemType == LOCAL_AUDIO || deviceFile.itemType == AUDIO) {
            image.setBackgroundColor(ContextCompat.getColor(image.context, R.color.forever_blue))
        } else {
            image.setBackgroundColor(ContextCompat.getColor(image.context, R.color.white))
        }
        glide.load(deviceFile.contentUri).into(image)
        favoriteImage.visibility = View.GONE
    }

    fun bind(
        albumFile: AlbumFile,
        glide: RequestManager,
        isAlbumOwnedByUser: Boolean
    ) {
        val url = albumFile.thumbnail
        title.text = albumFile.name
        handleItemType(albumFile.itemType, albumFile.duration)
        glide.load(if (albumFile.itemType == LOCAL_PHOTO) "file:///$url" else url).into(image)
        // Favorites are shown only for albums the user owns; otherwise the icon is hidden whatever
        // handleItemType chose.
        if (isAlbumOwnedByUser) {
            favoriteImage.setImageResource(if (albumFile.isFavorite) R.drawable.ic_favorite_selected else R.drawable.ic_favorite_unselected)
        } else {
            favoriteImage.visibility = View.GONE
        }
    }

    fun bind(item: SharedItem, glide: RequestManager) {
        // Only ALBUM shared items fill in title, description and image; any other type changes
        // nothing but the favorite icon below.
        when (item.itemType) {
            SharedItem.Type.ALBUM -> {
                title.text = item.album?.name
                // The shared_item_description format string receives the sharing user's name as
                // its argument.
                description.text =
                    String.format(title.context.getString(R.string.shared_item_description), item.user?.name)
                // SHARED_ITEM is passed instead of the item's own type, so both title and
                // description show; 0 means no duration text is needed.
                handleItemType(ItemType.SHARED_ITEM, 0)
                glide.load(item.album?.thumbnail).into(image)
            }
            else -> {}
        }
        favoriteImage.visibility = View.GONE
    }

    fun setIsWiggling(isWiggling: Boolean) {
        if (isWiggling) {
            // Runs on the whole itemView, so the cell and all its children move together;
            // clearAnimation in the other branch stops it.
            itemView.startAnimation(wiggleAnimation)
        } else {
            itemView.clearAnimation()
        }
    }

    fun setSelected(selected: Boolean) {
        // Sets the view's selected state, which state-list drawables in the layout can react to.
        itemView.isSelected = selected
    }

    fun setBadged(badged: Boolean) {
        // handleItemType also writes badge visibility, so a call made before bind is overwritten.
        badge.visibility = if (badged) View.VISIBLE else View.GONE
    }

    /**
     * Sets every child's visibility for one item type, because recycled holders keep the last
     * item's state. A null or unlisted type takes the empty else branch, which leaves all
     * visibilities as they were except emptyIcon. Only the video and audio branches read duration.
     */
    private fun handleItemType(itemType: ItemType?, duration: Long) {
        // Reset first so only the album bind, which runs after this, can show the empty
        // placeholder.
        emptyIcon.visibility = View.GONE
        when (itemType) {
            ALBUM -> {
                title.visibility = View.VISIBLE
                badge.visibility = View.GONE
                description.visibility = View.GONE
                textContainer.visibility = View.VISIBLE
                typeContainer.visibility = View.GONE
                favoriteImage.visibility = View.GONE
            }
            PHOTO -> {
                // Photos show no text at all, only the image and the favorite icon.
                title.visibility = View.GONE
                badge.visibility = View.GONE
                description.visibility = View.GONE
                textContainer.visibility = View.GONE
                typeContainer.visibility = View.GONE
                favoriteImage.visibility = View.VISIBLE
            }
            DOCUMENT -> {
                // The title stays hidden, but the text and type containers show, so the fixed
                // document label and icon appear over the thumbnail.
                title.visibility = View.GONE
                badge.visibility = View.GONE
                description.visibility = View.GONE
                textContainer.visibility = View.VISIBLE
                typeContainer.visibility = View.VISIBLE
                typeText.setText(R.string.type_pdf_badge)
                typeIcon.text = typeIcon.context.getString(R.string.fa_document)
                favoriteImage.visibility = View.VISIBLE
            }
            PROJECT -> {
                title.visibility = View.GONE
                description.visibility = View.GONE
                badge.visibility = View.GONE
                textContainer.visibility = View.VISIBLE
                typeContainer.visibility = View.VISIBLE
                // Same layout as DOCUMENT, with the print label and project icon.
                typeText.setText(R.string.type_print_badge)
                typeIcon.text = typeIcon.context.getString(R.string.fa_project)
                favoriteImage.visibility = View.VISIBLE
            }
            VIDEO -> {
                title.visibility = View.GONE
                badge.visibility = View.GONE
                description.visibility = View.GONE
                textContainer.visibility = View.GONE
                typeContainer.visibility = View.VISIBLE
                favoriteImage.visibility = View.VISIBLE
                // Zero duration falls back to the generic video label; any other value, say a
                // nonzero length, is shown through BaseUtils.formatDuration instead.
                if (duration == 0L) {
                    typeText.setText(R.string.type_video_badge)
                } else {
                    typeText.text = BaseUtils.formatDuration(duration)
                }
                typeIcon.text = typeIcon.context.getString(R.string.fa_video)
            }
            AUDIO -> {
                title.visibility = View.GONE
                badge.visibility = View.GONE
                description.visibility = View.GONE
                textContainer.visibility = View.GONE
                typeContainer.visibility = View.VISIBLE
                favoriteImage.visibility = View.VISIBLE
                // Same zero check as video: the generic audio label when no duration is known,
                // otherwise the formatted duration.
                if (duration == 0L) {
                    typeText.setText(R.string.type_audio_badge)
                } else {
                    typeText.text = BaseUtils.formatDuration(duration)
                }
                typeIcon.text = typeIcon.context.getString(R.string.fa_audio)
            }
            SHARED_ITEM -> {
                // The only branch besides ALBUM that shows the title, and the only one that shows
                // the description line.
                title.visibility = View.VISIBLE
                description.visibility = View.VISIBLE
                badge.visibility = View.GONE
                textContainer.visibility = View.VISIBLE
                typeContainer.visibility = View.GONE
                favoriteImage.visibility = View.GONE
            }
            LOCAL_PHOTO -> {
                // Local types start with the badge visible and the favorite hidden; setBadged can
                // then hide the badge.
                badge.visibility = View.VISIBLE
                title.visibility = View.GONE
                description.visibility = View.GONE
                textContainer.visibility = View.GONE
                typeContainer.visibility = View.GONE
                favoriteImage.visibility = View.GONE
            }
            LOCAL_VIDEO -> {
                badge.visibility = View.VISIBLE
                title.visibility = View.GONE
                description.visibility = View.GONE
                textContainer.visibility = View.GONE
                // Unlike LOCAL_PHOTO, the type container shows so the duration or video label
                // appears; the zero check matches VIDEO.
                typeContainer.visibility = View.VISIBLE
                favoriteImage.visibility = View.GONE
                if (duration == 0L) {
                    typeText.setText(R.string.type_video_badge)
                } else {
                    typeText.text = BaseUtils.formatDuration(duration)
                }
                typeIcon.text = typeIcon.context.getString(R.string.fa_video)
            }
            LOCAL_AUDIO -> {
                badge.visibility = View.VISIBLE
                title.visibility = View.GONE
                description.visibility = View.GONE
                textContainer.visibility = View.GONE
                // Mirrors LOCAL_VIDEO with the audio label and icon, keeping the favorite hidden
                // for device files.
                typeContainer.visibility = View.VISIBLE
                favoriteImage.visibility = View.GONE
                if (duration == 0L) {
                    typeText.setText(R.string.type_audio_badge)
                } else {
                    typeText.text = BaseUtils.formatDuration(duration)
                }
                typeIcon.text = typeIcon.context.getString(R.string.fa_audio)
            }
            else -> {}
        }
    }
}
