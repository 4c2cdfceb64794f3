/*
 * Supplies Koin with a factory for the order-history repository, built from the product service
 * and appThreads in the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.orderhistory.IOrderHistoryRepository
import com.ellelio.forever.repositories.orderhistory.OrderHistoryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OrderHistoryRepositoryDefinition : Function2<Scope, DefinitionParameters, IOrderHistoryRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IOrderHistoryRepository {
        // Each argument is looked up by its declared type when this definition runs.
        return OrderHistoryRepository(
            productService = scope.get(),
            appThreads = scope.get(),
        )
    }
}
