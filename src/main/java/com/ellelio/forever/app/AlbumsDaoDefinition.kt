/*
 * Supplies the AlbumsDao binding by resolving the MemoryDatabase from the scope and asking it for
 * the DAO on each invocation.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.albums.AlbumsDao

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AlbumsDaoDefinition :
    Function2<Scope, DefinitionParameters, AlbumsDao> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): AlbumsDao =
        scope.get<MemoryDatabase>().AlbumsDao()
}
