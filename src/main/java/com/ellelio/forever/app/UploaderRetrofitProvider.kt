/*
 * Builds a ForeverRetrofit from the scope's Android context and the same base address that
 * ForeverRetrofitProvider uses, but passes true as the final flag where that provider passes
 * false.
 */
package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UploaderRetrofitProvider : (Scope, DefinitionParameters) -> ForeverRetrofit {

    override fun invoke(scope: Scope, params: DefinitionParameters): ForeverRetrofit =
        ForeverRetrofit("https://www.memories.example", scope.androidContext(), true)
}
