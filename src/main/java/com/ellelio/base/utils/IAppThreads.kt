/*
 * Abstracts where work runs, so production code can use real threads while tests swap in an
 * implementation that runs inline.
 */
package com.ellelio.base.utils

import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.CoroutineDispatcher

interface IAppThreads {
    val IO: CoroutineDispatcher
    val io: CoroutineDispatcher get() = IO
    val UI: CoroutineDispatcher

    fun ioThread(f: () -> Unit)
    fun networkThread(f: () -> Unit)
    fun mainThread(f: () -> Unit)
    fun scheduledThread(delayMillis: Long, f: () -> Unit): ScheduledFuture<*>?
}
