/*
 * Builds Koin definition parameters holding the single value LibraryFilterType.TWENTY_FOUR each
 * time it is invoked.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.LibraryFilterType

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

internal object ParametersTwentyFour : () -> DefinitionParameters {
	override fun invoke(): DefinitionParameters = parametersOf(LibraryFilterType.TWENTY_FOUR)
}
