/*
 * Builds a ManageStorageViewModel entirely from scope-resolved dependencies; no injection
 * parameters are read, so any passed are ignored.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.ManageStorageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ManageStorageViewModelFactory : (Scope, DefinitionParameters) -> ManageStorageViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ManageStorageViewModel {
        // Each of the four arguments is resolved by the type of the constructor parameter it
        // fills.
        return ManageStorageViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
