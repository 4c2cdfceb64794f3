/*
 * Builds a RegisterViewModel for Koin from the same six dependency types that the login definition
 * uses, each looked up in the current scope; parameters passed at request time are ignored.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.repositories.sharedpreferences.ISharedPreferencesRepository
import com.ellelio.forever.ui.viewmodels.RegisterViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegisterViewModelDefinition : Function2<Scope, DefinitionParameters, RegisterViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegisterViewModel {
        // Settings and threads come second and third here, unlike in the login definition, because
        // the arguments follow RegisterViewModel's own constructor order.
        return RegisterViewModel(
                scope.get<IForeverAccountRepository>(),
                scope.get<ISettingsRepository>(),
                scope.get<IAppThreads>(),
                scope.get<IUsageMetrics>(),
                scope.get<ISharedPreferencesRepository>(),
                scope.get<INotificationsRepository>()
        )
    }
}
