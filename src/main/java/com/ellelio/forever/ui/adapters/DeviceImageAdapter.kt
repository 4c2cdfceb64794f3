/*
 * Delegate adapter that draws one device image tile per DeviceImageAdapterItem, cropped to fill,
 * with a selection mark and an uploaded badge. A tap reports only the holder's position to
 * onFileClicked, leaving lookup and selection changes to the caller. Items are identified by
 * content URI and compared by a hash of the URI plus isSelected.
 */
package com.ellelio.forever.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.files.DeviceFile
import com.ellelio.forever.R
import com.ellelio.forever.Utils.ForeverImageOptionsBuilder
import com.ellelio.forever.ui.adapters.delegate.BaseAdapterItem
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter
import com.ellelio.forever.ui.viewholders.ForeverItemViewHolder

class DeviceImageAdapter(
    val onFileClicked: (Int) -> Unit
) : BaseDelegateAdapter<DeviceImageAdapter.DeviceImageAdapterItem, ForeverItemViewHolder>(
    DeviceImageAdapterItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_forever_item2,null)
        return ForeverItemViewHolder(view).also { holder ->
            holder.image.scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }

    override fun bindViewHolder(
        model: DeviceImageAdapterItem,
        viewHolder: ForeverItemViewHolder,
        position: Int
    ) {

        viewHolder.bind(model.deviceFile,ForeverImageOptionsBuilder.glideThumbnailOptions(viewHolder.itemView.context))
        viewHolder.setSelected(model.isSelected)
        viewHolder.setBadged(model.alreadyUploaded)

        viewHolder.container.setOnClickListener {
            // layoutPosition is read when the tap happens, not at bind time, so it reflects the
            // tile's current place.
            onFileClicked(viewHolder.layoutPosition)
        }
    }

    /**
     * isSelected is declared in the body, so it is not part of the data-class equals or hashCode,
     * which cover only the constructor properties.
     */
    data class DeviceImageAdapterItem(val deviceFile: DeviceFile,
                                      val parent: DeviceImageHeaderAdapter.HeaderAdapterItem,
                                      val alreadyUploaded: Boolean) :  BaseAdapterItem {
        override val id: Any
            get() = deviceFile.contentUri

        var isSelected: Boolean = false

        /**
         * Flipping isSelected alone changes this hash, for example from the URI followed by
         * "false" to the URI followed by "true". alreadyUploaded is not included.
         */
        override val contentHash: Int
            get() = "${deviceFile.contentUri}$isSelected".hashCode()


    }
}
