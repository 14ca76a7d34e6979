/*
 * Sealed set of WeChat authorization states; CodeReceived carries the returned code and Error
 * carries a message.
 */
package com.sydetor.customer.auth

// 微信授权状态
sealed class AuthState {
    object Idle : AuthState()
    object Pending : AuthState()
    data class CodeReceived(val code: String) : AuthState()
    data class Error(val message: String) : AuthState()
    object Cancelled : AuthState()
}
