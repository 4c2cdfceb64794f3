/*
 * Filters an untyped list down to its ForeverFile elements, keeping their order.
 */
package com.ellelio.forever.ui.viewmodels

import com.ellelio.base.models.files.ForeverFile

internal object AdapterItemsFilter : (List<*>) -> List<ForeverFile> {
	override fun invoke(it: List<*>): List<ForeverFile> = it.filterIsInstance<ForeverFile>()
}
