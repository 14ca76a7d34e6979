/*
 * Renders the sound, vibration and LED rows as NotificationTypeSettingContent calls. They read
 * settings.soundEnabled, vibrationEnabled and ledEnabled and switch them through the matching
 * view-model methods. For each row the flag is read first, then composer.L is called with that
 * row's own constant. composer.f() supplies a stored callback unless a new SoundToggle,
 * VibrationToggle or LedToggle must be made, and composer.C runs before the row is emitted.
 */
package com.sydetor.customer.ui.screen.notification

import R.R1_2
import R.U1_2
import R.u0_2
import Y.p0_2

class SoundAndVibrationCards(
    val viewModel: NotificationSettingsViewModel,
    val settingsState: p0_2<NotificationSettingsUiState>,
) : Function3<z.o_2, Y.k_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: z.o_2, composer: Y.k_2, changed: Int) {
        // As in the other cards, the early return needs both (changed and 0x11) == 16 and
        // composer.v(): changed 48 masks to 16 and may skip, while changed 1 masks to 1 and never
        // does.
        if ((changed and 0x11) == 16 && composer.v()) {
            composer.x()
            return
        }
        val soundIcon = U1_2.a()
        val soundChecked = currentUiState(settingsState).settings.soundEnabled
        composer.L(-247218085)
        val soundChanged = composer.k(viewModel)
        var soundToggle = composer.f()
        // A new SoundToggle is built when k(viewModel) is true or f() returned the Y.k_2.a_2.a()
        // object, and it goes to composer.D before being used; otherwise f()'s value is reused.
        if (soundChanged || soundToggle === Y.k_2.a_2.a()) {
            val reference = SoundToggle(
                1, viewModel, NotificationSettingsViewModel::class.java, "toggleSoundEnabled",
                "toggleSoundEnabled(Z)V", 0,
            )
            composer.D(reference)
            soundToggle = reference
        }
        val onSoundChange = soundToggle as Function1<Boolean, Unit>
        composer.C()
        NotificationTypeSettingContent(
            icon = soundIcon,
            title = "提示音",
            description = "收到通知时播放提示音",
            checked = soundChecked,
            onCheckedChange = onSoundChange,
            composer,
            432,
        )
        val vibrationIcon = R1_2.a()
        val vibrationChecked = currentUiState(settingsState).settings.vibrationEnabled
        composer.L(-247206753)
        val vibrationChanged = composer.k(viewModel)
        var vibrationToggle = composer.f()
        if (vibrationChanged || vibrationToggle === Y.k_2.a_2.a()) {
            val reference = VibrationToggle(
                1, viewModel, NotificationSettingsViewModel::class.java, "toggleVibrationEnabled",
                "toggleVibrationEnabled(Z)V", 0,
            )
            composer.D(reference)
            vibrationToggle = reference
        }
        val onVibrationChange = vibrationToggle as Function1<Boolean, Unit>
        composer.C()
        NotificationTypeSettingContent(
            icon = vibrationIcon,
            title = "震动",
            description = "收到通知时震动提醒",
            checked = vibrationChecked,
            onCheckedChange = onVibrationChange,
            composer,
            432,
        )
        val ledIcon = u0_2.a()
        val ledChecked = currentUiState(settingsState).settings.ledEnabled
        // Each of the three rows passes a different constant to composer.L, and the LED row gets
        // its callback the same way as the other two.
        composer.L(-247195431)
        val ledChanged = composer.k(viewModel)
        var ledToggle = composer.f()
        if (ledChanged || ledToggle === Y.k_2.a_2.a()) {
            val reference = LedToggle(
                1, viewModel, NotificationSettingsViewModel::class.java, "toggleLedEnabled",
                "toggleLedEnabled(Z)V", 0,
            )
            composer.D(reference)
            ledToggle = reference
        }
        val onLedChange = ledToggle as Function1<Boolean, Unit>
        composer.C()
        NotificationTypeSettingContent(
            icon = ledIcon,
            title = "呼吸灯",
            description = "设备支持时闪烁呼吸灯",
            checked = ledChecked,
            onCheckedChange = onLedChange,
            composer,
            432,
        )
    }
}
