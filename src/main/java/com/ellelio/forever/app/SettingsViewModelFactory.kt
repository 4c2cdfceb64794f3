/*
 * Builds a SettingsViewModel from four scope-resolved dependencies, reading no injection
 * parameters.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.SettingsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SettingsViewModelFactory : (Scope, DefinitionParameters) -> SettingsViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsViewModel {
        // Reordering the constructor's parameters needs no change here, since each get() is typed
        // by the parameter it fills.
        return SettingsViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
