/*
 * Builds a UserSearchViewModel from two scope-resolved dependencies, ignoring any injection
 * parameters.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.UserSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserSearchViewModelFactory : (Scope, DefinitionParameters) -> UserSearchViewModel {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): UserSearchViewModel {
        // Each get() resolves whatever definition matches the constructor parameter's type in the
        // current scope.
        return UserSearchViewModel(
            scope.get(),
            scope.get()
        )
    }
}
