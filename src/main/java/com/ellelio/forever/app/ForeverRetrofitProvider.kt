package com.ellelio.forever.app

import com.ellelio.base.network.retrofit.ForeverRetrofit
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ForeverRetrofitProvider : (Scope, DefinitionParameters) -> ForeverRetrofit {

    /**
     * Same base address as UploaderRetrofitProvider; the two differ only in the final flag.
     */
    override fun invoke(scope: Scope, params: DefinitionParameters): ForeverRetrofit =
        ForeverRetrofit("https://www.memories.example", scope.androidContext(), false)
}
