/*
 * Binds a user's name into a row, either straight from a user or from a friendship's user. The
 * selected state is toggled separately.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.widgets.UserAvatar
import com.ellelio.forever.R

class RequestFriendshipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var userAvatar: UserAvatar = itemView.findViewById(R.id.user_avatar)
    var text1: TextView = itemView.findViewById(R.id.text1)
    var text2: TextView = itemView.findViewById(R.id.text2)

    fun bind(friendship: Friendship) {
        // Throws if the friendship has no user.
        text1.text = friendship.user!!.name
    }

    /**
     * Sets the row view's selected state, which selector drawables can reflect.
     */
    fun setSelected(selected: Boolean) {
        itemView.isSelected = selected
    }

    fun bind(user: ForeverUser) {
        text1.text = user.name
    }
}
