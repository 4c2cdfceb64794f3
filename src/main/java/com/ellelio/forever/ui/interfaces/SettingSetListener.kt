/*
 * Callback that receives the usage event tied to a setting once set.
 */
package com.ellelio.forever.ui.interfaces

import com.ellelio.forever.repositories.metrics.UsageMetricsUtil

interface SettingSetListener {
    fun onSettingSet(key: UsageMetricsUtil.UsageEvent)
}
