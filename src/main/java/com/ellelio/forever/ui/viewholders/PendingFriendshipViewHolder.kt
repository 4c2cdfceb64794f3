/*
 * Binds one row layout in two modes. An incoming request (a Friendship) shows an accept button, a
 * decline button and the second text line. A user who can be added shows only an "Add to
 * Connections" button. Each bind sets both visibilities explicitly, because a recycled row may
 * carry the other mode's state. Neither bind touches userAvatar.
 */
package com.ellelio.forever.ui.viewholders

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.widgets.UserAvatar
import com.ellelio.forever.R

class PendingFriendshipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var userAvatar: UserAvatar = itemView.findViewById(R.id.user_avatar)
    var text1: TextView = itemView.findViewById(R.id.text1)
    var text2: TextView = itemView.findViewById(R.id.text2)
    var acceptButton: TextView = itemView.findViewById(R.id.accept_button)
    var declineButton: TextView = itemView.findViewById(R.id.decline_button)

    @SuppressLint("SetTextI18n")
    fun bind(friendship: Friendship) {
        // Throws if the friendship carries no user.
        text1.text = friendship.user!!.name
        acceptButton.text = "Accept Request"
        declineButton.visibility = View.VISIBLE
        text2.visibility = View.VISIBLE
    }

    @SuppressLint("SetTextI18n")
    fun bind(user: ForeverUser) {
        text1.text = user.name
        acceptButton.text = "Add to Connections"
        declineButton.visibility = View.GONE
        text2.visibility = View.GONE
    }
}
