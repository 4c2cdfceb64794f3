/*
 * Lazily fetches an IRecentUploadsRepository from a Koin scope using the stored qualifier and
 * optional parameter factory.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.forever.repositories.recentuploads.IRecentUploadsRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class RecentUploadsRepositoryProvider(
	private val scope: Scope,
	private val qualifier: Qualifier?,
	private val parameters: (() -> DefinitionParameters)?
) : () -> IRecentUploadsRepository? {

	/**
	 * Every call goes back to scope.get, so whether the instance is shared is decided by the Koin
	 * definition.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(): IRecentUploadsRepository? =
		scope.get<IRecentUploadsRepository>(qualifier, parameters)
}
