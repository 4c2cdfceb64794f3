package com.ellelio.forever.ui.adapters.today

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellelio.forever.databinding.ViewholderUserInfoBinding
import com.ellelio.forever.ui.adapters.delegate.BaseDelegateAdapter

/**
 * The user card: avatar, name, membership and storage; the verify banner shows until the e-mail
 * address is confirmed.
 */
class UserInfoAdapter(
    private val onProfileClicked: () -> Unit,
    private val onVerifyClicked: () -> Unit
) : BaseDelegateAdapter<UserProfileItem, UserInfoAdapter.UserInfoViewHolder>(UserProfileItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        UserInfoViewHolder(ViewholderUserInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * The click listeners are set again on each bind so recycled rows call this adapter's
     * callbacks.
     */
    override fun bindViewHolder(model: UserProfileItem, viewHolder: UserInfoViewHolder, position: Int) {
        val profile = model.profile
        with(viewHolder.binding) {
            userAvatar.setUser(profile)
            usernameText.text = profile.name
            // A null membership is treated like false.
            membershipText.text = if (profile.membership == true) "FOREVER\u2122 Member" else "FOREVER\u2122 Intro"
            storageStats.bindForeverUser(profile)
            verifyContainer.visibility = if (profile.emailConfirmedAt.isNullOrEmpty()) View.VISIBLE else View.GONE

            userAvatar.setOnClickListener { onProfileClicked() }
            viewProfileButton.setOnClickListener { onProfileClicked() }
            verifyResend.setOnClickListener { onVerifyClicked() }
        }
    }

    class UserInfoViewHolder(val binding: ViewholderUserInfoBinding) : RecyclerView.ViewHolder(binding.root)
}
