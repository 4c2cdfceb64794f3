/*
 * Asks the Koin scope for MemoryDatabase and returns its deviceFilesDao(); because the object has
 * the type (Scope, DefinitionParameters) -> DeviceFilesDao, it can be passed straight in as a Koin
 * definition.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.devicefiles.DeviceFilesDao
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object DeviceFilesDaoProvider : (Scope, DefinitionParameters) -> DeviceFilesDao {

    override fun invoke(scope: Scope, params: DefinitionParameters): DeviceFilesDao =
        scope.get<MemoryDatabase>().deviceFilesDao()
}
