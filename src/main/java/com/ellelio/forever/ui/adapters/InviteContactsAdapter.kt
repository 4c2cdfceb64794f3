/*
 * Binds a fixed list of contact items to rows and reports invite taps to onContactClicked. The
 * fragment updates a contact through setIsLoading and then setAlreadyInvited. Both change the item
 * object itself and rebind only that item's row, which reads isLoading and alreadySent to choose
 * what to show.
 */
package com.ellelio.forever.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ellelio.forever.databinding.ViewholderInviteContactBinding
import com.ellelio.forever.ui.fragments.friends.InviteContactsFragment

/**
 * The phone contacts to invite. A row shows its invite button until the invitation is under way
 * (spinner) or sent ("invited" label); the state lives on the ContactItem itself.
 */
class InviteContactsAdapter(
    private val items: List<InviteContactsFragment.ContactItem>,
    private val onContactClicked: (InviteContactsFragment.ContactItem) -> Unit
) : RecyclerView.Adapter<InviteContactsAdapter.ContactViewHolder>() {

    class ContactViewHolder(val binding: ViewholderInviteContactBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        return ContactViewHolder(ViewholderInviteContactBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            text1.text = item.name
            // A contact labelled Home reads "Home: " followed by the contact; with a null or empty
            // label, the contact alone is shown.
            text2.text = if (item.label.isNullOrEmpty()) item.contact else "${item.label}: ${item.contact}"
            Glide.with(image).load(item.imageUrl).into(image)

            // Exactly one of the three is visible: loading takes precedence, then sent, and
            // otherwise the invite button.
            loadingBar.visibility = if (item.isLoading) View.VISIBLE else View.GONE
            invitedText.visibility = if (!item.isLoading && item.alreadySent) View.VISIBLE else View.GONE
            inviteButton.visibility = if (!item.isLoading && !item.alreadySent) View.VISIBLE else View.GONE

            // An invitation already under way or sent is not sent again.
            inviteButton.setOnClickListener {
                if (!item.isLoading && !item.alreadySent) onContactClicked(item)
            }
            // Tapping anywhere on the row does the same as the button, under the same guard.
            root.setOnClickListener {
                if (!item.isLoading && !item.alreadySent) onContactClicked(item)
            }
        }
    }

    fun setIsLoading(item: InviteContactsFragment.ContactItem, isLoading: Boolean) {
        item.isLoading = isLoading
        // The row is found by looking the item up in items, so the item passed must be one of the
        // list's own.
        notifyItemChanged(items.indexOf(item))
    }

    fun setAlreadyInvited(item: InviteContactsFragment.ContactItem) {
        // Clearing isLoading here is what lets the invited label show, since loading takes
        // precedence over sent.
        item.isLoading = false
        item.alreadySent = true
        notifyItemChanged(items.indexOf(item))
    }
}
