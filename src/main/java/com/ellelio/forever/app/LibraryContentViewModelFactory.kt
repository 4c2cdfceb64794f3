/*
 * Builds a LibraryContentViewModel for Koin from nine scope lookups, each typed by the matching
 * constructor parameter; any of them lacking a definition makes creation fail, and definition
 * parameters are ignored.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.LibraryContentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LibraryContentViewModelFactory :
    Function2<Scope, DefinitionParameters, LibraryContentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LibraryContentViewModel {
        return LibraryContentViewModel(
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get()
        )
    }
}
