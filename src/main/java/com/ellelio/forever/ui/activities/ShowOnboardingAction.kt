/*
 * Wraps MainActivity.showOnboardingFlow as a no-argument function that can be passed as a
 * callback.
 */
package com.ellelio.forever.ui.activities

private class ShowOnboardingAction(val activity: MainActivity) : () -> Unit {

    override fun invoke() {
        activity.showOnboardingFlow()
    }
}
