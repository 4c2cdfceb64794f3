/*
 * Supplies the app's SharedPreferences file named prefs, opened in private mode so access is
 * limited to this app.
 */
package com.ellelio.forever.app

import android.content.Context
import android.content.SharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SharedPreferencesProvider : (Scope, DefinitionParameters) -> SharedPreferences {
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SharedPreferences {
        // androidContext() throws unless Koin was started with an Android context; Android returns
        // the same instance for the same name within a process.
        return scope.androidContext().getSharedPreferences("prefs", Context.MODE_PRIVATE)
    }

}
