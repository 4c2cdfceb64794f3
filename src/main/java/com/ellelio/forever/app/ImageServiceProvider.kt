/*
 * Creates the ImageService Retrofit proxy for Koin from the unqualified ForeverRetrofit resolved
 * in the requesting scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.ImageService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ImageServiceProvider : (Scope, DefinitionParameters) -> ImageService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ImageService {
        // The scope lookup happens on each invocation, and the definition parameters go unused.
        return scope.get<ForeverRetrofit>().retrofit().create(ImageService::class.java)
    }
}
