package com.sydetor.customer.ui.screen.nearby;

import androidx.compose.ui.graphics.ColorKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Each status has a display label and a color from ColorKt.Color. Declaration order fixes the
 * order of values().
 */
public enum DriverStatus {
    AVAILABLE("空闲", ColorKt.Color(4283215696L)),
    BUSY("忙碌", ColorKt.Color(4294940672L));

    private final long color;
    private final String label;
    private static final EnumEntries<DriverStatus> ENTRIES = EnumEntriesKt.enumEntries(values());

    DriverStatus(String label, long color) {
        this.label = label;
        this.color = color;
    }
}
