/*
 * Stores the arguments of one of five composables: an address card, an address search bar, the
 * order list, order tracking or a chat message entry. When invoked with a composer and an integer,
 * it calls that composable again with them plus the changed and defaults masks. Every constructor
 * fixes its own variant, from 0 to 4. Each one fills the shared slots so that its case in invoke
 * reads them back in the constructor's parameter order.
 */
package com.sydetor.customer.ui.component;

import androidx.compose.ui.Modifier;

import app.chat.MessageComposablesKt;

import com.sydetor.customer.domain.model.ChatMessage;
import com.sydetor.customer.ui.screen.address.SearchAddressBarKt;
import com.sydetor.customer.ui.screen.order.OrderListScreenKt;
import com.sydetor.customer.ui.screen.order.OrderListViewModel;
import com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt;
import com.sydetor.customer.ui.viewmodel.OrderTrackingV2ViewModel;

/**
 * Recompose callback shared by several composables; {@code variant} picks the composable
 * that is restarted with the captured arguments.
 */
public final class ChatMessageContentLambda implements O5.p_2 {
    /**
     * Only the constructors set it, always to a value from 0 to 4; 4 is served by the default
     * branch.
     */
    public final int variant;
    public final Object third;
    public final Object fourth;
    /**
     * Declared as D5.d_2 and cast in invoke to O5.a_2 or O5.l_2 depending on the variant, so it
     * carries either kind of callback.
     */
    public final D5.d_2 callback;
    public final Object first;
    public final Object second;
    /**
     * The last argument slot before the masks: a Modifier for variants 0, 1 and 4, an O5.q_2 for
     * the order list and a view model for order tracking.
     */
    public final Object last;
    public final int changed;
    /**
     * Passed unchanged, right after changed, to every composable.
     */
    public final int defaults;

    /**
     * Variant 4: the message goes to third and the two callbacks to fourth and callback, which is
     * the order in which renderMessageItemEntry receives them.
     */
    public ChatMessageContentLambda(ChatMessage message, O5.l_2 firstCallback, O5.l_2 secondCallback, String firstText,
            String secondText, Modifier modifier, int changed, int defaults) {
        variant = 4;
        this.third = message;
        this.fourth = firstCallback;
        this.callback = secondCallback;
        this.first = firstText;
        this.second = secondText;
        last = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The casts assume the slot layout set by the matching constructor; a mismatch fails with
        // ClassCastException.
        switch (variant) {
            case 0:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    String first = (String) this.first;
                    String second = (String) this.second;
                    String third = (String) this.third;
                    x0.d_2 fourth = (x0.d_2) this.fourth;
                    // Here the callback slot is read as an O5.a_2, while the message variant reads
                    // it as an O5.l_2.
                    O5.a_2 callback = (O5.a_2) this.callback;
                    int changed = this.changed;
                    int defaults = this.defaults;
                    return AddressCardKt.SimpleAddressCard(first, second, third, fourth, callback, (Modifier) last,
                            changed, defaults, composer, intValue);
                }
            case 1:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    int changed = this.changed;
                    int defaults = this.defaults;
                    // Case 1 reads callback before third and fourth, so firstAction, secondAction
                    // and thirdAction arrive in constructor order after the text callback.
                    return SearchAddressBarKt.showSearchAddressBar((String) this.first, (O5.l_2) this.second,
                            (O5.a_2) this.callback, (O5.a_2) this.third, (O5.a_2) this.fourth, (Modifier) last, changed,
                            defaults, composer, intValue);
                }
            case 2:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    int changed = this.changed;
                    int defaults = this.defaults;
                    // Here the O5.q_2 in last is passed before the callback slot, the reverse of
                    // case 0, to match worldClassOrderListScreen's parameter order.
                    return OrderListScreenKt.worldClassOrderListScreen((OrderListViewModel) this.first,
                            (O5.l_2) this.second, (O5.l_2) this.third, (O5.l_2) this.fourth, (O5.q_2) last,
                            (O5.a_2) this.callback, changed, defaults, composer, intValue);
                }
            case 3:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    int changed = this.changed;
                    int defaults = this.defaults;
                    // The action in callback is passed second, right after the text, and the view
                    // model in last closes the argument list.
                    return PremiumOrderTrackingScreenKt.trackOrderScreen((String) this.first, (O5.a_2) this.callback,
                            (O5.p_2) this.second, (O5.l_2) this.third, (O5.l_2) this.fourth,
                            (OrderTrackingV2ViewModel) last, changed, defaults, composer, intValue);
                }
            default:
                {
                    Y.k_2 composer = (Y.k_2) p1;
                    int intValue = (Integer) p2;
                    int changed = this.changed;
                    int defaults = this.defaults;
                    return MessageComposablesKt.renderMessageItemEntry((ChatMessage) this.third, (O5.l_2) this.fourth,
                            (O5.l_2) this.callback, (String) this.first, (String) this.second, (Modifier) last, changed,
                            defaults, composer, intValue);
                }
        }
    }

    /**
     * Variant 2: the view model goes to first and the three callbacks go to second, third and
     * fourth.
     */
    public ChatMessageContentLambda(OrderListViewModel viewModel, O5.l_2 firstCallback, O5.l_2 secondCallback,
            O5.l_2 thirdCallback, O5.q_2 content, O5.a_2 action, int changed, int defaults) {
        variant = 2;
        this.first = viewModel;
        this.second = firstCallback;
        this.third = secondCallback;
        this.fourth = thirdCallback;
        last = content;
        this.callback = action;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Variant 3 keeps the action in callback and the content in second, matching the order in
     * which case 3 reads them.
     */
    public ChatMessageContentLambda(String text, O5.a_2 action, O5.p_2 content, O5.l_2 firstCallback,
            O5.l_2 secondCallback, OrderTrackingV2ViewModel viewModel, int changed, int defaults) {
        variant = 3;
        this.first = text;
        this.callback = action;
        this.second = content;
        this.third = firstCallback;
        this.fourth = secondCallback;
        last = viewModel;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ChatMessageContentLambda(String text, O5.l_2 textCallback, O5.a_2 firstAction, O5.a_2 secondAction,
            O5.a_2 thirdAction, Modifier modifier, int changed, int defaults) {
        variant = 1;
        this.first = text;
        this.second = textCallback;
        this.callback = firstAction;
        this.third = secondAction;
        this.fourth = thirdAction;
        last = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    public ChatMessageContentLambda(String firstText, String secondText, String thirdText, x0.d_2 icon,
            O5.a_2 action, Modifier modifier, int changed, int defaults) {
        variant = 0;
        this.first = firstText;
        this.second = secondText;
        this.third = thirdText;
        this.fourth = icon;
        this.callback = action;
        last = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }
}
