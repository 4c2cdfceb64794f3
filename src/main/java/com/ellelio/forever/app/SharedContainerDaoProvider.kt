/*
 * Asks the Koin scope for MemoryDatabase and returns its sharedContainerDao(); the object fits the
 * Koin definition function type, and the parameters it receives are ignored.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.sharedcontainer.SharedContainerDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedContainerDaoProvider : (Scope, DefinitionParameters) -> SharedContainerDao {

    override fun invoke(scope: Scope, params: DefinitionParameters): SharedContainerDao =
        scope.get<MemoryDatabase>().sharedContainerDao()
}
