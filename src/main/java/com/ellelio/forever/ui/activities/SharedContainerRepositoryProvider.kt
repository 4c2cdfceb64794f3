package com.ellelio.forever.ui.activities

import android.content.ComponentCallbacks
import com.ellelio.forever.repositories.sharedcontainer.ISharedContainerRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the shared container repository from the Koin root scope on each invocation.
 * Container-specific values arrive through the parameter factory, such as
 * SharedContainerRepositoryParameters.
 */
class SharedContainerRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Function0<ISharedContainerRepository> {
    override fun invoke(): ISharedContainerRepository =
        callbacks.getKoin().rootScope.get(qualifier, parameters)
}
