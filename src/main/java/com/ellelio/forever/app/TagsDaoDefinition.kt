/*
 * Supplies the tags DAO by resolving MemoryDatabase from the scope and calling its tagsDao(). Any
 * passed parameters are ignored.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.MemoryDatabase
import com.ellelio.base.data.dao.tags.TagsDao

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TagsDaoDefinition : (Scope, DefinitionParameters) -> TagsDao {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TagsDao =
        scope.get<MemoryDatabase>().tagsDao()
}
