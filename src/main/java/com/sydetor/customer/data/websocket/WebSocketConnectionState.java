/*
 * Lists the WebSocket connection lifecycle states; getEntries exposes them as Kotlin's read-only
 * EnumEntries, in declaration order.
 */
package com.sydetor.customer.data.websocket;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum WebSocketConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    RECONNECTING,
    ERROR;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WebSocketConnectionState> getEntries() {
        return entries;
    }
}
