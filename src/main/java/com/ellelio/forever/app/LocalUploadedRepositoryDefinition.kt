/*
 * Supplies Koin with a factory for the local-uploaded repository, which needs only a DAO and
 * appThreads from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.localuploaded.ILocalUploadedRepository
import com.ellelio.forever.repositories.localuploaded.LocalUploadedRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocalUploadedRepositoryDefinition : Function2<Scope, DefinitionParameters, ILocalUploadedRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ILocalUploadedRepository {
        // Both dependencies are resolved by type, so their Koin definitions must exist before this
        // one is invoked.
        return LocalUploadedRepository(
            localUploadedDao = scope.get(),
            appThreads = scope.get(),
        )
    }
}
