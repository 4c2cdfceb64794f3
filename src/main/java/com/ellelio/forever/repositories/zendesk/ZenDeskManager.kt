package com.ellelio.forever.repositories.zendesk

import android.content.Context
import com.ellelio.base.repositories.account.IForeverAccountRepository

/**
 * Gatekeeper for the Zendesk support screens (help centre, feedback requests). Callers open those
 * screens only once init has run. The support SDK served here needs no account keys or identity,
 * so init has nothing to configure beyond marking the manager ready.
 */
class ZenDeskManager(
    private val accountRepository: IForeverAccountRepository,
    private val context: Context
) {
    var isInitialized: Boolean = false
        private set

    fun init() {
        isInitialized = true
    }
}
