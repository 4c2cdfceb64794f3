/*
 * Supplies Koin definition parameters holding the single value LibraryFilterType.VIDEOS, built
 * anew on each invoke.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.LibraryFilterType
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

internal object VideosParameters : Function0<DefinitionParameters> {
  override fun invoke(): DefinitionParameters = parametersOf(LibraryFilterType.VIDEOS)
}
