/*
 * Defers resolving an ILibraryFileRepository until invoked, then asks the held Koin scope with the
 * stored qualifier and optional parameter factory, repeating that lookup on every call.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.repositories.libraryfile.ILibraryFileRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class LibraryFileRepositoryProvider(
	private val scope: Scope,
	private val qualifier: Qualifier?,
	private val parameters: (() -> DefinitionParameters)?
) : () -> ILibraryFileRepository? {

	@Suppress("UNCHECKED_CAST")
	override fun invoke(): ILibraryFileRepository? =
		scope.get<ILibraryFileRepository>(qualifier, parameters)
}
