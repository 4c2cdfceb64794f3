/*
 * Supplies Koin with an AlbumsViewModel built from the account and settings repositories found in
 * the calling scope, and ignores any definition parameters.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.forever.ui.viewmodels.AlbumsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlbumsViewModelDefinition : Function2<Scope, DefinitionParameters, AlbumsViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlbumsViewModel {
        // Arguments are positional, so the get calls must follow the constructor's parameter
        // order.
        return AlbumsViewModel(
                scope.get<IForeverAccountRepository>(),
                scope.get<ISettingsRepository>()
        )
    }
}
