/*
 * Creates the FileUploadService Retrofit proxy for Koin from the ForeverRetrofit bound to the
 * "Uploader" qualifier.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.FileUploadService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object FileUploadServiceProvider: (Scope, DefinitionParameters) -> FileUploadService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FileUploadService {
        // This lookup uses the same "Uploader" client as AlbumService rather than the default one,
        // so changes to that client affect both services.
        return scope.get<ForeverRetrofit>(named("Uploader")).retrofit().create(FileUploadService::class.java)
    }
}
