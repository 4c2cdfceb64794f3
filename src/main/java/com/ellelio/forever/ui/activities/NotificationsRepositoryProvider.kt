/*
 * Resolves the notifications repository from the Koin root scope on every invocation. It uses the
 * stored qualifier and parameter factory, and null for either means none is applied.
 */
package com.ellelio.forever.ui.activities

import android.content.ComponentCallbacks
import com.ellelio.forever.repositories.notifications.INotificationsRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class NotificationsRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Function0<INotificationsRepository> {
    override fun invoke(): INotificationsRepository =
        callbacks.getKoin().rootScope.get(qualifier, parameters)
}
