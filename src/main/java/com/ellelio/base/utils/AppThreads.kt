/*
 * Implements IAppThreads by sending each block to its own thread pool or to the main looper, and
 * exposes the standard coroutine IO and Main dispatchers for suspend code. The IO and network
 * pools are separate fixed pools of three threads each, so a backlog in one does not hold up the
 * other. Delayed work goes through a five-thread scheduled pool.
 */
package com.ellelio.base.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class AppThreads : IAppThreads {
    private val IO_EXECUTOR = Executors.newFixedThreadPool(3)
    private val NETWORK_EXECUTOR = Executors.newFixedThreadPool(3)
    private val MAIN_EXECUTOR = MainThreadExecutor()
    private val SCHEDULED_EXECUTOR = Executors.newScheduledThreadPool(5)

    override val IO: CoroutineDispatcher = Dispatchers.IO
    override val UI: CoroutineDispatcher = Dispatchers.Main

    private class MainThreadExecutor : Executor {

        /**
         * Bound to the main looper, so posted commands run on the UI thread in the order they were
         * posted.
         */
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }

    }

    override fun ioThread(f: () -> Unit) {
        IO_EXECUTOR.execute { f() }
    }

    override fun networkThread(f: () -> Unit) {
        NETWORK_EXECUTOR.execute { f() }
    }

    override fun mainThread(f: () -> Unit) {
        MAIN_EXECUTOR.execute { f() }
    }

    override fun scheduledThread(delayMillis: Long, f: () -> Unit): ScheduledFuture<*>? {
        return SCHEDULED_EXECUTOR.schedule(Runnable { f() }, delayMillis, TimeUnit.MILLISECONDS)
    }
}
