/*
 * Creates a FileSearchViewModel entirely from scope-resolved services: file search, library files,
 * account and sharing. It needs nothing from the caller.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.forever.repositories.filesearch.IFileSearchRepository
import com.ellelio.forever.repositories.sharing.ISharingManager
import com.ellelio.forever.ui.viewmodels.FileSearchViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FileSearchViewModelDefinition :
    Function2<Scope, DefinitionParameters, FileSearchViewModel> {
    /**
     * The parameters argument is named it and is never read, so any parameters passed in are
     * ignored. If any of the four interfaces has no registered definition, resolution fails.
     */
    override operator fun invoke(
        scope: Scope,
        it: DefinitionParameters
    ): FileSearchViewModel =
        FileSearchViewModel(
            fileSearchRepository = scope.get<IFileSearchRepository>(),
            libraryFileRepository = scope.get<ILibraryFileRepository>(),
            accountRepository = scope.get<IForeverAccountRepository>(),
            sharingManager = scope.get<ISharingManager>()
        )
}
