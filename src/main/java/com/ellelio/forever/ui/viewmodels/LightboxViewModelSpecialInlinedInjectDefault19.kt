/*
 * Holds a Koin scope, an optional qualifier and an optional parameter supplier, and acts as a
 * no-argument function that yields an IFilteredLibraryRepository.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.repositories.memories.IFilteredLibraryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class `LightboxViewModel$special$$inlined$inject$default$19`(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : Lambda<IFilteredLibraryRepository>(0), Function0<IFilteredLibraryRepository> {
    override fun invoke(): IFilteredLibraryRepository {
        // Each call asks the scope again, and the nullable qualifier and parameters are passed on
        // unchanged.
        return scope.get(IFilteredLibraryRepository::class, qualifier, parameters)
    }
}
