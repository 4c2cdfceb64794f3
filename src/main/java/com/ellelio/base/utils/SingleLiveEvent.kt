package com.ellelio.base.utils

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData for one-off events (a snackbar, a navigation). Each value set reaches every observer
 * at most once, and an observer that subscribes later (after a rotation) does not get it again.
 * A value that no observer has seen yet still reaches the first one to subscribe.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    /** Counts the values set. */
    private var setCount = 0
    /** The highest count handed to any observer so far. */
    private var deliveredCount = 0
    /** Each observer given to observe or observeForever, with the wrapper registered for it. */
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    @MainThread
    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    /**
     * Takes either the caller's observer or the wrapper (LiveData removes the wrapper itself when
     * its owner is destroyed).
     */
    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) {
            super.removeObserver(wrapper)
        } else {
            wrappers.entries.removeAll { it.value === observer }
            super.removeObserver(observer)
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        setCount++
        super.setValue(value)
    }

    /**
     * Fires the event without a value, for events of type Unit.
     */
    @MainThread
    fun call() {
        value = null
    }

    private fun wrap(observer: Observer<in T>): Observer<T> {
        val wrapper = object : Observer<T> {
            private var seenCount = deliveredCount

            override fun onChanged(value: T) {
                if (setCount > seenCount) {
                    seenCount = setCount
                    deliveredCount = setCount
                    observer.onChanged(value)
                }
            }
        }
        wrappers[observer] = wrapper
        return wrapper
    }
}
