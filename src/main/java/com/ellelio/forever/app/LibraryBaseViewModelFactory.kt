/*
 * Builds a LibraryBaseViewModel for Koin, taking all five constructor arguments from the scope by
 * declared type, so each must have a definition registered before injection.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.LibraryBaseViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LibraryBaseViewModelFactory : Function2<Scope, DefinitionParameters, LibraryBaseViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LibraryBaseViewModel {
        return LibraryBaseViewModel(
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
        )
    }
}
