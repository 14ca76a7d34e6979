/*
 * Login methods; PASSWORD shows a password field, and every other mode shows the code field.
 */
package com.sydetor.customer.ui.screen.auth

/**
 * 登录页的登录方式
 */
enum class LoginMode {
    SMS,
    PASSWORD,
    ONE_CLICK_LOGIN,
    ONE_CLICK_REGISTER
}
