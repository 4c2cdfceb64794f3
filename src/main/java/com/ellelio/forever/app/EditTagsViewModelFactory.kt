/*
 * Builds an EditTagsViewModel from a caller-supplied file id and four dependencies resolved from
 * the Koin scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.ui.viewmodels.EditTagsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object EditTagsViewModelFactory : (Scope, DefinitionParameters) -> EditTagsViewModel {

    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): EditTagsViewModel {
        // Here the file id is read as a String, so callers must pass a String even though
        // ChangeVideoPreviewViewModelFactory reads a similarly named id as Int.
        val libraryFileId: String = parameters.component1()
        return EditTagsViewModel(
            libraryFileId,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
