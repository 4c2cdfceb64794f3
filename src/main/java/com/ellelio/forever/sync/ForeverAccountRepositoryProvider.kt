/*
 * Wraps a Koin scope lookup as a no-argument function that returns the account repository
 * registered under the given qualifier and parameters.
 */
package com.ellelio.forever.sync

import com.ellelio.base.repositories.account.IForeverAccountRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ForeverAccountRepositoryProvider(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> IForeverAccountRepository {
  /**
   * The lookup runs on every call, not once at construction.
   */
  override fun invoke(): IForeverAccountRepository = scope.get(qualifier, parameters)
}
