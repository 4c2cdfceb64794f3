/*
 * Builds an AlbumSearchViewModel from three repositories looked up in the Koin scope; the object
 * is typed as the Scope-plus-parameters function that Koin expects for a definition.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.forever.repositories.albumssearch.IAlbumsSearchRepository
import com.ellelio.forever.ui.viewmodels.AlbumSearchViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlbumSearchViewModelDefinition : Function2<Scope, DefinitionParameters, AlbumSearchViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AlbumSearchViewModel {
        // Definition parameters are ignored, and each get fails if the scope has no binding for
        // that interface.
        return AlbumSearchViewModel(
                scope.get<IAlbumsSearchRepository>(),
                scope.get<IForeverAccountRepository>(),
                scope.get<ISettingsRepository>()
        )
    }
}
