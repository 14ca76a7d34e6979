package app.taskrunner

abstract class Task(
    val name: String,
    val cancelable: Boolean
) {
    var nextExecuteNanoTime = -1L
    var queue: TaskQueue? = null
        private set

    /** Attaches this task to [queue]; a task may belong to only one queue. */
    fun initQueue(queue: TaskQueue) {
        // Reattaching to the same queue does nothing, so repeat calls are allowed.
        if (this.queue === queue) return
        check(this.queue == null) { "task is in multiple queues" }
        this.queue = queue
    }

    final override fun toString() = name

    abstract fun runOnce(): Long
}
