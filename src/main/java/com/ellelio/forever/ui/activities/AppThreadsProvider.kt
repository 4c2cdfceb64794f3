/*
 * Looks up the app threads helper in the Koin root scope on every invocation. It passes the stored
 * qualifier and parameter factory through unchanged, so either can be null.
 */
package com.ellelio.forever.ui.activities

import android.content.ComponentCallbacks
import com.ellelio.base.utils.IAppThreads
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AppThreadsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Function0<IAppThreads> {
    override fun invoke(): IAppThreads = callbacks.getKoin().rootScope.get(qualifier, parameters)
}
