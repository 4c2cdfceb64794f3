/*
 * Wraps a Koin scope lookup as a no-argument function that returns the album files repository
 * registered under the given qualifier and parameters.
 */
package com.ellelio.forever.sync

import com.ellelio.base.repositories.albumfile.IAlbumFilesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class AlbumFilesRepositoryProvider(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> IAlbumFilesRepository {
  /**
   * The lookup runs on every call, not once at construction.
   */
  override fun invoke(): IAlbumFilesRepository = scope.get(qualifier, parameters)
}
