package util

/**
 * 用前缀和数值拼出一个 ID，例如 buildId(1700000000000, "TEST_") 得到 "TEST_1700000000000"
 */
fun buildId(value: Long, prefix: String): String = prefix + value
