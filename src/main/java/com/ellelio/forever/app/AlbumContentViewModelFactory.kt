/*
 * Builds an AlbumContentViewModel for Koin from one caller-supplied ConstructorParams value plus
 * seven dependencies resolved from the current scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object AlbumContentViewModelFactory : (Scope, DefinitionParameters) -> AlbumContentViewModel {

    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): AlbumContentViewModel {
        // The first injection parameter must be a ConstructorParams; a missing or differently
        // typed value makes resolution fail.
        val constructorParams: AlbumContentViewModel.ConstructorParams = parameters.component1()
        return AlbumContentViewModel(
            constructorParams,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
