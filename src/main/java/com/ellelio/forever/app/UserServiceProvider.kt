/*
 * Resolves ForeverRetrofit by type from the Koin scope, with no qualifier, and has its retrofit()
 * create the UserService implementation; the definition parameters are ignored.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.UserService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserServiceProvider : (Scope, DefinitionParameters) -> UserService {

    override fun invoke(scope: Scope, params: DefinitionParameters): UserService =
        scope.get<ForeverRetrofit>().retrofit().create(UserService::class.java)
}
