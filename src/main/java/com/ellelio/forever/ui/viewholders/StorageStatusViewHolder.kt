/*
 * Shows a storage warning row for a user profile. bind always passes a non-null profile to the
 * stats widget, then hides the row unless a profile exists, display was requested and used storage
 * exceeds 80% of capacity. When shown, the text reads "out of storage" above 100% and "running
 * low" otherwise.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.user.MyUserProfile
import com.ellelio.forever.R
import com.ellelio.forever.ui.widgets.StorageStatsView2

class StorageStatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val statusText: TextView = itemView.findViewById<TextView>(R.id.status_text)
    val storageStats = itemView.findViewById<StorageStatsView2>(R.id.storage_stats)
    val rootView = itemView.findViewById<View>(R.id.root)
    val closeText = itemView.findViewById<TextView>(R.id.close_text)

    fun bind(userProfile: MyUserProfile?, shouldShow: Boolean) {
        userProfile?.let { storageStats.bindForeverUser(it) }

        if (userProfile == null || !shouldShow) {
            rootView.visibility = View.GONE
            return
        }

        val used = userProfile.storageUsed.toDouble()
        val capacity = userProfile.storageCapacity.toDouble()
        // Worked numbers: 90 of 100 gives 0.9, so the row shows "running low"; 120 of 100 gives
        // 1.2, so it shows "out of storage"; exactly 80 gives 0.8, which stays hidden. With zero
        // capacity, Double division gives Infinity when something is used (out of storage) or NaN
        // when nothing is (every comparison is false, so hidden).
        val usageRatio = used / capacity

        rootView.visibility = if (usageRatio > .8) View.VISIBLE else View.GONE

        val status = when {
            usageRatio > 1.0 -> "You're out of storage."
            usageRatio > .8 -> "You're running low on storage."
            else -> ""
        }

        statusText.text = status
    }

    fun setSelected(selected: Boolean) {
    }
}
