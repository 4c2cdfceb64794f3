/*
 * Wraps a Koin scope lookup of IFilteredLibraryRepository as a function, carrying the qualifier
 * and optional parameter factory until it is called.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.repositories.memories.IFilteredLibraryRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class FilteredLibraryRepositoryProvider14(
	private val scope: Scope,
	private val qualifier: Qualifier?,
	private val parameters: (() -> DefinitionParameters)?
) : () -> IFilteredLibraryRepository? {

	/**
	 * No result is kept, so every call re-enters scope.get and the Koin definition decides on a
	 * new or shared instance.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(): IFilteredLibraryRepository? =
		scope.get<IFilteredLibraryRepository>(qualifier, parameters)
}
