/*
 * Replays one of sixteen screen-level composables, chosen by mode, with three captured objects,
 * two captured ints and the invocation's composer and changed value. The objects sit in untyped
 * fields named value, callback and modifier, but those names fit only some cases. Each branch
 * casts the fields to whatever its target takes, so the mode chosen at construction must match
 * what was stored. Both captured ints pass through unchanged alongside the unboxed changed value.
 */
package com.sydetor.customer.ui.component;

import com.sydetor.customer.data.model.AddressSuggestion;
import com.sydetor.customer.data.model.UserInfo;
import com.sydetor.customer.service.ConnectionState;
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedDialogContainerKt;
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedEventManager;
import com.sydetor.customer.ui.screen.address.AddressScreenKt;
import com.sydetor.customer.ui.screen.address.AddressSelectionScreenKt;
import com.sydetor.customer.ui.screen.chat.ChatListScreenKt;
import com.sydetor.customer.ui.screen.chat.ChatListViewModel;
import com.sydetor.customer.ui.screen.chat.QuickCategory;
import com.sydetor.customer.ui.screen.home.HomeScreenKt;
import com.sydetor.customer.ui.screen.home.ServiceCategory;
import com.sydetor.customer.ui.screen.order.OrderListScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentRecordsScreenKt;
import com.sydetor.customer.ui.screen.payment.PaymentRecordsViewModel;
import com.sydetor.customer.ui.screen.splash.SplashScreenKt;
import com.sydetor.customer.ui.screen.splash.SplashViewModel;
import com.sydetor.customer.ui.viewmodel.PhotoViewModel;

import app.help.HelpCategory;
import app.help.HelpCenterScreenKt;

import tts.TtsManager;

import app.refund.ui.ConnectionStatusViews;
import app.refund.ui.PhotoViewerKt;

import java.util.List;

public final class ScreenContentLambda implements O5.p_2 {
    // Selects which screen composable the invocation dispatches to.
    public final int mode;
    public final Object value;
    public final Object callback;
    public final int changed;
    public final int defaults;

    /**
     * Generic constructor that takes the mode from the caller; its argument positions map straight
     * to value, callback and modifier.
     */
    public ScreenContentLambda(Object value, Object callback, Object modifier, int changed, int defaults, int mode) {
        this.mode = mode;
        this.value = value;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fills the same fields as the generic constructor, but takes the modifier first and typed,
     * and the callback as a D5.d_2. This order suits branches such as 7 and the default, whose
     * targets also take the modifier first.
     */
    public ScreenContentLambda(androidx.compose.ui.d_2 modifier, Object value, D5.d_2 callback, int changed, int defaults, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.value = value;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Always sets mode 14 and stores the TtsManager in the modifier field, which the mode 14
     * branch casts back.
     */
    public ScreenContentLambda(GlobalDriverAcceptedEventManager eventManager, TtsManager ttsManager, O5.l_2 callback, int changed, int defaults) {
        this.mode = 14;
        this.value = eventManager;
        this.modifier = ttsManager;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Unboxing needs an Integer; any other Number type throws ClassCastException.
        int changedValue = ((Integer) changedArg).intValue();
        switch (this.mode) {
            case 0:
                Y.k_2 composer = (Y.k_2) composerArg;
                return PhotoComponentsKt.photoGrid((List) this.value, (O5.l_2) this.callback, (androidx.compose.ui.d_2) this.modifier, this.changed, this.defaults, composer, changedValue);
            case 1:
                Y.k_2 composer2 = (Y.k_2) composerArg;
                // Mode 1 keeps an x0.d_2 in value, a String in callback and an O5.a_2 in modifier.
                return PricingErrorComponentsKt.SolutionItemEntry((x0.d_2) this.value, (String) this.callback, (O5.a_2) this.modifier, this.changed, this.defaults, composer2, changedValue);
            case 2:
                Y.k_2 composer3 = (Y.k_2) composerArg;
                return AddressSelectionScreenKt.showSuggestionItemAt((AddressSuggestion) this.value, (O5.a_2) this.callback, (androidx.compose.ui.d_2) this.modifier, this.changed, this.defaults, composer3, changedValue);
            case 3:
                Y.k_2 composer4 = (Y.k_2) composerArg;
                return AddressScreenKt.bindTopActionBar((O5.a_2) this.value, (O5.a_2) this.callback, (androidx.compose.ui.d_2) this.modifier, this.changed, this.defaults, composer4, changedValue);
            case 4:
                Y.k_2 composer5 = (Y.k_2) composerArg;
                // Modes 4, 10, 11 and 13 keep a view model in the modifier field; modes 4, 10 and
                // 11 also keep an O5.a_2 action in value rather than data.
                return ChatListScreenKt.ChatListScreenWithDefaults((O5.a_2) this.value, (O5.q_2) this.callback, (ChatListViewModel) this.modifier, this.changed, this.defaults, composer5, changedValue);
            case 5:
                Y.k_2 composer6 = (Y.k_2) composerArg;
                return ChatListScreenKt.QuickCategoryItemAt((QuickCategory) this.value, (O5.a_2) this.callback, (androidx.compose.ui.d_2) this.modifier, this.changed, this.defaults, composer6, changedValue);
            case 6:
                Y.k_2 composer7 = (Y.k_2) composerArg;
                // Mode 6 stores a second O5.a_2 in the modifier field.
                return HomeScreenKt.bridgeGreetingSection((UserInfo) this.value, (O5.a_2) this.callback, (O5.a_2) this.modifier, this.changed, this.defaults, composer7, changedValue);
            case 7:
                Y.k_2 composer8 = (Y.k_2) composerArg;
                // The modifier comes first in this call, unlike in most branches, while the stored
                // values stay in their own fields.
                return HomeScreenKt.bridgeModernServiceItem((androidx.compose.ui.d_2) this.modifier, (ServiceCategory) this.value, (O5.a_2) this.callback, this.changed, this.defaults, composer8, changedValue);
            case 8:
                Y.k_2 composer9 = (Y.k_2) composerArg;
                // Mode 8 keeps an x0.d_2 in callback rather than a function.
                return OrderListScreenKt.emptyOrdersView((String) this.value, (x0.d_2) this.callback, (androidx.compose.ui.d_2) this.modifier, this.changed, this.defaults, composer9, changedValue);
            case 9:
                Y.k_2 composer10 = (Y.k_2) composerArg;
                return OrderListScreenKt.smartSearchBar((String) this.value, (O5.l_2) this.callback, (androidx.compose.ui.d_2) this.modifier, this.changed, this.defaults, composer10, changedValue);
            case 10:
                Y.k_2 composer11 = (Y.k_2) composerArg;
                return PaymentRecordsScreenKt.restartScreen((O5.a_2) this.value, (O5.l_2) this.callback, (PaymentRecordsViewModel) this.modifier, this.changed, this.defaults, composer11, changedValue);
            case 11:
                Y.k_2 composer12 = (Y.k_2) composerArg;
                return SplashScreenKt.SplashScreen((O5.a_2) this.value, (O5.a_2) this.callback, (SplashViewModel) this.modifier, this.changed, this.defaults, composer12, changedValue);
            case 12:
                Y.k_2 composer13 = (Y.k_2) composerArg;
                return ConnectionStatusViews.ConnectionStatusBanner((ConnectionState) this.value, (O5.a_2) this.callback, (androidx.compose.ui.d_2) this.modifier, this.changed, this.defaults, composer13, changedValue);
            case 13:
                Y.k_2 composer14 = (Y.k_2) composerArg;
                return PhotoViewerKt.showOrderPhotosViewer((String) this.value, (O5.a_2) this.callback, (PhotoViewModel) this.modifier, this.changed, this.defaults, composer14, changedValue);
            case 14:
                Y.k_2 composer15 = (Y.k_2) composerArg;
                return GlobalDriverAcceptedDialogContainerKt.globalDriverAcceptedDialogContainer((GlobalDriverAcceptedEventManager) this.value, (TtsManager) this.modifier, (O5.l_2) this.callback, this.changed, this.defaults, composer15, changedValue);
            default:
                // Every mode from 15 up, and any negative mode, reaches the help category list;
                // that needs a HelpCategory in value and a modifier-typed object in modifier.
                Y.k_2 composer16 = (Y.k_2) composerArg;
                return HelpCenterScreenKt.categoryArticleListEntry((androidx.compose.ui.d_2) this.modifier, (HelpCategory) this.value, (O5.l_2) this.callback, this.changed, this.defaults, composer16, changedValue);
        }
    }

    /**
     * Declared as Object because, depending on the mode, it holds a modifier, an O5.a_2, a view
     * model or a TtsManager.
     */
    public final Object modifier;
}
