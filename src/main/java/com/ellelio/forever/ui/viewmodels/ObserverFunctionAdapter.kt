/*
 * Adapts a Kotlin lambda to the androidx lifecycle Observer interface, handing each received
 * value, null included, to that lambda unchanged.
 */
package com.ellelio.forever.ui.viewmodels

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; equality and hash follow the wrapped function.
internal class ObserverFunctionAdapter<T : Any?>(private val function: Function1<T?, Unit>) :
    Observer<T>, FunctionAdapter {
  /**
   * Equal only to another Observer that is also a FunctionAdapter with an equal delegate; any
   * other object, null included, gives false.
   */
  override fun equals(other: Any?): Boolean {
    if (other is Observer<*>) {
      if (other is FunctionAdapter) {
        return functionDelegate == other.functionDelegate
      }
    }
    return false
  }

  override fun getFunctionDelegate(): Function<*> = function

  override fun hashCode(): Int = functionDelegate.hashCode()

  override fun onChanged(t: T?) {
    function.invoke(t)
  }
}
