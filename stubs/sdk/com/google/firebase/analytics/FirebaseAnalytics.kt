// Stand-in for Firebase Analytics (com.google.firebase.analytics), which no package registry
// serves. Only the members this app calls; events are written to the local log, nothing is sent.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.d(TAG, "$name $params")
    }

    object Event {
        const val LOGIN = "login"
        const val SIGN_UP = "sign_up"
    }

    object Param {
        const val METHOD = "method"
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"

        private val instance = FirebaseAnalytics()

        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
