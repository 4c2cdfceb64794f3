/*
 * Holds an empty-state row and binds nothing; a null view throws NullPointerException.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AlbumEmptyViewHolder(
    itemView: View?
) : RecyclerView.ViewHolder(itemView!!)
