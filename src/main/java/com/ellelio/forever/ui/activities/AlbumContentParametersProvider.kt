package com.ellelio.forever.ui.activities

import com.ellelio.forever.ui.viewmodels.AlbumContentViewModel

import java.util.Date

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.parameter.parametersOf

/**
 * Argument order must match ConstructorParams; any of the last three values may be null.
 */
private class AlbumContentParametersProvider(private val albumId: String, private val ownerUserId: String?, private val sinceDate: Date?, private val shareToken: String?) : () -> DefinitionParameters {
	override fun invoke(): DefinitionParameters {
		return parametersOf(AlbumContentViewModel.ConstructorParams(albumId, ownerUserId, sinceDate, shareToken))
	}
}
