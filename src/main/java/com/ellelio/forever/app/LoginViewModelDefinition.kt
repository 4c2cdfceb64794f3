/*
 * Creates the LoginViewModel for Koin from six scope-resolved dependencies: account, metrics,
 * shared preferences, threads, settings and notifications. The object is a plain Function2 of
 * Scope and DefinitionParameters, which is the form a Koin definition lambda takes, so it can be
 * registered in place of one.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import com.ellelio.forever.repositories.sharedpreferences.ISharedPreferencesRepository
import com.ellelio.forever.ui.viewmodels.LoginViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginViewModelDefinition : Function2<Scope, DefinitionParameters, LoginViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LoginViewModel {
        // The order must match the LoginViewModel constructor, which differs from the order
        // RegisterViewModel uses.
        return LoginViewModel(
                scope.get<IForeverAccountRepository>(),
                scope.get<IUsageMetrics>(),
                scope.get<ISharedPreferencesRepository>(),
                scope.get<IAppThreads>(),
                scope.get<ISettingsRepository>(),
                scope.get<INotificationsRepository>()
        )
    }
}
