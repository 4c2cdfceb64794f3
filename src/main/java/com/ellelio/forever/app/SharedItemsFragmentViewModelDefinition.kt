/*
 * Produces a SharedItemsFragmentViewModel for Koin, resolving the shared-item, account and
 * settings repositories and the thread helper from the scope handed to invoke.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.shareditem.ISharedItemRepository
import com.ellelio.forever.ui.viewmodels.SharedItemsFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedItemsFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, SharedItemsFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SharedItemsFragmentViewModel {
        // Each call to invoke builds a new view model; whether Koin reuses it depends on how this
        // definition is registered.
        return SharedItemsFragmentViewModel(
                scope.get<ISharedItemRepository>(),
                scope.get<IForeverAccountRepository>(),
                scope.get<ISettingsRepository>(),
                scope.get<IAppThreads>()
        )
    }
}
