/*
 * Holds back work while the app is paused and runs it once a resume is reported, as one shared
 * lifecycle observer. isPaused starts true, so dispatchSafe queues runnables until the first
 * ON_RESUME. While the app is resumed, dispatchSafe runs them at once on the calling thread. mutex
 * guards the pending list, pauseMutex guards isPaused, and ON_DESTROY empties the queue.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import java.util.concurrent.Semaphore

class ApplicationDelegate private constructor() : LifecycleObserver {

    private val mutex = Semaphore(1)
    private val pauseMutex = Semaphore(1)

    companion object {
        val instance: ApplicationDelegate by lazy {
            Holder.INSTANCE
        }

        private fun start() {}
    }

    private object Holder {
        val INSTANCE = ApplicationDelegate()
    }

    /**
     * Writes take pauseMutex inside the setter, and readers acquire it themselves before reading.
     */
    private var isPaused = true
        set(paused) {
            try {
                pauseMutex.acquire()
                field = paused
                pauseMutex.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    private val pendingDispatches = arrayListOf<Runnable>()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        isPaused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        isPaused = false

        // run() rather than start() is called, so the drain happens synchronously on the thread
        // delivering ON_RESUME.
        Thread {
            try {
                mutex.acquire()
                try {
                // Run and drop pending runnables while the app stays resumed
                pendingDispatches.removeAll {
                    // The pause state is checked again for each item, so a pause during the drain
                    // leaves the rest queued for the next resume.
                    pauseMutex.acquire()
                    val paused = isPaused
                    pauseMutex.release()
                    if (!paused) {
                        it.run()
                        true
                    } else {
                        false
                    }
                }
                } finally {
                    mutex.release()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.run()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        mutex.acquire()
        pendingDispatches.clear()
        mutex.release()
    }

    fun dispatchSafe(runnable: Runnable) {
        pauseMutex.acquire()
        val paused = isPaused
        pauseMutex.release()
        // The choice between queuing and running rests on this snapshot of the pause flag.
        if (paused) {
            try {
                mutex.acquire()
                pendingDispatches.add(runnable)
                mutex.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            runnable.run()
        }
    }

    fun dispatchSafe(runnable: () -> Unit) {
        // Wraps the lambda in a Runnable and takes the same path as the other overload.
        dispatchSafe(Runnable(runnable))
    }

}
