/*
 * Composable content that renders a clear control sized 24 through g_2.o and gives it an
 * ActionProviderLambda built from onTextChange. That action is kept between calls through the
 * composer. The static clearText calls a given callback with an empty string.
 */
package com.sydetor.customer.ui.screen.address;

import V.T2_2;

import androidx.compose.ui.Modifier;

import com.sydetor.customer.ui.component.ActionProviderLambda;

/**
 * 地址输入框的清空按钮内容。
 */
public final class AddressInputClearContent implements O5.p_2 {
    public final O5.l_2<String, D5.E_2> onTextChange;

    public AddressInputClearContent(O5.l_2<? super String, D5.E_2> function1) {
        this.onTextChange = (O5.l_2<String, D5.E_2>) function1;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Y.k_2 composer = (Y.k_2) o;
        // The body is skipped when the low two bits of the change value are 2 and composer.v()
        // returns true. For example, 6 & 3 = 2, so a value of 6 can skip, while 4 & 3 = 0 always
        // renders.
        if ((((Number) o1).intValue() & 3) == 2 && composer.v()) {
            composer.x();
        } else {
            // The remembered-value read and write below sit between this composer.L call and the
            // composer.C call after them.
            composer.L(-1713085962);
            O5.l_2<String, D5.E_2> function1 = this.onTextChange;
            boolean changed = composer.K(function1);
            Object rememberedValue = composer.f();
            Object obj = rememberedValue;
            // 回调变化或尚未记住时重新创建清空动作
            if (changed || rememberedValue == Y.k_2.a_2.a()) {
                ActionProviderLambda actionProviderLambda = new ActionProviderLambda(2, function1);
                obj = actionProviderLambda;
                composer.D(actionProviderLambda);
            }
            O5.a_2 onClear = (O5.a_2) obj;
            composer.C();
            // The same onClear object is passed on each run until the check above builds a new
            // one.
            T2_2.a(onClear, androidx.compose.foundation.layout.g_2.o(Modifier.Companion, 24), false, null, AddressScreenComposables.ClearButtonLambda, composer, 196656, 28);
        }
        return D5.E_2.a;
    }

    /**
     * Returns D5.E_2.a after function1 receives ""; a null function1 throws NullPointerException.
     */
    public static D5.E_2 clearText(O5.l_2 function1) {
        return emitEmptyText(function1);
    }

    private static D5.E_2 emitEmptyText(O5.l_2 function1) {
        function1.invoke("");
        return D5.E_2.a;
    }
}
