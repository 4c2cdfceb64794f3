/*
 * Wraps a lambda as a LiveData Observer that passes each changed value to it, while equality and
 * hashing follow the wrapped function.
 */
package com.ellelio.forever.ui.activities

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class AlbumContentActivitySamObserver(function: (Any) -> Unit) : Observer<Any>, FunctionAdapter {
    private val function: (Any) -> Unit

    init {
        this.function = function
    }

    override fun onChanged(value: Any) {
        function(value)
    }

    /**
     * Another FunctionAdapter observer wrapping the same function counts as equal, whatever its
     * class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

}
