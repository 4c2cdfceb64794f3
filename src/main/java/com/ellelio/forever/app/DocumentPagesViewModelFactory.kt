/*
 * Builds a DocumentPagesViewModel from a caller-supplied ConstructorParams and one dependency
 * resolved from the Koin scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.DocumentPagesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DocumentPagesViewModelFactory : (Scope, DefinitionParameters) -> DocumentPagesViewModel {

    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): DocumentPagesViewModel {
        val constructorParams: DocumentPagesViewModel.ConstructorParams = parameters.component1()
        // Each scope.get() infers its type from the matching constructor parameter, so that type
        // must be declared in a loaded module.
        return DocumentPagesViewModel(
            constructorParams,
            scope.get(),
        )
    }
}
