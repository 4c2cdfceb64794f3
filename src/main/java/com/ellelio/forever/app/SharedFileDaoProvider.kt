/*
 * Resolves MemoryDatabase from the Koin scope and returns the sharedFileDao() it exposes, ignoring
 * the definition parameters passed in by Koin.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.sharedfile.SharedFileDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedFileDaoProvider : (Scope, DefinitionParameters) -> SharedFileDao {

    override fun invoke(scope: Scope, params: DefinitionParameters): SharedFileDao =
        scope.get<MemoryDatabase>().sharedFileDao()

}
