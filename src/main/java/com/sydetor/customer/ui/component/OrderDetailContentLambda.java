/*
 * Captures the arguments of either an address card or the order detail screen. On invoke with a
 * composer and an integer, it calls that composable again with them and the changed and defaults
 * masks. The two constructors fix variant to 0 or 1 and share the same generic slots, so each
 * slot's type depends on which constructor filled it.
 */
package com.sydetor.customer.ui.component;

import androidx.compose.ui.Modifier;

import com.sydetor.customer.ui.payment.OrderPaymentViewModel;
import com.sydetor.customer.ui.screen.order.OrderDetailScreenKt;
import com.sydetor.customer.ui.screen.order.OrderDetailViewModel;

/**
 * Recompose callback for the address card ({@code variant} 0) or the order detail screen (otherwise).
 */
public final class OrderDetailContentLambda implements O5.p_2 {
    public final int variant;
    public final String text;
    /**
     * Slots second through seventh are shared. For the address card they hold strings, an icon and
     * a modifier. For the detail screen they hold an O5.q_2, three O5.l_2 callbacks and two view
     * models.
     */
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final O5.a_2 firstAction;
    public final O5.a_2 secondAction;
    public final Object fifth;
    /**
     * The address card receives it eighth, after the modifier; the detail screen receives it right
     * after the text.
     */
    public final boolean flag;
    public final Object sixth;
    public final Object seventh;
    public final int changed;
    public final int defaults;

    /**
     * Variant 0: the arguments fill the slots so that case 0 reads them back in this exact
     * parameter order.
     */
    public OrderDetailContentLambda(String text, String secondText, String thirdText, x0.d_2 icon,
            O5.a_2 firstAction, O5.a_2 secondAction, Modifier modifier, boolean flag, String fourthText,
            String fifthText, int changed, int defaults) {
        variant = 0;
        this.text = text;
        this.second = secondText;
        this.third = thirdText;
        this.fourth = icon;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.fifth = modifier;
        this.flag = flag;
        this.sixth = fourthText;
        this.seventh = fifthText;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int currentVariant = variant;
        Y.k_2 composer = (Y.k_2) p1;
        switch (currentVariant) {
            case 0:
                {
                    int intValue = (Integer) p2;
                    int changed = this.changed;
                    int defaults = this.defaults;
                    return AddressCardKt.AddressCard(this.text, (String) second, (String) third, (x0.d_2) fourth,
                            this.firstAction, secondAction, (Modifier) fifth, flag, (String) sixth, (String) seventh,
                            changed, defaults, composer, intValue);
                }
            // Reached for variant 1; any value other than 0 reads the slots with the detail-screen
            // casts.
            default:
                {
                    int intValue = (Integer) p2;
                    String text = this.text;
                    O5.a_2 firstAction = this.firstAction;
                    int changed = this.changed;
                    int defaults = this.defaults;
                    // The view models in fourth and fifth come last, after the three callbacks in
                    // third, sixth and seventh, matching the second constructor's parameter order.
                    return OrderDetailScreenKt.orderDetailScreen(text, flag, firstAction, secondAction,
                            (O5.q_2) second, (O5.l_2) third, (O5.l_2) sixth, (O5.l_2) seventh,
                            (OrderDetailViewModel) fourth, (OrderPaymentViewModel) fifth, changed, defaults, composer,
                            intValue);
                }
        }
    }

    public OrderDetailContentLambda(String text, boolean flag, O5.a_2 firstAction, O5.a_2 secondAction,
            O5.q_2 content, O5.l_2 firstCallback, O5.l_2 secondCallback, O5.l_2 thirdCallback,
            OrderDetailViewModel viewModel, OrderPaymentViewModel paymentViewModel, int changed, int defaults) {
        variant = 1;
        this.text = text;
        this.flag = flag;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.second = content;
        this.third = firstCallback;
        this.sixth = secondCallback;
        this.seventh = thirdCallback;
        this.fourth = viewModel;
        this.fifth = paymentViewModel;
        this.changed = changed;
        this.defaults = defaults;
    }
}
