/*
 * Supplies Koin with a factory for the product repository, whose only dependency is the product
 * service resolved from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.purchases.IProductRepository
import com.ellelio.forever.repositories.purchases.ProductRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProductRepositoryDefinition : Function2<Scope, DefinitionParameters, IProductRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IProductRepository {
        // The same product service type is also fetched by the order-history definition.
        return ProductRepository(
            productService = scope.get(),
        )
    }
}
