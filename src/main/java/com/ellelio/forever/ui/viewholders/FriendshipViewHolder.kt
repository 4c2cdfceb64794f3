package com.ellelio.forever.ui.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.widgets.UserAvatar
import com.ellelio.forever.R

/**
 * List row for one connection: the name in text1 and the relationship in text2.
 */
class FriendshipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var userAvatar: UserAvatar = itemView.findViewById(R.id.user_avatar)
    var text1: TextView = itemView.findViewById(R.id.text1)
    var text2: TextView = itemView.findViewById(R.id.text2)

    fun bind(friendship: Friendship) {
        val fUser = friendship.user
        text1.text = null
        if (fUser != null) {
            val name = fUser.name
            // A null name leaves text1 empty, so a reused holder never shows the previous row's
            // name.
            if (name != null) {
                text1.text = name
            }
        }
        // SENT returns before the manager flags are read, so they never affect a pending request.
        if (friendship.status === Friendship.Status.SENT) {
            text2.text = "Connection request sent"
            return
        }
        //Should show connected. If the connected user manages mine or I manage yours we'll show that!
        val manages = friendship.isManagesMyAccount
        val managesTheirs = friendship.isManagesTheirAccount
        // The mutual case is tested first. Moved lower, it would be shadowed by the single-flag
        // cases.
        text2.text = if (manages && managesTheirs) {
            "We manage each other's account"
        } else if (manages) {
            "My Account Manager"
        } else if (managesTheirs) {
            "I am their Account Manager"
        } else {
            "Connections"
        }
    }

    /**
     * Same labels as bind(Friendship). A null friendship yields "Connections".
     */
    fun bind(user: ForeverUser) {
        text1.text = user.name
        val s = user.friendship?.status
        if (s === Friendship.Status.SENT) {
            text2.text = "Connection request sent"
            return
        }
        //Should show connected. If the connected user manages mine or I manage yours we'll show that!
        val manages = user.friendship?.isManagesMyAccount ?: false
        val managesTheirs =
            user.friendship?.isManagesTheirAccount ?: false
        text2.text = if (manages && managesTheirs) {
            "We manage each other's account"
        } else if (manages) {
            "My Account Manager"
        } else if (managesTheirs) {
            "I am their Account Manager"
        } else {
            "Connections"
        }

    }
}
