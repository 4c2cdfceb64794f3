/*
 * Wraps a Koin scope lookup as a no-argument function that returns the upload queue repository
 * registered under the given qualifier and parameters.
 */
package com.ellelio.forever.sync

import com.ellelio.forever.repositories.uploadqueue.IUploadQueueRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class UploadQueueRepositoryProvider(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> IUploadQueueRepository {
  /**
   * The lookup runs on every call, not once at construction.
   */
  override fun invoke(): IUploadQueueRepository = scope.get(qualifier, parameters)
}
