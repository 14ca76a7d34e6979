/*
 * Wraps a server reply whose code may be a number or text, turning it into an Int so that success
 * checks treat 0, 200, "ok" and "success" alike.
 */
package com.sydetor.customer.data.model

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName("code")
    val code: Any, // Any类型以支持数字和字符串
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: T? = null
) {
    // 辅助方法：获取code作为Int类型
    fun getCodeAsInt(): Int {
        // Gson reads a number held in an Any field as a Double, so 200.0 becomes 200; "OK"
        // lowercases to 200, and unknown text gives -1.
        return when (code) {
            is Int -> code
            is Double -> code.toInt()
            is Float -> code.toInt()
            is String -> code.toIntOrNull() ?: when (code.lowercase()) {
                "success", "ok" -> 200
                "error", "fail" -> -1
                else -> -1
            }
            else -> -1
        }
    }

    // 辅助方法：获取原始code值
    val rawCode: Any
        get() = code

    /** getCodeAsInt() and isSuccess() read as properties */
    val codeAsInt: Int
        @JvmName("codeAsIntValue") get() = getCodeAsInt()

    val isSuccess: Boolean
        @JvmName("isSuccessValue") get() = isSuccess()

    fun isSuccess(): Boolean {
        return getCodeAsInt() == 0 || getCodeAsInt() == 200 ||
               (code is String && (code as String).lowercase() in listOf("success", "ok", "0"))
    }
}
