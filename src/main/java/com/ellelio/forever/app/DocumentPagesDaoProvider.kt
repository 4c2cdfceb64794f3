/*
 * Ignores the definition parameters, asks the Koin scope for MemoryDatabase and returns its
 * documentPagesDao(); resolution fails if no MemoryDatabase definition is registered.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.documentpages.DocumentPagesDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DocumentPagesDaoProvider : (Scope, DefinitionParameters) -> DocumentPagesDao {

    override fun invoke(scope: Scope, params: DefinitionParameters): DocumentPagesDao =
        scope.get<MemoryDatabase>().documentPagesDao()
}
