/*
 * Supplies Koin with a SplashScreenViewModel made from the account repository, the settings
 * repository and the thread helper, all resolved in the calling scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.ui.viewmodels.SplashScreenViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SplashScreenViewModelDefinition : Function2<Scope, DefinitionParameters, SplashScreenViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SplashScreenViewModel {
        // Nothing here reads the definition parameters, so the view model can be requested without
        // any.
        return SplashScreenViewModel(
                scope.get<IForeverAccountRepository>(),
                scope.get<ISettingsRepository>(),
                scope.get<IAppThreads>()
        )
    }
}
