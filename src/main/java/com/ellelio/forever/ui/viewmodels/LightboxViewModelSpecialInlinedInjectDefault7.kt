/*
 * Pairs a Koin scope with an optional qualifier and an optional parameter supplier, and exposes
 * them as a zero-argument function that returns an ISharedTagContentRepository.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.forever.repositories.sharedtagcontent.ISharedTagContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class `LightboxViewModel$special$$inlined$inject$default$7`(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : Lambda<ISharedTagContentRepository>(0), Function0<ISharedTagContentRepository> {
    override fun invoke(): ISharedTagContentRepository {
        // Each invocation runs a fresh scope lookup, and the constructor's nullable qualifier and
        // parameters are forwarded without change.
        return scope.get(ISharedTagContentRepository::class, qualifier, parameters)
    }
}
