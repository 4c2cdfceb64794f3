package com.ellelio.forever.Utils

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/**
 * Snackbars anchored to the activity's content view. Nothing is shown once the activity is
 * finishing, or while a fragment is not attached to one.
 */
fun safeSnack(activity: Activity, message: String, length: Int = Snackbar.LENGTH_SHORT) {
    if (activity.isFinishing) return
    activity.findViewById<View?>(android.R.id.content)?.let {
        Snackbar.make(it, message, length).show()
    }
}

/**
 * A long snackbar with a "Show" action; tapping anywhere on the snackbar runs the action too.
 */
fun safeSnack(activity: Activity, message: String, action: (View) -> Unit) {
    if (activity.isFinishing) return
    activity.findViewById<View?>(android.R.id.content)?.let {
        val snack = Snackbar.make(it, message, Snackbar.LENGTH_LONG)
        snack.setAction("Show", action)
        snack.view.isClickable = true
        snack.view.isFocusable = true
        snack.view.setOnClickListener(action)
        snack.show()
    }
}

fun safeSnack(fragment: Fragment, message: String, length: Int = Snackbar.LENGTH_SHORT) {
    fragment.activity?.let { safeSnack(it, message, length) }
}

fun safeSnack(fragment: Fragment, message: String, action: (View) -> Unit) {
    fragment.activity?.let { safeSnack(it, message, action) }
}

@JvmName("safeSnackOnActivity")
fun Activity.safeSnack(message: String, length: Int = Snackbar.LENGTH_SHORT) = safeSnack(this, message, length)

@JvmName("safeSnackActionOnActivity")
fun Activity.safeSnack(message: String, action: (View) -> Unit) = safeSnack(this, message, action)

@JvmName("safeSnackOnFragment")
fun Fragment.safeSnack(message: String, length: Int = Snackbar.LENGTH_SHORT) = safeSnack(this, message, length)

@JvmName("safeSnackActionOnFragment")
fun Fragment.safeSnack(message: String, action: (View) -> Unit) = safeSnack(this, message, action)
