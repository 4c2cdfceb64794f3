package com.ellelio.forever.auth

import android.accounts.AbstractAccountAuthenticator
import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * A bound Service that instantiates the authenticator
 * when started.
 */
class ForeverAuthenticatorService : Service() {
	// Instance field that stores the authenticator object
	private var authenticator: AbstractAccountAuthenticator? = null

	/**
	 * onCreate runs before onBind, so the authenticator exists when the system binds. The
	 * application context avoids holding this Service.
	 */
	override fun onCreate() {
		super.onCreate()
		// Create a new authenticator object
		authenticator = ForeverAuthenticator(applicationContext)
	}

	/*
	 * When the system binds to this Service to make the RPC call
	 * return the authenticator's IBinder.
	 */
	override fun onBind(intent: Intent): IBinder? {
		return authenticator?.iBinder
	}
}
