/*
 * Gives Koin a ForgotPasswordViewModel assembled from the account repository, usage metrics and
 * the app's thread helper, each resolved from the scope that runs the definition.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.metrics.IUsageMetrics
import com.ellelio.forever.ui.viewmodels.ForgotPasswordViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ForgotPasswordViewModelDefinition : Function2<Scope, DefinitionParameters, ForgotPasswordViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ForgotPasswordViewModel {
        // The definition parameters are not read, so any that the caller passes are dropped.
        return ForgotPasswordViewModel(
                scope.get<IForeverAccountRepository>(),
                scope.get<IUsageMetrics>(),
                scope.get<IAppThreads>()
        )
    }
}
