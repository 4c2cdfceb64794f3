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
    override fun invoke(p1: Scope, p2: DefinitionParameters): ITagsRepository {
        // TagFilesDao is also passed to LibraryFileRepository, so both use whatever instance Koin
        // resolves. CursorsDao is likewise resolved by type and passed last.
        return TagsRepository(
                p1.get<TagsService>(),
                p1.get<TagsDao>(),
                p1.get<TagFilesDao>(),
                p1.get<IForeverAccountRepository>(),
                p1.get<IAppThreads>(),
                p1.get<CursorsDao>()
        )
    }
}
