/*
 * Supplies Koin definition parameters holding only LibraryFilterType.AUDIO, built fresh by
 * parametersOf on every invoke call.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.LibraryFilterType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

internal object AudioRepositoryParameters : () -> DefinitionParameters {
    override fun invoke(): DefinitionParameters {
        return parametersOf(LibraryFilterType.AUDIO)
    }
}
