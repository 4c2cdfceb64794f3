/*
 * Supplies the LocalUploadedDao binding by resolving the DiskDatabase from the scope, not the
 * MemoryDatabase, and calling its localUploadedDao accessor.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.DiskDatabase
import com.ellelio.base.data.dao.localuploaded.LocalUploadedDao

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LocalUploadedDaoDefinition :
    Function2<Scope, DefinitionParameters, LocalUploadedDao> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): LocalUploadedDao =
        scope.get<DiskDatabase>().localUploadedDao()
}
