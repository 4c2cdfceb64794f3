/*
 * Reads the device contact book's phone numbers and email addresses into one name-sorted list,
 * shows it in a RecyclerView and turns a tap on an entry into an invitation. onViewCreated loads
 * the contacts through getContacts, but only while the cached list is empty. It then hands the
 * list and onContactClicked to the adapter. A click is routed by contact type to sendSms or
 * sendEmailInvite. Each of these marks the row as loading, calls the friendship repository inside
 * lifecycleScope, and then either marks the row as invited or clears the loading state and shows a
 * dialog.
 */
package com.ellelio.forever.ui.fragments.friends

import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.responses.Resource
import com.ellelio.forever.R
import com.ellelio.forever.databinding.FragmentRecyclerviewBinding
import com.ellelio.forever.repositories.friendship.FriendshipRepository
import com.ellelio.forever.repositories.friendship.IFriendshipRepository
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.ui.adapters.InviteContactsAdapter
import com.ellelio.forever.ui.fragments.BaseFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class InviteContactsFragment : BaseFragment() {
    private lateinit var binding: FragmentRecyclerviewBinding

    private val usageMetrics: IUsageMetrics by inject()
    /**
     * The repository is injected with parameters built from Friendship.Status.NONE.
     */
    private val friendshipRepository: IFriendshipRepository by inject { FriendshipRepository.getParameters(Friendship.Status.NONE) }

    /**
     * Cached across view recreation; an empty result is queried again the next time the view is
     * created.
     */
    private var contactList: List<ContactItem> = emptyList()
    private var contactListAdapter: InviteContactsAdapter? = null
    /**
     * Set by onContactClicked before dispatching, and sendEmailInvite reads the address from here,
     * so it must be assigned before that call.
     */
    private var lastClickedItem: ContactItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keeps the fragment's fields through configuration changes, so contactList survives and
        // the contact query is not repeated.
        retainInstance = true
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The binding is replaced each time a view is created.
        binding = FragmentRecyclerviewBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (contactList.isEmpty()) {
            contactList = getContacts()
        }

        val filter = IntentFilter()
        contactList.forEach { filter.addAction(it.contact) }

        // A new adapter is built on every view creation from the cached list, with
        // onContactClicked as its click callback.
        this.contactListAdapter = InviteContactsAdapter(contactList, this::onContactClicked)
        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        binding.recyclerview.adapter = contactListAdapter
    }

    @SuppressLint("InlinedApi")
    private fun getContacts(): List<ContactItem> {
        // Collects phone rows first, then email rows, into one list that is deduplicated and
        // sorted before it is returned.
        val contactList = mutableListOf<ContactItem>()

        // Loops through the contact book's phone numbers
        val cursor: Cursor? = context?.contentResolver?.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null
        )

        // The comparison with true also ends the loop when the cursor is null, for example when
        // there is no context, which leaves the list empty.
        while (cursor?.moveToNext() == true) {
            val id: String? = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID))
            val name: String? = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
            val phoneNumber: String? = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            val imageUri: String? = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI))
            val phoneType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE))
            // Turns the numeric phone type into a readable label; the custom-label argument is
            // null.
            val label = ContactsContract.CommonDataKinds.Phone.getTypeLabel(resources, phoneType, null)

            // Rows without a number are skipped. The id joins the contact id and the value, so
            // contact 42 with number 5551234 gets id "425551234", and the name falls back to the
            // number when missing.
            if (phoneNumber != null) {
                contactList.add(
                        ContactItem(id + phoneNumber, name ?: phoneNumber, phoneNumber, ContactType.PHONE, if (imageUri != null) Uri.parse(imageUri) else null, label.toString())
                )
            }
        }

        // Closed before the email query opens its own cursor.
        cursor?.close()

        // Loops through the contact book's emails
        val emailCursor: Cursor? = context?.contentResolver?.query(
                ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null
        )

        while (emailCursor?.moveToNext() == true) {
            val id: String? = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.CONTACT_ID))
            val name: String? = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DISPLAY_NAME))
            // For email rows, DATA1 holds the address itself.
            val email: String? = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1))
            val imageUri: String? = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.PHOTO_THUMBNAIL_URI))

            if (email != null) {
                contactList.add(
                        ContactItem(id + email, name ?: email, email, ContactType.EMAIL, if (imageUri != null) Uri.parse(imageUri) else null, null)
                )
            }
        }

        emailCursor?.close()

        // distinct compares only the constructor properties of the data class, so rows that match
        // in id, name, contact, type, image and label collapse into one. sortedBy then orders them
        // by display name.
        return contactList
                .distinct()
                .sortedBy { it.name }
    }

    private fun onContactClicked(item: ContactItem) {
        // The `!= false` test is true when the activity is null or finishing, and in both cases
        // the click is ignored.
        if (activity?.isFinishing != false) {
            return
        }

        this.lastClickedItem = item
        when(item.type) {
            ContactType.PHONE -> sendSms(item)
            ContactType.EMAIL -> sendEmailInvite(item)
        }

    }

    private fun sendSms(item: ContactItem?) {
        // A null item returns before any loading state is set.
        if (item == null) {
            return
        }
        contactListAdapter?.setIsLoading(item, true)
        lifecycleScope.launch {
            // Asks the repository with the argument 1, then uses the message at index 0 as the SMS
            // body.
            val pinnedPeopleResource = friendshipRepository.getSmsInvitations(1)
            when (pinnedPeopleResource.status) {
                Resource.Status.SUCCESS -> {
                    val smsInvitation = pinnedPeopleResource.data?.getMessage(0)
                    // The row is marked as invited before the messaging app opens, and this
                    // happens whether or not the user sends the message.
                    contactListAdapter?.setAlreadyInvited(item)
                    // The "sms:" URI carries the number as the recipient, and the "sms_body" extra
                    // fills in the text.
                    val smsIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:" + item.contact))
                    smsIntent.putExtra("sms_body", smsInvitation)
                    startActivity(smsIntent)
                }
                Resource.Status.ERROR -> {
                    // After the suspend call the activity may be gone, so it is checked again
                    // before the UI is touched.
                    if (activity?.isFinishing != false) {
                        return@launch
                    }
                    contactListAdapter?.setIsLoading(item, false)
                    MaterialDialog(activity!!)
                        .title(R.string.people_share_error)
                        .message(R.string.people_share_error_message)
                        .cancelable(false)
                        .positiveButton(R.string.people_share_error_retry)
                        .show()
                }
                else -> {}
            }
        }
    }

    private fun sendEmailInvite(item: ContactItem) {
        contactListAdapter?.setIsLoading(item, true)
        lifecycleScope.launch {
            // The address comes from lastClickedItem, which onContactClicked set to this same item
            // just before the call.
            val emailResource = friendshipRepository.sendEmailInvitation(lastClickedItem!!.contact)

            when (emailResource.status) {
                Resource.Status.SUCCESS -> {
                    // This is rechecked after the network call, because binding and activity are
                    // used below.
                    if (activity?.isFinishing != false) {
                        return@launch
                    }

                    Snackbar.make(binding.recyclerview, "An invite has been sent to ${item.contact}.", Snackbar.LENGTH_SHORT)
                        .setTextColor(ContextCompat.getColor(activity!!, R.color.white))
                        .show()

                    // The row is marked as invited only after the snackbar has been shown.
                    contactListAdapter?.setAlreadyInvited(item)
                }
                Resource.Status.ERROR -> {
                    if (activity?.isFinishing != false) {
                        return@launch
                    }

                    // Clears the spinner so that the row can be tapped again after the dialog is
                    // dismissed.
                    contactListAdapter?.setIsLoading(item, false)
                    MaterialDialog(activity!!)
                        .title(R.string.people_share_error)
                        .message(R.string.people_share_error_message)
                        .cancelable(false)
                        .positiveButton(R.string.people_share_error_retry)
                        .show()
                }
                else -> {}
            }
        }
    }

    /**
     * isLoading and alreadySent are declared in the body, so they are left out of equals, hashCode
     * and distinct, and the adapter can change them without altering an item's identity.
     */
    data class ContactItem(val id: String, val name: String, val contact: String, val type: ContactType, val imageUrl: Uri?, val label: String?) {
        var isLoading: Boolean = false
        var alreadySent: Boolean = false
    }

    enum class ContactType { PHONE, EMAIL }

    companion object {
        /**
         * Creates the fragment with no arguments; all state is built after the view is created.
         */
        fun newInstance() = InviteContactsFragment()
    }
}
