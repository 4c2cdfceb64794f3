/*
 * Builds an OrderHistoryViewModel from two dependencies resolved from the Koin scope; injection
 * parameters are not used.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.OrderHistoryViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object OrderHistoryViewModelFactory : (Scope, DefinitionParameters) -> OrderHistoryViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): OrderHistoryViewModel {
        // Both arguments need matching definitions in a loaded module.
        return OrderHistoryViewModel(
            scope.get(),
            scope.get()
        )
    }
}
