/*
 * Holds a Koin scope, an optional qualifier and an optional parameter supplier, and acts as a
 * no-argument function that resolves an IDocumentPagesRepository.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.repositories.documentpages.IDocumentPagesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class `LightboxViewModel$special$$inlined$inject$default$6`(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : Lambda<IDocumentPagesRepository>(0), Function0<IDocumentPagesRepository> {
    override fun invoke(): IDocumentPagesRepository {
        // The type is looked up in the scope only when this is called, and it is looked up again
        // on every call.
        return scope.get(IDocumentPagesRepository::class, qualifier, parameters)
    }
}
