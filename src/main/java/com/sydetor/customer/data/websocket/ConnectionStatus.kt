/*
 * The states a connection can be in; only Disconnected and Error carry a text reason.
 */
package com.sydetor.customer.data.websocket

/**
 * 连接状态密封类
 */
sealed class ConnectionStatus {
    object Connecting : ConnectionStatus()
    object Connected : ConnectionStatus()
    data class Disconnected(val reason: String) : ConnectionStatus()
    object Disconnecting : ConnectionStatus()
    data class Error(val error: String) : ConnectionStatus()
}
