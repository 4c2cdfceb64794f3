/*
 * Works as a Koin definition function: it resolves MemoryDatabase from the scope and returns that
 * database's cursorsDao(), ignoring the parameters.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.cursors.CursorsDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object CursorsDaoProvider : (Scope, DefinitionParameters) -> CursorsDao {

    override fun invoke(scope: Scope, params: DefinitionParameters): CursorsDao =
        scope.get<MemoryDatabase>().cursorsDao()
}
