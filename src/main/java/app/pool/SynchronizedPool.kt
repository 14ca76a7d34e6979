/*
 * Passes 12 to SimplePool and runs each acquire and release under one shared lock, so one thread
 * at a time.
 */
package app.pool

class SynchronizedPool<T : Any> : SimplePool<T>(12) {

    private val lock = Any()

    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
