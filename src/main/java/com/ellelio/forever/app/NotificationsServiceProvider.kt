/*
 * Creates the NotificationsService Retrofit proxy for Koin from the ForeverRetrofit registered
 * under the "Notification" qualifier.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import com.ellelio.base.network.retrofit.service.NotificationsService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NotificationsServiceProvider: (Scope, DefinitionParameters) -> NotificationsService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): NotificationsService {
        // This service is the only one in this group that uses the "Notification" client; the
        // others use the "Uploader" client or the unqualified one.
        return scope.get<ForeverRetrofit>(named("Notification")).retrofit().create(NotificationsService::class.java)
    }
}
