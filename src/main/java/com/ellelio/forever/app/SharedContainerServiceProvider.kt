/*
 * Creates the SharedContainerService Retrofit proxy for Koin by resolving the unqualified
 * ForeverRetrofit from the requesting scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.SharedContainerService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedContainerServiceProvider: (Scope, DefinitionParameters) -> SharedContainerService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedContainerService  {
        // The parameters are not read, so every caller gets the same kind of proxy for a given
        // scope.
        return scope.get<ForeverRetrofit>().retrofit().create(SharedContainerService::class.java)
    }
}
