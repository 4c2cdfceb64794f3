/*
 * Captures a Koin scope, an optional qualifier and an optional parameter supplier, and works as a
 * no-argument function that returns an ISharedFileRepository.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.forever.repositories.sharedfile.ISharedFileRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class `LightboxViewModel$special$$inlined$inject$default$8`(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : Lambda<ISharedFileRepository>(0), Function0<ISharedFileRepository> {
    override fun invoke(): ISharedFileRepository {
        // The scope is asked only when this is called, and it is asked again on each later call.
        return scope.get(ISharedFileRepository::class, qualifier, parameters)
    }
}
