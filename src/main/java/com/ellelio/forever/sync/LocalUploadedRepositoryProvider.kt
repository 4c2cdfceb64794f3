/*
 * Wraps a Koin scope lookup as a no-argument function that returns the locally uploaded repository
 * registered under the given qualifier and parameters.
 */
package com.ellelio.forever.sync

import com.ellelio.forever.repositories.localuploaded.ILocalUploadedRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class LocalUploadedRepositoryProvider(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> ILocalUploadedRepository {
  /**
   * The lookup runs on every call, not once at construction.
   */
  override fun invoke(): ILocalUploadedRepository = scope.get(qualifier, parameters)
}
