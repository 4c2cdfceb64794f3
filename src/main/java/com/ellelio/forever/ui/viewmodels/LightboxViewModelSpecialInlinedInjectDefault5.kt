/*
 * Stores a Koin scope, an optional qualifier and an optional parameter supplier so that calling
 * this zero-argument function returns an ISharedContainerRepository from that scope.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.forever.repositories.sharedcontainer.ISharedContainerRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class `LightboxViewModel$special$$inlined$inject$default$5`(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : Lambda<ISharedContainerRepository>(0), Function0<ISharedContainerRepository> {
    override fun invoke(): ISharedContainerRepository {
        // Resolution waits for this call and happens again on each call, always with the stored
        // qualifier and parameters.
        return scope.get(ISharedContainerRepository::class, qualifier, parameters)
    }
}
