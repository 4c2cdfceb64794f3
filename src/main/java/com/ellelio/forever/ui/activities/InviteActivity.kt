/*
 * Lets the user invite someone by typing an email address or phone number, or by opening a
 * contacts screen. The send button checks the text. A valid email is sent through the friendship
 * repository inside a coroutine, and a valid phone number first fetches a message from the
 * repository and then hands it to an SMS app. Anything else shows an error dialog. A text watcher
 * keeps the button enabled only while the text passes one of the same two checks. toggleLoading
 * shows the progress bar and locks input while a request runs, and the success and error branches
 * turn it off before giving feedback. The contacts button asks for READ_CONTACTS first and opens
 * InviteContactsActivity only once the permission is granted.
 */
package com.ellelio.forever.ui.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.ellelio.base.models.user.Friendship
import com.ellelio.base.network.responses.Resource
import com.ellelio.base.network.responses.SmsInvitationResponse
import com.ellelio.base.utils.BaseUtils
import com.ellelio.forever.R
import com.ellelio.forever.Utils.AppUtils
import com.ellelio.forever.databinding.ActivityInviteBinding
import com.ellelio.forever.repositories.friendship.FriendshipRepository
import com.ellelio.forever.repositories.friendship.IFriendshipRepository
import com.google.android.material.snackbar.Snackbar

import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject

class InviteActivity : BaseAppCompatActivity() {

    private lateinit var binding : ActivityInviteBinding

    /**
     * Koin resolves this lazily on first use, passing parameters built for Friendship.Status.NONE.
     */
    private val friendshipRepository: IFriendshipRepository by inject {
        FriendshipRepository.getParameters(Friendship.Status.NONE)
    }

    /**
     * Request code sent with the contacts permission request and matched in
     * onRequestPermissionsResult to recognise that request's answer.
     */
    private val READ_CONTACTS_REQUEST = 1936

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInviteBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        title = supportActionBar?.title?.toString()
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        addListeners()
    }

    private fun addListeners() {

        binding.sendInviteButton.setOnClickListener {
            // Email is tested before phone, so text that passes both checks is sent as an email
            // invite.
            if(BaseUtils.isValidEmail(binding.entryEdit.text.toString())){
                // sendEmailInvite suspends, so it needs a coroutine; lifecycleScope cancels it if
                // the activity is destroyed.
                lifecycleScope.launch {
                    sendEmailInvite(binding.entryEdit.text.toString())
                }
            } else if(BaseUtils.isValidPhone(binding.entryEdit.text.toString())){
                // sendSms launches its own coroutine, so it is called directly here.
                sendSms(binding.entryEdit.text.toString())
            } else {
                showInvalidInputDialog()
            }
        }

        binding.contactsButton.setOnClickListener {
            handleContactsClicked()
        }

        binding.entryEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Recomputed after every edit using the same checks as the click handler.
                binding.sendInviteButton.isEnabled = BaseUtils.isValidEmail(binding.entryEdit.text.toString()) ||
                        BaseUtils.isValidPhone(binding.entryEdit.text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // Any editor action only hides the keyboard; returning true marks the action handled, so
        // the default behaviour does not run.
        binding.entryEdit.setOnEditorActionListener { v, actionId, event ->
            AppUtils.hideSoftInput(this)
            true
        }
    }

    private fun showInvalidInputDialog() {
        MaterialDialog(this)
                .title(text = "Invalid Recipient")
                .message(text = "Please enter a valid email or cell number.")
                .cancelable(true)
                .positiveButton(text = "OK")
                .show()
    }

    private fun handleContactsClicked() {
        // If the permission is missing, the request's answer arrives in
        // onRequestPermissionsResult, which opens the contacts screen only on a grant.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    READ_CONTACTS_REQUEST)
        } else {
            startActivity(Intent(this@InviteActivity, InviteContactsActivity::class.java))
        }
    }

    suspend fun sendEmailInvite(email : String) {
        // Loading stays on for statuses other than SUCCESS and ERROR, because the else branch does
        // nothing.
        toggleLoading(true)
        val result = friendshipRepository.sendEmailInvitation(email)
        when(result.status){
            Resource.Status.SUCCESS -> {
                // Skips UI work if the activity began finishing while the request was in flight.
                if(!isFinishing){
                    toggleLoading(false)
                    Snackbar.make(
                            findViewById(android.R.id.content),
                            "An invite has been sent to $email.",
                            Snackbar.LENGTH_SHORT
                    )
                            .setTextColor(ContextCompat.getColor(this@InviteActivity, R.color.white))
                            .show()
                    // Clears the entry so the next invite starts from empty text.
                    binding.entryEdit.text?.clear()
                }
            }
            Resource.Status.ERROR -> {
                if(!isFinishing) {
                    toggleLoading(false)
                    MaterialDialog(this)
                            .title(R.string.people_share_error)
                            .message(R.string.people_share_error_message)
                            .cancelable(false)
                            .positiveButton(R.string.people_share_error_retry)
                            .show()
                }
            }
            else -> {

            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Counts as granted only when exactly one result came back and it is
            // PERMISSION_GRANTED; a cancelled request gives empty arrays and nothing opens.
            READ_CONTACTS_REQUEST -> {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.isNotEmpty()
                            && grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {

                    startActivity(Intent(this, InviteContactsActivity::class.java))

                }
            }

            else -> {
                // Ignore all other requests.
            }
        }
    }

    private fun sendSms(phoneNumber: String) {
        toggleLoading(true)
        lifecycleScope.launch {
            // Passes 1 to the repository and uses the message at index 0 as the SMS body.
            val resource = friendshipRepository.getSmsInvitations(1)

            when(resource.status){
                Resource.Status.SUCCESS -> {
                    toggleLoading(false)
                    // If data is null, message is null and the intent carries a null body.
                    val smsResponse : SmsInvitationResponse? = resource.data as SmsInvitationResponse?

                    val message = smsResponse?.getMessage(0)

                    // ACTION_VIEW on an sms: URI opens a messaging app addressed to the number as
                    // typed, for example "sms:5551234567", and the "sms_body" extra pre-fills the
                    // text.
                    val sendIntent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$phoneNumber"))

                    sendIntent.putExtra("sms_body", message)

                    startActivity(sendIntent)
                }
                Resource.Status.ERROR -> {
                    if(!isFinishing){
                        toggleLoading(false)
                        MaterialDialog(this@InviteActivity)
                                .title(R.string.text_share_error)
                                .message(R.string.text_share_error_message)
                                .cancelable(false)
                                .positiveButton(R.string.people_share_error_retry)
                                .show()
                    }
                }
                else -> {

                }
            }
        }

    }

    /**
     * INVISIBLE keeps each view's layout space, so the bar and the button swap in place without
     * moving other views.
     */
    private fun toggleLoading(isLoading: Boolean){
        binding.sendInviteButton.visibility = if(isLoading) View.INVISIBLE else View.VISIBLE
        binding.loadingBar.visibility = if(isLoading) View.VISIBLE else View.INVISIBLE
        binding.entryEdit.isEnabled = !isLoading
    }

}
