package com.ellelio.forever.app

import com.ellelio.base.data.dao.albumFiles.AlbumFilesDao
import com.ellelio.base.data.dao.cursors.CursorsDao
import com.ellelio.base.data.dao.favorites.FavoriteDao
import com.ellelio.base.data.dao.libraryFiles.LibraryFileDao
import com.ellelio.base.data.dao.memories.MemoriesDao
import com.ellelio.base.data.dao.recentUploads.RecentUploadsDao
import com.ellelio.base.data.dao.tagFiles.TagFilesDao
import com.ellelio.base.network.retrofit.service.LibraryFileService
import com.ellelio.base.network.retrofit.service.SharedContainerService
import com.ellelio.base.repositories.account.IForeverAccountRepository
import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository
import com.ellelio.base.repositories.libraryfile.LibraryFileRepository
import com.ellelio.base.repositories.settings.ISettingsRepository
import com.ellelio.base.utils.IAppThreads

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * This definition has the widest dependency set here: two services, seven DAOs, and the settings
 * and account repositories.
 */
internal object LibraryFileRepositoryDefinition : Function2<Scope, DefinitionParameters, ILibraryFileRepository> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): ILibraryFileRepository {
        // Creating this also resolves ISettingsRepository and IForeverAccountRepository with their
        // own dependencies. A missing definition anywhere in that chain fails this creation.
        return LibraryFileRepository(
                p1.get<LibraryFileService>(),
                p1.get<SharedContainerService>(),
                p1.get<LibraryFileDao>(),
                p1.get<FavoriteDao>(),
                p1.get<TagFilesDao>(),
                p1.get<AlbumFilesDao>(),
                p1.get<RecentUploadsDao>(),
                p1.get<MemoriesDao>(),
                p1.get<ISettingsRepository>(),
                p1.get<IForeverAccountRepository>(),
                p1.get<IAppThreads>(),
                p1.get<CursorsDao>()
        )
    }
}
