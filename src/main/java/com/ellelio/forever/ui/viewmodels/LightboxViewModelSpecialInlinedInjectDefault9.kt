/*
 * Holds a Koin scope, an optional qualifier and an optional parameter supplier, and serves as a
 * zero-argument function that returns an IFavoritesRepository.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.repositories.favorites.IFavoritesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class `LightboxViewModel$special$$inlined$inject$default$9`(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : Lambda<IFavoritesRepository>(0), Function0<IFavoritesRepository> {
    override fun invoke(): IFavoritesRepository {
        // Every call resolves the type anew from the scope, using the stored qualifier and
        // parameters.
        return scope.get(IFavoritesRepository::class, qualifier, parameters)
    }
}
