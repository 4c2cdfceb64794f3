/*
 * Rebuilds the same "page / count" title when invoked, ignoring the passed page and reading both
 * values from the model.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.MediatorLiveData

internal class TitleMediatorPageObserver(
	private val result: MediatorLiveData<String>,
	private val model: LightboxViewModel
) : (Int?) -> Unit {
	override fun invoke(it: Int?) {
		result.value = "${(model.currentPage.value ?: -1) + 1} / ${model.adapterItems.value?.size}"
	}
}
