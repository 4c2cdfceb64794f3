/*
 * Supplies the delete-bin DAO by resolving MemoryDatabase from the scope and returning its
 * deleteBinDao(). Any parameters passed in are ignored.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.deleteBin.DeleteBinDao

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteBinDaoDefinition : (Scope, DefinitionParameters) -> DeleteBinDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DeleteBinDao =
        scope.get<MemoryDatabase>().deleteBinDao()
}
