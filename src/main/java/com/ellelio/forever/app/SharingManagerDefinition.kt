/*
 * Builds the sharing manager from the account repository, the Android context and the thread
 * provider, and exposes it as ISharingManager.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.repositories.sharing.SharingManager

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharingManagerDefinition : Function2<Scope, DefinitionParameters, ISharingManager> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISharingManager {
        // The account repository comes before the context here, the reverse of the context-first
        // order in the settings and ZenDesk definitions.
        return SharingManager(scope.get<IForeverAccountRepository>(), scope.androidContext(), scope.get<IAppThreads>())
    }
}
