package com.sydetor.customer.ui.screen.address;

/**
 * Declaration order fixes ordinals and values() order: ORIGIN is 0, DESTINATION is 1.
 */
public enum RouteEndpoint {
    ORIGIN,
    DESTINATION;

    private static final I5.a_2 $ENTRIES = a3.b_2.u(values());
}
