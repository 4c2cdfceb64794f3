/*
 * Supplies a LibraryFileDao by resolving the MemoryDatabase from the Koin scope and returning the
 * DAO that database hands out, so no separate DAO instance is constructed here.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.libraryFiles.LibraryFileDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LibraryFileDaoFactory : Function2<Scope, DefinitionParameters, LibraryFileDao> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LibraryFileDao {
        return scope.get<MemoryDatabase>().libraryFileDao()
    }
}
