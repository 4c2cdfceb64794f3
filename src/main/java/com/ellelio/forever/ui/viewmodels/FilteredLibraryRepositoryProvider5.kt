/*
 * Resolves an IFilteredLibraryRepository from the held Koin scope on every invoke, forwarding the
 * stored qualifier and parameter factory. The factory, when present, is called by Koin during that
 * lookup.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.repositories.memories.IFilteredLibraryRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class FilteredLibraryRepositoryProvider5(
  private val scope: Scope,
  private val qualifier: Qualifier?,
  private val parameters: Function0<DefinitionParameters>?,
) : Function0<IFilteredLibraryRepository> {
  override fun invoke(): IFilteredLibraryRepository =
    scope.get(IFilteredLibraryRepository::class, qualifier, parameters)
}
