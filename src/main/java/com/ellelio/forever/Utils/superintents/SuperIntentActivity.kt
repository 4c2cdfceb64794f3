package com.ellelio.forever.Utils.superintents

import android.app.Activity

/**
 * SuperIntentActivity is an alternative Activity class to allow
 * intents between activities to contain any sort of object,
 * object only has to be passed synchronously
 */
class SuperIntentActivity: Activity() {

    /**
     * A new wrapper on every access. With no intent there are no keys, so nothing is removed.
     */
    val superIntent: SuperIntent
        get() = intent?.let {
            SuperIntent(it)
        } ?: SuperIntent()

    override fun finish() {
        superIntent.onActivityFinished()
        super.finish()
    }

}
