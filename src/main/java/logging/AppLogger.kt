package logging

import android.util.Log

/**
 * The app's logger: every level writes to Logcat under one tag. `AppLogger.logger` and
 * `AppLogger.instance` are the same object, for the callers that reach it through either name.
 */
object AppLogger {
    @Volatile
    private var TAG = "AppLogger"

    val logger: AppLogger get() = this
    val instance: AppLogger get() = this

    /** Sets the tag that the following log calls write under. */
    fun setTag(tag: String) { TAG = tag }

    fun d(message: String) = debug(message)
    fun d(throwable: Throwable?, message: String) { Log.d(TAG, message, throwable) }
    fun i(message: String) = info(message)
    fun w(message: String) = warn(message)
    fun w(tag: String, message: String) { Log.w(tag, message) }
    fun e(message: String) = error(message)
    fun e(throwable: Throwable?, message: String) = error(throwable, message)
    fun log(message: String, vararg args: Any?) = info(if (args.isEmpty()) message else String.format(message, *args))

    fun debug(message: String) { Log.d(TAG, message) }
    fun info(message: String) { Log.i(TAG, message) }
    fun info(format: String, vararg args: Any?) = info(String.format(format, *args))
    fun notice(message: String) = info(message)
    fun success(message: String) = info(message)
    fun success(format: String, vararg args: Any?) = info(String.format(format, *args))
    fun warn(message: String) { Log.w(TAG, message) }
    fun warning(message: String) = warn(message)
    fun error(message: String) { Log.e(TAG, message) }
    fun error(throwable: Throwable?, message: String) { Log.e(TAG, message, throwable) }
    fun exception(throwable: Throwable?, message: String) = error(throwable, message)

    fun logDebug(message: String) = debug(message)
    fun logInfo(message: String) = info(message)
    fun logWarn(message: String) = warn(message)
    fun logError(message: String) = error(message)
    fun logError(throwable: Throwable?, message: String) = error(throwable, message)
    fun logError(throwable: Throwable) = error(throwable, throwable.message ?: throwable.toString())
    fun logException(throwable: Throwable?, message: String) = error(throwable, message)
    fun logFormat(format: String, vararg args: Any?) = info(String.format(format, *args))
}
