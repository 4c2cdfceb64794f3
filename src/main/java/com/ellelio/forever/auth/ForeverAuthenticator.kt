/*
 * Serves as the account-manager authenticator but never issues a token itself. Adding an account
 * and requesting a token both return a bundle that holds an Intent for LoginActivity, and that
 * Intent carries the caller's response object. For token requests, the Intent also carries the
 * email stored in the account's user data. Label lookup maps two known token types to fixed labels
 * and builds a generic label for any other type. Feature checks always answer false, and the
 * credential and property calls do nothing and return null.
 */
package com.ellelio.forever.auth

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.accounts.NetworkErrorException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.ellelio.base.repositories.account.ForeverAccountRepository
import com.ellelio.forever.ui.activities.LoginActivity

/**
 * This class is an implementation of AbstractAccountAuthenticator for Forever
 * authentication.
 */
class ForeverAuthenticator(private val context: Context) :
	AbstractAccountAuthenticator(context) {

	/**
	 * Template Intent for the login screen; each call works on its own copy, so extras set by one
	 * call do not reach other calls.
	 */
	private val authIntent = Intent(context, LoginActivity::class.java)

	@Throws(NetworkErrorException::class)
	override fun addAccount(response: AccountAuthenticatorResponse, accountType: String, authTokenType: String, requiredFeatures: Array<String>,
							options: Bundle): Bundle {
		Log.d(TAG, "Adding account of type $accountType with auth token type $authTokenType")
		val intent = Intent(authIntent)
		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
		val bundle = Bundle()
		// A bundle with KEY_INTENT instead of account data tells AccountManager to start the login
		// screen; the response extra put on the Intent is what lets that screen report back to the
		// caller.
		bundle.putParcelable(AccountManager.KEY_INTENT, intent)
		return bundle
	}

	@Throws(NetworkErrorException::class)
	override fun getAuthToken(response: AccountAuthenticatorResponse, account: Account, authTokenType: String, options: Bundle): Bundle {
		val am = AccountManager.get(context)
		// This is null when the account has no stored email, and then the email extra on the
		// Intent is null too.
		val email: String? = am.getUserData(account, ForeverAccountRepository.EMAIL_ADDRESS)

		val intent = Intent(authIntent)
		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)
		intent.putExtra(ForeverAccountRepository.EXTRA_EMAIL, email)

		val bundle = Bundle()
		bundle.putParcelable(AccountManager.KEY_INTENT, intent)
		return bundle
	}

	override fun getAuthTokenLabel(authTokenType: String): String {
		// Worked cases: an empty type gives "(Label)", and an unknown type "x" gives "x (Label)".
		return if (!TextUtils.isEmpty(authTokenType)) {
			when (authTokenType) {
				ForeverAccountRepository.AUTHTOKEN_TYPE_FULL_ACCESS -> ForeverAccountRepository.AUTHTOKEN_TYPE_FULL_ACCESS_LABEL
				ForeverAccountRepository.AUTHTOKEN_TYPE_READ_ONLY -> ForeverAccountRepository.AUTHTOKEN_TYPE_READ_ONLY_LABEL
				else -> "$authTokenType (Label)"
			}
		} else "(Label)"
	}

	@Throws(NetworkErrorException::class)
	override fun hasFeatures(response: AccountAuthenticatorResponse, account: Account, strings: Array<String>): Bundle {
		// No authenticator features are supported.
		val bundle = Bundle()
		// False is reported whatever the requested feature strings are, so the account never
		// matches a feature filter.
		bundle.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
		return bundle
	}

	@Throws(NetworkErrorException::class)
	override fun confirmCredentials(response: AccountAuthenticatorResponse, account: Account, options: Bundle): Bundle? {
		// Confirming credentials is not supported.
		Log.d(TAG, "Confirm credentials called and does nothing")
		return null
	}

	@Throws(NetworkErrorException::class)
	override fun updateCredentials(response: AccountAuthenticatorResponse, account: Account, authTokenType: String, options: Bundle): Bundle? {
		// Updating credentials is not supported.
		Log.d(TAG, "Update credentials called and does nothing")
		return null
	}

	override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle? {
		// Editing properties is not supported.
		Log.d(TAG, "Edit Properties called and does nothing")
		return null
	}

	companion object {
		private const val TAG = "ForeverAuthenticator"
	}
}
