/*
 * Names the two route ends, with a cached Kotlin entries list.
 */
package com.sydetor.customer.ui.screen.address;

public enum RouteEndpoint {
    ORIGIN,
    DESTINATION;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
