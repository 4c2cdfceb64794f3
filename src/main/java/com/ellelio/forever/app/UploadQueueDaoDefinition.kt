/*
 * Supplies the UploadQueueDao binding by resolving the DiskDatabase from the scope and calling its
 * uploadQueueDao accessor.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.DiskDatabase
import com.ellelio.base.data.dao.uploadqueue.UploadQueueDao

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UploadQueueDaoDefinition :
    Function2<Scope, DefinitionParameters, UploadQueueDao> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): UploadQueueDao =
        scope.get<DiskDatabase>().uploadQueueDao()
}
