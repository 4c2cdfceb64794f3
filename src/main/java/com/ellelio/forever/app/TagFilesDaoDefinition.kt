/*
 * Supplies the TagFilesDao binding by resolving the MemoryDatabase from the scope and calling its
 * tagFilesDao accessor on each invocation.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.tagFiles.TagFilesDao

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TagFilesDaoDefinition :
    Function2<Scope, DefinitionParameters, TagFilesDao> {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): TagFilesDao =
        scope.get<MemoryDatabase>().tagFilesDao()
}
