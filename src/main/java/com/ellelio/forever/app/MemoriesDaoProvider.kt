/*
 * Returns memoriesDao() from the MemoryDatabase resolved by the Koin scope; the definition
 * parameters are unused, and a missing MemoryDatabase definition makes resolution fail.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.memories.MemoriesDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MemoriesDaoProvider : (Scope, DefinitionParameters) -> MemoriesDao {

    override fun invoke(scope: Scope, params: DefinitionParameters): MemoriesDao {
        return scope.get<MemoryDatabase>().memoriesDao()
    }
}
