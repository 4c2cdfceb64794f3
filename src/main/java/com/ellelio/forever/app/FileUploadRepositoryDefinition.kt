/*
 * Supplies Koin with a factory for the file-upload repository, combining the Android context with
 * two dependencies from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.fileupload.FileUploadRepository
import com.ellelio.forever.repositories.fileupload.IFileUploadRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FileUploadRepositoryDefinition : Function2<Scope, DefinitionParameters, IFileUploadRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IFileUploadRepository {
        // The context is the one registered when Koin was started, not an ordinary definition in
        // the scope.
        return FileUploadRepository(
            context = scope.androidContext(),
            uploadService = scope.get(),
            appThreads = scope.get(),
        )
    }
}
