/*
 * Backs a tag suggestion dropdown. submitList refills its own list, and getCount and getItem read
 * from that list rather than from ArrayAdapter's storage.
 */
package com.ellelio.forever.ui.adapters

import android.content.Context
import android.widget.ArrayAdapter
import com.ellelio.base.models.tags.Tag

class EditTagsAutoSuggestAdapter(context: Context, rowViewId: Int) : ArrayAdapter<Tag>(context, rowViewId) {

    private val items = mutableListOf<Tag>()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Tag {
        return items[position]
    }

    /**
     * A null list just empties the suggestions.
     */
    fun submitList(items: List<Tag>?) {
        this.items.clear()
        items?.let {
            this.items.addAll(it)
        }
        notifyDataSetChanged()
    }
}
