/*
 * Creates a MetaDataViewModel from a caller-supplied ConstructorParams together with the account
 * repository, image repository and thread helpers taken from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.ui.viewmodels.MetaDataViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MetaDataViewModelDefinition :
    Function2<Scope, DefinitionParameters, MetaDataViewModel> {
    /**
     * Only the first parameter is read, and it must be a MetaDataViewModel.ConstructorParams. Any
     * extra parameters are ignored.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): MetaDataViewModel =
        MetaDataViewModel(
            params = parameters.component1<MetaDataViewModel.ConstructorParams>(),
            accountRepository = scope.get<IForeverAccountRepository>(),
            imageRepository = scope.get<IImageRepository>(),
            appThreads = scope.get<IAppThreads>()
        )
}
