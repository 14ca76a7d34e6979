/*
 * Renders the display-option card contents as two NotificationTypeSettingContent rows, bound to
 * settings.showPreview and settings.priorityMode and wired to toggleShowPreview and
 * togglePriorityMode. Each row reads its flag through currentUiState(settingsState), then gets its
 * callback between composer.L and composer.C before the row is emitted.
 */
package com.sydetor.customer.ui.screen.notification

import R.S1_2
import R.i1_2
import Y.p0_2

class DisplayOptionCards(
    val viewModel: NotificationSettingsViewModel,
    val settingsState: p0_2<NotificationSettingsUiState>,
) : Function3<z.o_2, Y.k_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: z.o_2, composer: Y.k_2, changed: Int) {
        // Skips the body only when changed masked with 0x11 is exactly 16 and composer.v() is
        // true: changed 16 can skip, while 17 or 0 always renders.
        if ((changed and 0x11) == 16 && composer.v()) {
            composer.x()
            return
        }
        val previewIcon = S1_2.a()
        val previewChecked = currentUiState(settingsState).settings.showPreview
        composer.L(-247180870)
        val previewChanged = composer.k(viewModel)
        var previewToggle = composer.f()
        // A fresh ShowPreviewToggle is built and passed to composer.D only when
        // composer.k(viewModel) is true or f() returned the Y.k_2.a_2.a() object; otherwise the
        // earlier value from f() is reused.
        if (previewChanged || previewToggle === Y.k_2.a_2.a()) {
            val reference = ShowPreviewToggle(
                1, viewModel, NotificationSettingsViewModel::class.java, "toggleShowPreview",
                "toggleShowPreview(Z)V", 0,
            )
            composer.D(reference)
            previewToggle = reference
        }
        val onPreviewChange = previewToggle as Function1<Boolean, Unit>
        composer.C()
        NotificationTypeSettingContent(
            icon = previewIcon,
            title = "显示消息预览",
            description = "在通知栏显示消息内容",
            checked = previewChecked,
            onCheckedChange = onPreviewChange,
            composer,
            432,
        )
        val priorityIcon = i1_2.a()
        val priorityChecked = currentUiState(settingsState).settings.priorityMode
        composer.L(-247169477)
        val priorityChanged = composer.k(viewModel)
        var priorityToggle = composer.f()
        if (priorityChanged || priorityToggle === Y.k_2.a_2.a()) {
            val reference = PriorityModeToggle(
                1, viewModel, NotificationSettingsViewModel::class.java, "togglePriorityMode",
                "togglePriorityMode(Z)V", 0,
            )
            composer.D(reference)
            priorityToggle = reference
        }
        val onPriorityChange = priorityToggle as Function1<Boolean, Unit>
        composer.C()
        NotificationTypeSettingContent(
            icon = priorityIcon,
            title = "优先级模式",
            description = "重要通知将以横幅显示",
            checked = priorityChecked,
            onCheckedChange = onPriorityChange,
            composer,
            432,
        )
    }
}
