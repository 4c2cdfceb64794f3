package com.ellelio.forever.Utils.superintents

import androidx.appcompat.app.AppCompatActivity

/**
 * SuperIntentAppCompatActivity is an alternative Activity class to allow
 * intents between activities to contain any sort of object,
 * object only has to be passed synchronously
 */
open class SuperIntentAppCompatActivity: AppCompatActivity() {

    /**
     * Rebuilt from the current intent on each access, so it holds that intent's keys.
     */
    val superIntent
        get() = SuperIntent(intent)

    /**
     * Drops the cached objects before finishing, so they are not held after this activity ends.
     */
    override fun finish() {
        superIntent.onActivityFinished()
        super.finish()
    }

}
