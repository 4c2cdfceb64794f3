/*
 * Creates the download manager with the Android context and the account repository, both taken
 * from the Koin scope; the params argument is ignored.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.Utils.ForeverDownloadManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForeverDownloadManagerDefinition : Function2<Scope, DefinitionParameters, ForeverDownloadManager> {
    override fun invoke(scope: Scope, params: DefinitionParameters): ForeverDownloadManager {
        // androidContext() returns the Context that was registered with Koin at startup, so this
        // definition relies on the app having supplied one.
        val context = scope.androidContext()
        val foreverAccountRepository = scope.get<IForeverAccountRepository>()
        return ForeverDownloadManager(context, foreverAccountRepository)
    }
}
