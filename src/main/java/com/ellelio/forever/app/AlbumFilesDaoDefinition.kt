/*
 * Supplies the AlbumFilesDao binding by resolving the MemoryDatabase from the scope and asking it
 * for the DAO on each invocation.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.albumFiles.AlbumFilesDao

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlbumFilesDaoDefinition :
    Function2<Scope, DefinitionParameters, AlbumFilesDao> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): AlbumFilesDao =
        scope.get<MemoryDatabase>().AlbumFilesDao()
}
