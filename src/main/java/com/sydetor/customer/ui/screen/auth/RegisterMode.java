/*
 * Two registration modes, with a cached Kotlin entries list.
 */
package com.sydetor.customer.ui.screen.auth;

public enum RegisterMode {
    SMS_REGISTER,
    ONE_CLICK_REGISTER;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
