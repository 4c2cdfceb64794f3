/*
 * Builds a TagContentViewModel from two caller-supplied strings, the tag name and tag id, followed
 * by ten dependencies resolved from the Koin scope by type.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.TagContentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object TagContentViewModelFactory : Function2<Scope, DefinitionParameters, TagContentViewModel> {
    override fun invoke(scope: Scope, params: DefinitionParameters): TagContentViewModel {
        // Name comes first and id second; both are Strings, so callers swapping them would compile
        // but hand the view model mismatched values.
        val tagName = params.component1<String>()
        val tagId = params.component2<String>()
        return TagContentViewModel(
            tagName, tagId,
            scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(), scope.get()
        )
    }
}
