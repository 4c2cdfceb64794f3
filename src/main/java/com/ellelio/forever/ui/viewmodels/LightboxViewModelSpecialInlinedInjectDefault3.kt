/*
 * Keeps a Koin scope, an optional qualifier and an optional parameter supplier, and serves as a
 * zero-argument function that returns an ITagContentRepository.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.repositories.tagcontent.ITagContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class `LightboxViewModel$special$$inlined$inject$default$3`(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : Lambda<ITagContentRepository>(0), Function0<ITagContentRepository> {
    override fun invoke(): ITagContentRepository {
        // The scope resolves the type only when this runs, and it resolves it again on each call.
        return scope.get(ITagContentRepository::class, qualifier, parameters)
    }
}
