/*
 * Builds an AlbumSelectionViewModel by combining two caller-supplied parameters with the account
 * repository, the settings repository and the thread helpers, all resolved from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.models.album.AlbumMeta
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.ui.viewmodels.AlbumSelectionViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlbumSelectionViewModelDefinition :
    Function2<Scope, DefinitionParameters, AlbumSelectionViewModel> {
    /**
     * The parameters are positional. The first must be the parent AlbumMeta, and the second is the
     * set of ids to filter out, typed by the constructor's filterOutIds argument. A missing or
     * mistyped value makes creation fail.
     */
    override operator fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): AlbumSelectionViewModel =
        AlbumSelectionViewModel(
            parentAlbum = parameters.component1<AlbumMeta>(),
            filterOutIds = parameters.component2(),
            accountRepository = scope.get<IForeverAccountRepository>(),
            settingsRepository = scope.get<ISettingsRepository>(),
            appThreads = scope.get<IAppThreads>()
        )
}
