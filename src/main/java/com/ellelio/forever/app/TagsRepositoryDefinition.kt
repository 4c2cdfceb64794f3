/*
 * Builds the tags repository from the tags network service, the tags and tag-files DAOs, the
 * account repository, the thread provider and the cursors DAO. It exposes the result as
 * ITagsRepository.
 */
package com.ellelio.forever.app

import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.tagFiles.TagFilesDao
import com.ellelio.base.data.dao.tags.TagsDao
import com.ellelio.base.network.retrofit.service.TagsService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.tags.ITagsRepository
import com.ellelio.base.repositories.tags.TagsRepository
import com.ellelio.base.utils.IAppThreads

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TagsRepositoryDefinition : Function2<Scope, DefinitionParameters, ITagsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ITagsRepository {
        // The order must follow the TagsRepository constructor. TagFilesDao and CursorsDao are the
        // same types the library-file definition requests, so both repositories work against those
        // shared tables.
        return TagsRepository(
                scope.get<TagsService>(),
                scope.get<TagsDao>(),
                scope.get<TagFilesDao>(),
                scope.get<IForeverAccountRepository>(),
                scope.get<IAppThreads>(),
                scope.get<CursorsDao>()
        )
    }
}
