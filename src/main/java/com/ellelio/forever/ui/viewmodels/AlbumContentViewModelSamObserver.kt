/*
 * Wraps a Kotlin function as a LiveData Observer. Equality and hash follow the wrapped function,
 * so two wrappers around the same function compare equal.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class AlbumContentViewModelSamObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(t: T) {
        function.invoke(t)
    }

    /**
     * Matches any Observer that is also a FunctionAdapter holding an equal delegate.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && this.functionDelegate == other.functionDelegate

    override fun hashCode() = this.functionDelegate.hashCode()
}
