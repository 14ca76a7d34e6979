/*
 * Renders three NotificationTypeSettingContent rows in this order: order status, chat messages and
 * system notifications. Each row is bound to a settings flag and the matching view-model toggle.
 * Every row follows one sequence: it reads its flag through currentUiState(settingsState) and
 * calls composer.L with a row-specific constant. It then takes the callback from composer.f() or
 * builds a new toggle reference, calls composer.C, and emits the row. A new reference is made only
 * when composer.k(viewModel) is true or f() returned the Y.k_2.a_2.a() object, and it is handed to
 * composer.D before use.
 */
package com.sydetor.customer.ui.screen.notification

import R.S0_2
import R.w_2
import R.z0_2
import Y.p0_2

class NotificationChannelCards(
    val viewModel: NotificationSettingsViewModel,
    val settingsState: p0_2<NotificationSettingsUiState>,
) : Function3<z.o_2, Y.k_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: z.o_2, composer: Y.k_2, changed: Int) {
        // Returns early only when (changed and 0x11) equals 16 and composer.v() is true; for
        // changed = 17 the masked value is 17, and the rows are always emitted.
        if ((changed and 0x11) == 16 && composer.v()) {
            composer.x()
            return
        }
        val orderStatusIcon = z0_2.a()
        val orderStatusChecked = currentUiState(settingsState).settings.orderStatusEnabled
        composer.L(-247256607)
        val orderStatusChanged = composer.k(viewModel)
        var orderStatusToggle = composer.f()
        if (orderStatusChanged || orderStatusToggle === Y.k_2.a_2.a()) {
            val reference = OrderStatusToggle(
                1, viewModel, NotificationSettingsViewModel::class.java, "toggleOrderStatusEnabled",
                "toggleOrderStatusEnabled(Z)V", 0,
            )
            composer.D(reference)
            orderStatusToggle = reference
        }
        // f() returns an untyped value, so the reuse path needs this unchecked cast, which the
        // annotation on invoke suppresses.
        val onOrderStatusChange = orderStatusToggle as Function1<Boolean, Unit>
        composer.C()
        NotificationTypeSettingContent(
            icon = orderStatusIcon,
            title = "订单状态通知",
            description = "接单、装货、卸货、完成等",
            checked = orderStatusChecked,
            onCheckedChange = onOrderStatusChange,
            composer,
            432,
        )
        val chatMessageIcon = w_2.a()
        // The flag is read through currentUiState separately for each row rather than once for the
        // whole card.
        val chatMessageChecked = currentUiState(settingsState).settings.chatMessageEnabled
        composer.L(-247245023)
        val chatMessageChanged = composer.k(viewModel)
        var chatMessageToggle = composer.f()
        if (chatMessageChanged || chatMessageToggle === Y.k_2.a_2.a()) {
            val reference = ChatMessageToggle(
                1, viewModel, NotificationSettingsViewModel::class.java, "toggleChatMessageEnabled",
                "toggleChatMessageEnabled(Z)V", 0,
            )
            composer.D(reference)
            chatMessageToggle = reference
        }
        val onChatMessageChange = chatMessageToggle as Function1<Boolean, Unit>
        composer.C()
        NotificationTypeSettingContent(
            icon = chatMessageIcon,
            title = "聊天消息通知",
            description = "与司机的聊天消息提醒",
            checked = chatMessageChecked,
            onCheckedChange = onChatMessageChange,
            composer,
            432,
        )
        val systemNotificationIcon = S0_2.a()
        val systemNotificationChecked = currentUiState(settingsState).settings.systemNotificationEnabled
        composer.L(-247232984)
        val systemNotificationChanged = composer.k(viewModel)
        var systemNotificationToggle = composer.f()
        // Same rebuild condition as the rows above; the reference names
        // toggleSystemNotificationEnabled with JVM signature (Z)V, a single Boolean argument and
        // no result.
        if (systemNotificationChanged || systemNotificationToggle === Y.k_2.a_2.a()) {
            val reference = SystemNotificationToggle(
                1, viewModel, NotificationSettingsViewModel::class.java, "toggleSystemNotificationEnabled",
                "toggleSystemNotificationEnabled(Z)V", 0,
            )
            composer.D(reference)
            systemNotificationToggle = reference
        }
        val onSystemNotificationChange = systemNotificationToggle as Function1<Boolean, Unit>
        composer.C()
        NotificationTypeSettingContent(
            icon = systemNotificationIcon,
            title = "系统通知",
            description = "系统公告、活动消息等",
            checked = systemNotificationChecked,
            onCheckedChange = onSystemNotificationChange,
            composer,
            432,
        )
    }
}
