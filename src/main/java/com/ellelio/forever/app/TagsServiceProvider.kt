/*
 * Creates the TagsService Retrofit proxy for Koin from the unqualified ForeverRetrofit resolved in
 * the calling scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.TagsService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TagsServiceProvider: (Scope, DefinitionParameters) -> TagsService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TagsService {
        // No qualifier is given, so the lookup uses the default client.
        return scope.get<ForeverRetrofit>().retrofit().create(TagsService::class.java)
    }
}
