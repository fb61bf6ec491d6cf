/*
 * Repeats a callback on its own single background thread, waiting delay seconds before each run,
 * with the wait counted from the end of the previous run.
 */
package app.timer

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class DelayedScheduler {
    fun scheduleDelayed(delay: Long, todo: () -> Unit): ScheduledExecutorService {
        val executorService = Executors.newSingleThreadScheduledExecutor()
        // Runs the task after the delay and keeps rescheduling it with the same delay
        executorService.schedule(object : Runnable {
            override fun run() {
                try {
                    todo()
                } finally {
                    executorService.schedule(this, delay, TimeUnit.SECONDS)
                }
            }
        }, delay, TimeUnit.SECONDS)
        // Shutting down the returned executor is what ends the repeating cycle.
        return executorService
    }
}
