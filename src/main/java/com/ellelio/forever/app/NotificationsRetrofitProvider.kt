/*
 * Builds a ForeverRetrofit for the notifications host from the scope's Android context, with false
 * as the final flag; UploaderRetrofitProvider passes true and uses a different base address.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NotificationsRetrofitProvider : (Scope, DefinitionParameters) -> ForeverRetrofit {

    override fun invoke(scope: Scope, params: DefinitionParameters): ForeverRetrofit =
        ForeverRetrofit("https://notifications.memories.example", scope.androidContext(), false)
}
