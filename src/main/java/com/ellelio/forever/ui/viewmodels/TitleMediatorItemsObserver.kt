/*
 * Sets the lightbox title to a one-based page over item count when given new items, reading both
 * from the model.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.MediatorLiveData

import com.ellelio.base.models.files.ForeverFile

internal class TitleMediatorItemsObserver(
	private val result: MediatorLiveData<String>,
	private val model: LightboxViewModel
) : (List<ForeverFile>?) -> Unit {
	override fun invoke(it: List<ForeverFile>?) {
		// Page 2 with 5 items gives "3 / 5"; an unset page shows 0 and an unset list prints null.
		result.value = "${(model.currentPage.value ?: -1) + 1} / ${model.adapterItems.value?.size}"
	}
}
