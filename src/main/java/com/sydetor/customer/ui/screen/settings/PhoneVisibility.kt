package com.sydetor.customer.ui.screen.settings

/**
 * 手机号对谁可见
 */
enum class PhoneVisibility {
    EVERYONE,
    CONTACTS_ONLY,
    HIDDEN
}
