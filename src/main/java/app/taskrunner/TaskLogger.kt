/*
 * Formats durations for logs and writes each task event, with the queue name and padded message,
 * to a logger at fine level.
 */
package app.taskrunner

object TaskLogger {
    fun logEvent(task: Task, queue: TaskQueue, message: String) {
        log(task, queue, message)
    }

    fun formatDuration(ns: Long): String {
        val s: String
        s = when {
            // Rounding is half away from zero: negatives subtract half a unit before the
            // truncating division, so -1_500 ns gives -2 µs.
            ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
            ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
            ns <= 0 -> "${(ns - 500) / 1_000} \u00b5s"
            ns < 999_500 -> "${(ns + 500) / 1_000} \u00b5s"
            ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
            else -> "${(ns + 500_000_000) / 1_000_000_000} s "
        }
        // Pads on the left to six characters, so 1_500_000 ns becomes "  2 ms".
        return String.format("%6s", s)
    }

    private fun log(task: Task, queue: TaskQueue, messagePrefix: String) {
        val logger = ExpandedState.logger()
        val logMessage = StringBuilder()
        logMessage.append("${queue.name()} ${String.format("%-22s", messagePrefix)}: ${task.name}")
        logger.fine(logMessage.toString())
    }
}
