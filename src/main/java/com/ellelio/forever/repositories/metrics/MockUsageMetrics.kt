/*
 * No-op IUsageMetrics. Every tracking call does nothing and the broadcast flag is ignored, so
 * nothing is ever recorded.
 */
package com.ellelio.forever.repositories.metrics

import com.ellelio.forever.repositories.metrics.UsageMetricsUtil.UsageEvent

class MockUsageMetrics : IUsageMetrics {

    override fun trackSignIn(success: Boolean, isMember: Boolean) {}

    override fun trackSignUp() {}

    override fun publishEvent(event: UsageEvent, properties: HashMap<String, String>?) {}

    override fun publishEvent(event: UsageEvent, vararg keyValueProperties: String) {}

    override fun createMap(vararg keyValuePairs: String): HashMap<String, String> {
        // Returns a new empty map even when valid key-value pairs are passed.
        return hashMapOf()
    }

    override fun setBroadcastEvent(broadcast: Boolean) {
    }
}
