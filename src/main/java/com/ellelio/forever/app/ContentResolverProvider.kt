/*
 * Hands Koin the ContentResolver of the Android context registered in the scope and ignores the
 * definition parameters; androidContext() throws if no context was registered.
 */
package com.ellelio.forever.app

import android.content.ContentResolver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContentResolverProvider : (Scope, DefinitionParameters) -> ContentResolver {

    override fun invoke(scope: Scope, params: DefinitionParameters): ContentResolver
            = scope.androidContext().contentResolver
}
