/*
 * Builds an AllPhotosViewModel for Koin, filling all five constructor arguments with scope lookups
 * resolved by each parameter's declared type; definition parameters go unused.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.AllPhotosViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AllPhotosViewModelFactory : Function2<Scope, DefinitionParameters, AllPhotosViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AllPhotosViewModel {
        return AllPhotosViewModel(
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get()
        )
    }
}
