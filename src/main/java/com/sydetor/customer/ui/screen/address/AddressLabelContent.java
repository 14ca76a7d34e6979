/*
 * Composable content that shows a role-specific prompt at text size 16. ORIGIN asks where goods
 * are loaded, DESTINATION asks where they are received, and any other RouteEndpoint value gives a
 * generic request to enter an address.
 */
package com.sydetor.customer.ui.screen.address;

import V.n7;

public final class AddressLabelContent implements O5.p_2 {
    public final RouteEndpoint role;

    public AddressLabelContent(RouteEndpoint routeEndpoint) {
        this.role = routeEndpoint;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        String label;
        Y.k_2 composer = (Y.k_2) o;
        // Same skip rule as the other content callbacks: low two bits equal to 2 plus composer.v()
        // returning true skip the text.
        if ((((Number) o1).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            // 根据角色显示不同标签
            switch (this.role) {
                case ORIGIN:
                    label = "在哪儿装货";
                    break;
                case DESTINATION:
                    label = "在哪儿收货";
                    break;
                default:
                    label = "请输入地址";
                    break;
            }
            n7.b(label,
                         null,
                         r0.D_2.c(),
                         d1.q_2.c(16),
                         null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 3456, 0, 131058);
        }
        return D5.E_2.a;
    }
}
