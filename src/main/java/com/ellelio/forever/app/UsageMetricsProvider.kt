/*
 * Supplies IUsageMetrics as a UsageMetricsUtil built from the Koin scope's Android context; every
 * call to invoke constructs a new instance, and the definition parameters are unused.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.metrics.UsageMetricsUtil
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UsageMetricsProvider : (Scope, DefinitionParameters) -> IUsageMetrics {

    override fun invoke(scope: Scope, params: DefinitionParameters): IUsageMetrics =
        UsageMetricsUtil(scope.androidContext())
}
