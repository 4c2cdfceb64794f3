/*
 * Returns the DAO from MemoryDatabase's SharedItemsDao() accessor, which is capitalized unlike the
 * other accessors, after resolving the database through the Koin scope.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.shareditem.SharedItemsDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedItemsDaoProvider : (Scope, DefinitionParameters) -> SharedItemsDao {

    override fun invoke(scope: Scope, params: DefinitionParameters): SharedItemsDao =
        scope.get<MemoryDatabase>().SharedItemsDao()
}
