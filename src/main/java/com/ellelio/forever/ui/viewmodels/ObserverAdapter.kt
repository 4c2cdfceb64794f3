/*
 * Adapts a function into a LiveData Observer whose onChanged just forwards each value, nulls
 * included.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/*
 * Wraps a function as an Observer; equality and hash follow the wrapped function.
 */

internal class ObserverAdapter<T>(private val function: (T?) -> Unit) : Observer<T?>,
	FunctionAdapter {
	override fun getFunctionDelegate(): Function<*> = function

	override fun equals(other: Any?): Boolean {
		if (other !is Observer<*>) {
			return false
		}

		// An Observer that is not a FunctionAdapter has no delegate, so it never compares equal.
		val func = (other as? FunctionAdapter)?.functionDelegate

		return func != null && functionDelegate == func
	}

	/**
	 * Hashing the same delegate keeps this consistent with equals.
	 */
	override fun hashCode(): Int {
		return functionDelegate.hashCode()
	}

	override fun onChanged(value: T?) {
		function.invoke(value)
	}
}
