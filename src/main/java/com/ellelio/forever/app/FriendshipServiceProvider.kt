/*
 * Creates the FriendshipService Retrofit proxy for Koin using the unqualified ForeverRetrofit
 * found in the calling scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.FriendshipService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object FriendshipServiceProvider: (Scope, DefinitionParameters) -> FriendshipService  {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FriendshipService  {
        // The parameters are ignored, so the result depends only on which ForeverRetrofit the
        // scope returns.
        return scope.get<ForeverRetrofit>().retrofit().create(FriendshipService::class.java)
    }
}
