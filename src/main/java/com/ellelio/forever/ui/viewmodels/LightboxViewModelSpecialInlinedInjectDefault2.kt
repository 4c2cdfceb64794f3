/*
 * Packs a Koin scope with an optional qualifier and parameter supplier into a zero-argument
 * function that yields an IAlbumFilesRepository when called.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class `LightboxViewModel$special$$inlined$inject$default$2`(
    private val scope: Scope,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : Lambda<IAlbumFilesRepository>(0), Function0<IAlbumFilesRepository> {
    override fun invoke(): IAlbumFilesRepository {
        // No lookup happens until invoke runs, and a second call looks the type up in the scope
        // again.
        return scope.get(IAlbumFilesRepository::class, qualifier, parameters)
    }
}
