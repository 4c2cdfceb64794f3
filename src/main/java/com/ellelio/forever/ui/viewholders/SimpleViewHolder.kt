/*
 * Holds a row view with no binding logic; a null view throws.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
