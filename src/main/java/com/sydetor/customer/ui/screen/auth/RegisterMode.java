package com.sydetor.customer.ui.screen.auth;

/**
 * Declaration order fixes ordinals: SMS_REGISTER is 0, ONE_CLICK_REGISTER is 1.
 */
public enum RegisterMode {
    SMS_REGISTER,
    ONE_CLICK_REGISTER;

    private static final I5.a_2 $ENTRIES = a3.b_2.u(values());
}
