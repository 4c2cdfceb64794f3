/*
 * Builds a document pages repository from one bundled ConstructorParams value plus a DAO, an image
 * repository, threads and a cursors DAO resolved from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.repositories.documentpages.DocumentPagesRepository
import com.ellelio.base.repositories.documentpages.IDocumentPagesRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DocumentPagesRepositoryDefinition : (Scope, DefinitionParameters) -> IDocumentPagesRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): IDocumentPagesRepository {
        // Unlike the positional definitions, the caller passes a single object. The first
        // parameter must therefore be a DocumentPagesRepository.ConstructorParams, and the
        // explicit type argument makes this read expect that type.
        val params = parameters.component1<DocumentPagesRepository.ConstructorParams>()
        return DocumentPagesRepository(
            params = params,
            documentPagesDao = scope.get(),
            imageRepository = scope.get(),
            appThreads = scope.get(),
            cursorsDao = scope.get(),
        )
    }
}
