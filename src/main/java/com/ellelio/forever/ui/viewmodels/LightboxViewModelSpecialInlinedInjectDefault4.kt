/*
 * Binds a Koin scope, an optional qualifier and an optional parameter supplier into a no-argument
 * function that returns an IFileSearchRepository.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.forever.repositories.filesearch.IFileSearchRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class `LightboxViewModel$special$$inlined$inject$default$4`(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : Lambda<IFileSearchRepository>(0), Function0<IFileSearchRepository> {
    override fun invoke(): IFileSearchRepository {
        // Each call resolves the type from the scope, and null qualifier or parameters are passed
        // on as they are.
        return scope.get(IFileSearchRepository::class, qualifier, parameters)
    }
}
