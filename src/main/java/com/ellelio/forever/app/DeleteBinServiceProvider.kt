/*
 * Creates the DeleteBinService Retrofit proxy for Koin from the unqualified ForeverRetrofit
 * available in the requesting scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.DeleteBinService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeleteBinServiceProvider: (Scope, DefinitionParameters) -> DeleteBinService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteBinService {
        // Resolution fails here if the scope holds no unqualified ForeverRetrofit.
        return scope.get<ForeverRetrofit>().retrofit().create(DeleteBinService::class.java)
    }
}
