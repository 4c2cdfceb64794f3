/*
 * Builds a shared container repository from a token, language key and country key passed by
 * position, with four more dependencies resolved from the scope.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.sharedcontainer.ISharedContainerRepository
import com.ellelio.forever.repositories.sharedcontainer.SharedContainerRepository

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedContainerRepositoryDefinition : (Scope, DefinitionParameters) -> ISharedContainerRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISharedContainerRepository {
        // All three values are requested explicitly as String, so whatever is passed in the first
        // three positions is read as String.
        val token = parameters.component1<String>()
        val langKey = parameters.component2<String>()
        val countryKey = parameters.component3<String>()

        // The constructor arguments here are positional and unnamed. The three strings must keep
        // this order, and each scope.get() resolves whatever type the constructor declares at that
        // slot, so reordering the constructor changes what is fetched.
        return SharedContainerRepository(
            token,
            langKey,
            countryKey,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
