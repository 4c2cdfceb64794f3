/*
 * Gives Koin a TagsFragmentViewModel built from the tags, account and settings repositories and
 * the thread helper, all looked up in the scope passed to invoke.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.repositories.tags.ITagsRepository
import com.ellelio.base.utils.IAppThreads
import com.ellelio.forever.ui.viewmodels.TagsFragmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TagsFragmentViewModelDefinition : Function2<Scope, DefinitionParameters, TagsFragmentViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TagsFragmentViewModel {
        // Only the scope is used; a missing binding for any of the four types makes its get call
        // fail rather than pass null.
        return TagsFragmentViewModel(
                scope.get<ITagsRepository>(),
                scope.get<IForeverAccountRepository>(),
                scope.get<ISettingsRepository>(),
                scope.get<IAppThreads>()
        )
    }
}
