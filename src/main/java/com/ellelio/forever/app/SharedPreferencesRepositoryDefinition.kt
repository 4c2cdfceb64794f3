/*
 * Supplies Koin with a factory that wraps the sharedPreferences dependency fetched from the scope
 * in the preferences repository.
 */
package com.ellelio.forever.app

import com.ellelio.forever.repositories.sharedpreferences.ISharedPreferencesRepository
import com.ellelio.forever.repositories.sharedpreferences.SharedPreferencesRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SharedPreferencesRepositoryDefinition : Function2<Scope, DefinitionParameters, ISharedPreferencesRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ISharedPreferencesRepository {
        // No Context is used here, so the preferences object itself must be registered in Koin.
        return SharedPreferencesRepository(
            sharedPreferences = scope.get(),
        )
    }
}
