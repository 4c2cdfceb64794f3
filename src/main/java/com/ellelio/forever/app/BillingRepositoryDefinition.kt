/*
 * Supplies Koin with a factory for the billing repository, wiring in the Android context and three
 * dependencies from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.billing.BillingRepository
import com.ellelio.forever.repositories.billing.IBillingRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object BillingRepositoryDefinition : Function2<Scope, DefinitionParameters, IBillingRepository> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): IBillingRepository {
        // androidContext() returns the context registered when Koin was started, and Koin throws
        // if none was registered.
        return BillingRepository(
            applicationContext = scope.androidContext(),
            productRepository = scope.get(),
            appThreads = scope.get(),
            usageMetrics = scope.get(),
        )
    }
}
