/*
 * Runs every block at once on the calling thread and uses Unconfined dispatchers, so tests run the
 * work synchronously. scheduledThread ignores the delay and returns null, because no future
 * exists.
 */
package com.ellelio.base.utils

import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class TestAppThreads : IAppThreads {
    override val IO: CoroutineDispatcher = Dispatchers.Unconfined
    override val UI: CoroutineDispatcher = Dispatchers.Unconfined

    override fun ioThread(f: () -> Unit) {
        f()
    }

    override fun networkThread(f: () -> Unit) {
        f()
    }

    override fun mainThread(f: () -> Unit) {
        f()
    }

    override fun scheduledThread(delayMillis: Long, f: () -> Unit): ScheduledFuture<*>? {
        f()

        return null
    }
}
