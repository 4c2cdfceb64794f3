/*
 * Creates the AlbumService Retrofit proxy for Koin from the ForeverRetrofit registered under the
 * "Uploader" qualifier.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.AlbumService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object AlbumServiceProvider: (Scope, DefinitionParameters) -> AlbumService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlbumService {
        // Because of the named lookup, this service shares its client with FileUploadService
        // rather than with the default client.
        return scope.get<ForeverRetrofit>(named("Uploader")).retrofit().create(AlbumService::class.java)
    }
}
