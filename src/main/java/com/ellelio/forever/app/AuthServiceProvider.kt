/*
 * Creates the AuthService Retrofit proxy for Koin from the default, unqualified ForeverRetrofit
 * resolved in the calling scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.AuthService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AuthServiceProvider: (Scope, DefinitionParameters) -> AuthService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AuthService {
        // The definition parameters are never read.
        return scope.get<ForeverRetrofit>().retrofit().create(AuthService::class.java)
    }
}
