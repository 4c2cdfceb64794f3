/*
 * Creates the ProductService Retrofit proxy for Koin from the unqualified ForeverRetrofit
 * available in the calling scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.ProductService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ProductServiceProvider: (Scope, DefinitionParameters) -> ProductService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ProductService {
        // Lookup failures from the scope propagate to the Koin caller unchanged.
        return scope.get<ForeverRetrofit>().retrofit().create(ProductService::class.java)
    }
}
