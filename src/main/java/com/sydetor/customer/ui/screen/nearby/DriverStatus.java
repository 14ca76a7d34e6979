package com.sydetor.customer.ui.screen.nearby;

import r0.F_2;

/**
 * Each status has a display label and a color from F_2.c. Declaration order fixes the order of
 * values().
 */
public enum DriverStatus {
    AVAILABLE("空闲", F_2.c(4283215696L)),
    BUSY("忙碌", F_2.c(4294940672L));

    private final long color;
    private final String label;
    private static final I5.a_2 $ENTRIES = a3.b_2.u(values());

    DriverStatus(String label, long color) {
        this.label = label;
        this.color = color;
    }
}
