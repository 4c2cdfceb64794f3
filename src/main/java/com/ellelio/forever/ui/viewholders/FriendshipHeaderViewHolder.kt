/*
 * Binds a user's profile header in a RecyclerView row: the name, an optional bio, and which
 * connection sections and buttons appear. Every child view is looked up once in the init block.
 * bindForeverUser then reads the friendship status and the two account-manager flags and switches
 * each section between VISIBLE and GONE. For the SELF status, the album privacy decides which
 * controls show. The avatar and buttons are public fields that bindForeverUser neither fills nor
 * wires up. setChildrenOpacity fades the direct children without touching the root.
 */
package com.ellelio.forever.ui.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.models.album.AlbumMeta.Privacy.FAMILY
import com.ellelio.base.models.album.AlbumMeta.Privacy.GROUP
import com.ellelio.base.models.album.AlbumMeta.Privacy.PRIVATE
import com.ellelio.base.models.album.AlbumMeta.Privacy.PUBLIC
import com.ellelio.base.models.user.ForeverUser
import com.ellelio.base.models.user.Friendship.Status.COMPLETED
import com.ellelio.base.models.user.Friendship.Status.NONE
import com.ellelio.base.models.user.Friendship.Status.PENDING
import com.ellelio.base.models.user.Friendship.Status.SELF
import com.ellelio.base.models.user.Friendship.Status.SENT
import com.ellelio.base.models.user.Friendship.Status.UNKNOWN
import com.ellelio.base.widgets.UserAvatar
import com.ellelio.forever.R

class FriendshipHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Never set by bindForeverUser, so whoever binds the holder has to fill the avatar separately.
     */
    val avatar: UserAvatar
    private val nameTextView: TextView
    private val descriptionTextView: TextView
    private val wantsToConnectTextView: TextView
    private val friendsStatsContainer: ViewGroup
    private val friendshipTextView: TextView
    private val theirAccountManagerTextView: TextView
    private val acceptContainer: ViewGroup
    private val editProfileContainer: ViewGroup
    /**
     * This class sets visibility and text on the accept and decline buttons but attaches no click
     * listeners to them.
     */
    val acceptButton: Button
    val declineButton: Button
    val editProfileText: TextView

    /**
     * Holders are recycled, so each status branch sets only the sections it uses. Views a branch
     * does not mention keep whatever the previous bind left. For example, UNKNOWN and COMPLETED
     * never touch declineButton or acceptButton's text.
     */
    fun bindForeverUser(foreverUser: ForeverUser, privacy: AlbumMeta.Privacy?) {
        nameTextView.text = foreverUser.name
        // A null bio and an empty bio both hide the line, so no blank gap remains.
        if (foreverUser.bio.isNullOrEmpty()) {
            descriptionTextView.visibility = View.GONE
        } else {
            descriptionTextView.visibility = View.VISIBLE
            descriptionTextView.text = foreverUser.bio
        }
        // These defaults apply when the user has no friendship record: UNKNOWN hides every section
        // below, and both manager flags stay false.
        var status = UNKNOWN
        var manages = false
        var managesTheir = false
        val friendship = foreverUser.friendship
        if (friendship != null) {
            status = friendship.status
            manages = friendship.isManagesMyAccount
            managesTheir = friendship.isManagesTheirAccount
        }

        when (status) {
            COMPLETED -> {
                wantsToConnectTextView.visibility = View.GONE
                friendsStatsContainer.visibility = View.VISIBLE
                acceptContainer.visibility = View.GONE
                editProfileContainer.visibility = View.GONE
                // With manages true the text is "Connections | My Account Manager". The line about
                // managing their account is a separate view, shown only when managesTheir is true,
                // so both can appear at once.
                val text = if (manages) {
                    "Connections | My Account Manager"
                } else {
                    "Connections"
                }
                friendshipTextView.text = text
                theirAccountManagerTextView.visibility = if (managesTheir) View.VISIBLE else View.GONE
            }

            UNKNOWN -> {
                wantsToConnectTextView.visibility = View.GONE
                friendsStatsContainer.visibility = View.GONE
                acceptContainer.visibility = View.GONE
                editProfileContainer.visibility = View.GONE
            }

            // For an incoming request, the prompt shows along with both the accept and decline
            // buttons. acceptButton is relabelled because NONE and PUBLIC reuse the same button
            // for adding.
            PENDING -> {
                wantsToConnectTextView.visibility = View.VISIBLE
                friendsStatsContainer.visibility = View.GONE
                acceptContainer.visibility = View.VISIBLE
                declineButton.visibility = View.VISIBLE
                editProfileContainer.visibility = View.GONE
                acceptButton.text = "Accept Request"
            }

            NONE -> {
                wantsToConnectTextView.visibility = View.GONE
                friendsStatsContainer.visibility = View.GONE
                acceptContainer.visibility = View.VISIBLE
                declineButton.visibility = View.GONE
                editProfileContainer.visibility = View.GONE
                acceptButton.text = "Add to Connections"
            }

            // Reuses the stats container for a plain status line. It hides the manager line so a
            // value left over from a COMPLETED bind does not show.
            SENT -> {
                wantsToConnectTextView.visibility = View.GONE
                friendsStatsContainer.visibility = View.VISIBLE
                friendshipTextView.text = "Connection request sent"
                theirAccountManagerTextView.visibility = View.GONE
                acceptContainer.visibility = View.GONE
                editProfileContainer.visibility = View.GONE
            }

            // This is the user's own header. PRIVATE or a null privacy shows the edit-profile
            // container, PUBLIC shows the add button, and GROUP or FAMILY shows neither.
            SELF -> {
                wantsToConnectTextView.visibility = View.GONE
                friendsStatsContainer.visibility = View.GONE
                declineButton.visibility = View.GONE
                if (privacy != null) {
                    when (privacy) {
                        PRIVATE -> {
                            editProfileContainer.visibility = View.VISIBLE
                            acceptContainer.visibility = View.GONE
                        }

                        GROUP -> {
                            editProfileContainer.visibility = View.GONE
                            acceptContainer.visibility = View.GONE
                        }

                        FAMILY -> {
                            editProfileContainer.visibility = View.GONE
                            acceptContainer.visibility = View.GONE
                        }

                        PUBLIC -> {
                            editProfileContainer.visibility = View.GONE
                            acceptContainer.visibility = View.VISIBLE
                            acceptButton.text = "Add to Connections"
                        }

                        else -> {}
                    }
                } else {
                    editProfileContainer.visibility = View.VISIBLE
                    acceptContainer.visibility = View.GONE
                }
            }

            else -> {}
        }
    }

    /**
     * Sets alpha on each direct child only, so the root's own background and deeper descendants
     * are not changed separately. itemView must be a ViewGroup, or the cast throws
     * ClassCastException.
     */
    fun setChildrenOpacity(alpha: Float) {
        val root = itemView as ViewGroup
        for (i in 0 until root.childCount) {
            root.getChildAt(i).alpha = alpha
        }
    }

    /**
     * Runs during construction and assigns every view field declared without an initializer. Each
     * id must exist in the inflated layout.
     */
    init {
        avatar = itemView.findViewById(R.id.avatar)
        nameTextView = itemView.findViewById(R.id.name)
        editProfileText = itemView.findViewById(R.id.edit_profile_text)
        descriptionTextView = itemView.findViewById(R.id.description)
        wantsToConnectTextView = itemView.findViewById(R.id.wants_to_connect)
        friendsStatsContainer = itemView.findViewById(R.id.friends_stats_container)
        friendshipTextView = itemView.findViewById(R.id.friendshipText)
        theirAccountManagerTextView = itemView.findViewById(R.id.theirAccountManagerText)
        acceptContainer = itemView.findViewById(R.id.accept_container)
        editProfileContainer = itemView.findViewById(R.id.edit_profile_container)
        acceptButton = itemView.findViewById(R.id.accept_button)
        declineButton = itemView.findViewById(R.id.decline_button)

    }
}
