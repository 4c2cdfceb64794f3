/*
 * Builds a LightboxViewModel from a caller-supplied ConstructorParams and seven scope-resolved
 * dependencies covering account, library files, downloads, sharing, images, settings and threads.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.image.IImageRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.Utils.ForeverDownloadManager
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.ui.viewmodels.LightboxViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LightboxViewModelDefinition :
    Function2<Scope, DefinitionParameters, LightboxViewModel> {
    /**
     * The first definition parameter must be a LightboxViewModel.ConstructorParams. The other
     * dependencies are looked up by type, and ForeverDownloadManager is requested as a concrete
     * class, so it must be registered under that exact type.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): LightboxViewModel =
        LightboxViewModel(
            params = parameters.component1<LightboxViewModel.ConstructorParams>(),
            accountRepository = scope.get<IForeverAccountRepository>(),
            libraryFileRepository = scope.get<ILibraryFileRepository>(),
            downloadManager = scope.get<ForeverDownloadManager>(),
            sharingManager = scope.get<ISharingManager>(),
            imageRepository = scope.get<IImageRepository>(),
            settingsRepository = scope.get<ISettingsRepository>(),
            appThreads = scope.get<IAppThreads>()
        )
}
