/*
 * Resolves the albums repository from the Koin root scope each time it is invoked. The callbacks
 * object is only used to reach the Koin instance, and a null qualifier or parameter factory passes
 * nothing extra.
 */
package com.ellelio.forever.ui.activities

import android.content.ComponentCallbacks
import com.ellelio.base.repositories.albums.IAlbumsRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class AlbumsRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?
) : Function0<IAlbumsRepository> {
    override fun invoke(): IAlbumsRepository =
        callbacks.getKoin().rootScope.get(qualifier, parameters)
}
