/*
 * Creates a TodayViewAllViewModel from a caller-supplied ConstructorParams plus the library file
 * repository, sharing manager and account repository resolved from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.ui.viewmodels.TodayViewAllViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TodayViewAllViewModelDefinition :
    Function2<Scope, DefinitionParameters, TodayViewAllViewModel> {
    /**
     * The first definition parameter must be a TodayViewAllViewModel.ConstructorParams. A missing
     * or wrongly typed value fails at creation rather than later in the view model.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): TodayViewAllViewModel =
        TodayViewAllViewModel(
            params = parameters.component1<TodayViewAllViewModel.ConstructorParams>(),
            libraryFileRepository = scope.get<ILibraryFileRepository>(),
            sharingManager = scope.get<ISharingManager>(),
            accountRepository = scope.get<IForeverAccountRepository>()
        )
}
