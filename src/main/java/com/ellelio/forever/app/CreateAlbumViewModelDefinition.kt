/*
 * Creates a CreateAlbumViewModel from a caller-supplied ConstructorParams object and the account
 * repository resolved from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.forever.ui.viewmodels.CreateAlbumViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateAlbumViewModelDefinition :
    Function2<Scope, DefinitionParameters, CreateAlbumViewModel> {
    /**
     * The caller must pass a CreateAlbumViewModel.ConstructorParams as the first parameter,
     * otherwise component1 fails.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): CreateAlbumViewModel =
        CreateAlbumViewModel(
            params = parameters.component1<CreateAlbumViewModel.ConstructorParams>(),
            accountRepository = scope.get<IForeverAccountRepository>()
        )
}
