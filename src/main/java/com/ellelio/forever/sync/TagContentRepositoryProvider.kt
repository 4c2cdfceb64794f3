/*
 * Wraps a Koin scope lookup as a no-argument function that returns the tag content repository
 * registered under the given qualifier and parameters.
 */
package com.ellelio.forever.sync

import com.ellelio.base.repositories.tagcontent.ITagContentRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class TagContentRepositoryProvider(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: (() -> DefinitionParameters)?
) : () -> ITagContentRepository {
  /**
   * The lookup runs on every call, not once at construction.
   */
  override fun invoke(): ITagContentRepository = scope.get(qualifier, parameters)
}
