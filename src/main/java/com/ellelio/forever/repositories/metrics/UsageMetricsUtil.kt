/*
 * Sends usage analytics to Firebase Analytics, where each sign-in, sign-up or UsageEvent becomes
 * one logEvent call with a Bundle of string parameters. A single broadcastEvent flag, true from
 * construction and changed only by setBroadcastEvent, gates every logging call, and events are
 * dropped silently while it is false. The vararg publishEvent builds a map with createMap and
 * hands it to the map overload, which copies the entries into the bundle and logs them under the
 * event's textValue.
 */
package com.ellelio.forever.repositories.metrics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class UsageMetricsUtil(context: Context) : IUsageMetrics {
    /**
     * Holding the application context keeps this instance from retaining a shorter-lived context
     * such as an Activity.
     */
    private val applicationContext: Context = context.applicationContext
    private val firebase = FirebaseAnalytics.getInstance(this.applicationContext)
    private var broadcastEvent = true
    override fun setBroadcastEvent(shouldBroadcast: Boolean) {
        broadcastEvent = shouldBroadcast
    }

    override fun trackSignIn(success: Boolean, isMember: Boolean) {
        // Failed sign-ins are never logged. isMember is sent as the string "true" or "false" under
        // the Membership parameter.
        if (broadcastEvent && success) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.METHOD, "Sign In")
            bundle.putString("Membership", isMember.toString())
            this.firebase.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
        }
    }

    override fun trackSignUp() {
        if (broadcastEvent) {
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.METHOD, "Sign Up")
            this.firebase.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle)
        }
    }

    override fun publishEvent(event: UsageEvent, vararg keyValueProperties: String) {
        // The spread operator forwards the array as varargs. Malformed input therefore becomes an
        // empty map, and the event is still logged.
        this.publishEvent(event, this.createMap(*keyValueProperties))
    }

    override fun publishEvent(event: UsageEvent, properties: HashMap<String, String>?) {
        if (broadcastEvent) {
            // fb
            val bundle = Bundle()
            // A null or empty map leaves the bundle empty, and the event is still logged with no
            // parameters.
            properties?.let {
                if (properties.size > 0) {
                    for ((key, value) in properties) {
                        bundle.putString(key, value)
                    }
                }
            }

            // The event name is the enum's textValue, so APP_LAUNCHED logs as
            // "user_funnel_app_launched".
            this.firebase.logEvent(event.textValue, bundle)
        }
    }



    override fun createMap(vararg keyValuePairs: String): HashMap<String, String> {
        val properties = hashMapOf<String, String>()
        // Only a non-empty, even-length list is used. For example, ("type", "over") gives
        // {type=over}, while ("type") or three strings give an empty map.
        if (keyValuePairs.size >= 2 && keyValuePairs.size % 2 == 0) {
            var i = 0
            while (i < keyValuePairs.size) {
                // If a key repeats, the later value overwrites the earlier one, so ("a", "1", "a",
                // "2") gives {a=2}.
                properties[keyValuePairs[i]] = keyValuePairs[i + 1]
                i += 2
            }
        }
        return properties
    }

    /**
     * Each constant carries the exact event name sent to Firebase through textValue.
     */
    enum class UsageEvent(val textValue: String) {
        USER_ONBOARDING("user_onboarded"),
        ONBOARDING_STARTED("onboarding_started"),
        ONBOARDING_BACKUP_EXECUTED("onboarding_backup_executed"),
        ONBOARDING_BACKUP_SKIPPED("onboarding_backup_skipped"),
        ONBOARDING_AUTOSYNC_ENABLED("onboarding_sync_turned_on"),
        ONBOARDING_AUTOSYNC_DISABLED("onboarding_sync_turned_off"),
        ONBOARDING_CELLULAR_ENABLED("onboarding_cellular_turned_on"),
        ONBOARDING_CELLULAR_DISABLED("onboarding_cellular_turned_off"),
        ONBOARDING_NOTIFICATIONS_ENABLED("onboarding_notifications_on"),
        ONBOARDING_NOTIFICATIONS_DISABLED("onboarding_notifications_off"),

        // New Funnel
        APP_LAUNCHED("user_funnel_app_launched"),
        GET_STARTED_TAPPED("new_funnel_get_started"),
        SIGN_IN_TAPPED("user_funnel_sign_in"),
        SIGN_UP_TAPPED("user_funnel_sign_up"),
        FUNNEL_COMPLETE("user_funnel_complete"),

        // Storage Limit metrics
        STORAGE_ALERT_DISPLAYED("storage_funnel_alert_displayed"),
        STORAGE_ALERT_DISPLAYED_NO_BUY("storage_funnel_alert_displayed_no_buy"),
        STORAGE_ALERT_DISMISSED("storage_funnel_alert_dismissed"),
        STORAGE_ALERT_TAPPED("storage_funnel_alert_add_tapped"),
        STORAGE_MANAGE_TAPPED("storage_funnel_manage_tapped"),
        STORAGE_BUY_TAPPED("storage_funnel_buy_tapped"),
        STORAGE_BUY_SUCCESS("storage_funnel_buy_success"),
        STORAGE_BUY_FAILURE("storage_funnel_buy_failed"),
        STORAGE_LEARN_MORE_TAPPED("storage_funnel_learn_more_tapped")
    }

    /**
     * A key and two values that fit the vararg publishEvent. For example, passing
     * StorageAlertTypeKey and StorageAlertType_LOW adds the property type=low.
     */
    companion object {
        const val StorageAlertTypeKey = "type"
        const val StorageAlertType_OVER = "over"
        const val StorageAlertType_LOW = "low"
    }
}
