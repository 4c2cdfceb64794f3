/*
 * Wraps a Koin scope lookup as a no-argument function that returns the settings repository
 * registered under the given qualifier and parameters.
 */
package com.ellelio.forever.sync

import com.ellelio.base.repositories.settings.ISettingsRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class SettingsRepositoryProvider(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> ISettingsRepository {
  /**
   * The lookup runs on every call, not once at construction.
   */
  override fun invoke(): ISettingsRepository = scope.get(qualifier, parameters)
}
