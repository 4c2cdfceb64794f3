/*
 * Creates the AlbumContentService Retrofit proxy for Koin from the unqualified ForeverRetrofit in
 * the requesting scope. Neither the scope's other contents nor the definition parameters affect
 * the result.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.AlbumContentService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AlbumContentServiceProvider : (Scope, DefinitionParameters) -> AlbumContentService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlbumContentService {
        return scope.get<ForeverRetrofit>().retrofit().create(AlbumContentService::class.java)
    }
}
