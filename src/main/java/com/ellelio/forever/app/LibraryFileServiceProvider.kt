/*
 * Resolves ForeverRetrofit from the Koin scope by type, with no qualifier, and has its retrofit()
 * create the LibraryFileService interface implementation; the definition parameters are not used.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.LibraryFileService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LibraryFileServiceProvider : (Scope, DefinitionParameters) -> LibraryFileService {

    override fun invoke(scope: Scope, params: DefinitionParameters): LibraryFileService =
        scope.get<ForeverRetrofit>().retrofit().create(LibraryFileService::class.java)
}
