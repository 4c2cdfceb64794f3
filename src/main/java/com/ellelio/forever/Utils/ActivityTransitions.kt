package com.ellelio.forever.Utils

import android.app.Activity
import android.transition.Slide
import android.transition.Transition
import android.view.Gravity

/**
 * Window transitions an activity can use when it enters or exits.
 */
enum class ActivityTransitions {
    SLIDE;

    fun create(): Transition = when (this) {
        SLIDE -> Slide(Gravity.END).apply {
            // The status and navigation bars stay in place while the content slides.
            excludeTarget(android.R.id.statusBarBackground, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
        }
    }
}

fun setEnterTransition(activity: Activity, transition: ActivityTransitions) {
    activity.window.enterTransition = transition.create()
}

fun setExitTransition(activity: Activity, transition: ActivityTransitions) {
    activity.window.exitTransition = transition.create()
}

@JvmName("setEnterTransitionOnActivity")
fun Activity.setEnterTransition(transition: ActivityTransitions) = setEnterTransition(this, transition)

@JvmName("setExitTransitionOnActivity")
fun Activity.setExitTransition(transition: ActivityTransitions) = setExitTransition(this, transition)
