/*
 * Analytics contract covering sign-in and sign-up tracking, publishing a named UsageEvent with
 * string properties, and a flag that switches broadcasting on or off.
 */
package com.ellelio.forever.repositories.metrics

import com.ellelio.forever.repositories.metrics.UsageMetricsUtil.UsageEvent

interface IUsageMetrics {
    fun setBroadcastEvent(broadcast: Boolean)
    fun trackSignIn(success: Boolean, isMember: Boolean)
    fun trackSignUp()
    fun publishEvent(event: UsageEvent, properties: HashMap<String, String>?)
    /**
     * The varargs alternate key and value, in the form createMap expects.
     */
    fun publishEvent(event: UsageEvent, vararg keyValueProperties: String)
    fun createMap(vararg keyValuePairs: String): HashMap<String, String>
}
