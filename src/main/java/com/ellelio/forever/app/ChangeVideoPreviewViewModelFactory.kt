/*
 * Builds a ChangeVideoPreviewViewModel from three caller-supplied values and four dependencies
 * resolved from the Koin scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.ChangeVideoPreviewViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ChangeVideoPreviewViewModelFactory : (Scope, DefinitionParameters) -> ChangeVideoPreviewViewModel {

    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): ChangeVideoPreviewViewModel {
        // Parameters are read by position, so callers must pass the Int file id, then the exhibit
        // id, then the account id; swapping the two strings would still compile but feed the wrong
        // values.
        val libraryFileId = parameters.component1<Int>()
        val exhibitId: String = parameters.component2()
        val accountId: String = parameters.component3()
        return ChangeVideoPreviewViewModel(
            libraryFileId,
            exhibitId,
            accountId,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
