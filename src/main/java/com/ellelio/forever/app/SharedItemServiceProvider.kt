/*
 * Creates the SharedItemService Retrofit proxy for Koin from the unqualified ForeverRetrofit held
 * by the calling scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.SharedItemService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedItemServiceProvider: (Scope, DefinitionParameters) -> SharedItemService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedItemService  {
        // The definition parameters are ignored, and resolution depends only on the scope's
        // ForeverRetrofit binding.
        return scope.get<ForeverRetrofit>().retrofit().create(SharedItemService::class.java)
    }
}
