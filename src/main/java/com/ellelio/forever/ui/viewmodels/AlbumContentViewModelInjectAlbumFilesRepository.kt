/*
 * Supplies an IAlbumFilesRepository lazily: each invoke asks the captured Koin scope for one,
 * using the stored qualifier and parameters.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

private class AlbumContentViewModelInjectAlbumFilesRepository(private val scope: Scope, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?): Function0<IAlbumFilesRepository> {
    /**
     * No instance is cached here, so scoping rules decide reuse.
     */
    override fun invoke(): IAlbumFilesRepository = scope.get(qualifier, parameters)
}
