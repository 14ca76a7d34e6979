package text

/**
 * String helpers named by the app's model code.
 */
object StringUtils {
    /** Null-safe, case-sensitive equality. */
    @JvmStatic
    fun isEqual(a: String?, b: String?): Boolean = a == b
}
