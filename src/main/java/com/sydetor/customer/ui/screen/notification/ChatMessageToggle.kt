/*
 * Lets NotificationChannelCards pass toggleChatMessageEnabled as a Function1<Boolean, Unit>:
 * invoke casts the stored receiver to NotificationSettingsViewModel and forwards the Boolean
 * unchanged.
 */
package com.sydetor.customer.ui.screen.notification

import kotlin.jvm.internal.FunctionReferenceImpl

class ChatMessageToggle(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        (receiver as NotificationSettingsViewModel).toggleChatMessageEnabled(enabled)
    }
}
