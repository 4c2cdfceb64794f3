/*
 * Builds the library-file repository, the widest definition here, and returns it as
 * ILibraryFileRepository. It depends on the library-file and shared-container network services and
 * on seven DAOs covering library files, favorites, tag files, album files, recent uploads,
 * memories and cursors. It also needs the settings and account repositories and the thread
 * provider, so the definitions for those types must be resolvable first.
 */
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

internal object LibraryFileRepositoryDefinition : Function2<Scope, DefinitionParameters, ILibraryFileRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ILibraryFileRepository {
        // The twelve arguments are positional. The services come first, then six DAOs, then the
        // two repositories and the thread provider, with CursorsDao last after IAppThreads. Any
        // reordering has to follow the constructor, and DAOs of the same type cannot be told apart
        // by the compiler.
        return LibraryFileRepository(
                scope.get<LibraryFileService>(),
                scope.get<SharedContainerService>(),
                scope.get<LibraryFileDao>(),
                scope.get<FavoriteDao>(),
                scope.get<TagFilesDao>(),
                scope.get<AlbumFilesDao>(),
                scope.get<RecentUploadsDao>(),
                scope.get<MemoriesDao>(),
                scope.get<ISettingsRepository>(),
                scope.get<IForeverAccountRepository>(),
                scope.get<IAppThreads>(),
                scope.get<CursorsDao>()
        )
    }
}
