/*
 * Builds a TagSearchFragmentViewModel for Koin from five scope-resolved dependencies: the tag
 * search repository, settings, the tags repository, the account repository and the thread helper.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.repositories.tags.ITagsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.repositories.tagssearch.ITagSearchRepository
import com.ellelio.forever.ui.viewmodels.TagSearchFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TagSearchFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, TagSearchFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TagSearchFragmentViewModel {
        // ITagSearchRepository and ITagsRepository are requested as separate interface types, so
        // the scope must hold a binding for each of them.
        return TagSearchFragmentViewModel(
                scope.get<ITagSearchRepository>(),
                scope.get<ISettingsRepository>(),
                scope.get<ITagsRepository>(),
                scope.get<IForeverAccountRepository>(),
                scope.get<IAppThreads>()
        )
    }
}
