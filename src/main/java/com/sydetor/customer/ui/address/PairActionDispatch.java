/*
 * Binds a Function0 and a MutableState to one of eleven static handlers chosen by kind, letting
 * one class serve address, chat, order, settings, photo and help screens as a plain no-argument
 * action. invoke passes first and second unchanged and returns the handler's result directly.
 * Kinds 0 to 9 each have their own branch; every other value goes to HelpPairAction.dispatch.
 */
package com.sydetor.customer.ui.address;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import com.sydetor.customer.ui.screen.chat.ChatScreenContent;
import com.sydetor.customer.ui.screen.chat.ChatScreenKt;
import com.sydetor.customer.ui.screen.chat.ReportSuccessContent;
import com.sydetor.customer.ui.screen.order.DropdownMenuContent;
import com.sydetor.customer.ui.screen.settings.LogoutDialogContent;

import help.HelpPairAction;
import app.refund.ui.PhotoViewerKt;

public final class PairActionDispatch implements Function0 {
    public final MutableState second;
    /**
     * Fixed at construction: 0 to 2 are the address menu actions and the rest belong to other
     * screens, so renumbering changes which handler existing call sites reach.
     */
    public final int kind;
    public final Function0 first;

    public PairActionDispatch(Function0 first, MutableState second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    // Each kind passes the captured action and state to a different handler.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return AddressMenuContent.dismissMenuAndRunEdit(this.first, this.second);
            }
            case 1: {
                return AddressMenuContent.dismissMenuAndRunSetDefault(this.first, this.second);
            }
            case 2: {
                return AddressMenuContent.dismissMenuAndRunDelete(this.first, this.second);
            }
            case 3: {
                return ChatScreenKt.dismissUnlessSubmitting(this.first, this.second);
            }
            case 4: {
                return ReportSuccessContent.hideAndConfirm(this.first, this.second);
            }
            case 5: {
                return ChatScreenContent.onBackPressed(this.first, this.second);
            }
            case 6: {
                return DropdownMenuContent.dismissMenuAndInvokeFirst(this.first, this.second);
            }
            case 7: {
                return DropdownMenuContent.dismissMenuAndInvokeSecond(this.first, this.second);
            }
            case 8: {
                return LogoutDialogContent.confirmLogout(this.first, this.second);
            }
            case 9: {
                return PhotoViewerKt.dismissPhotoContent(this.first, this.second);
            }
        }
        // Fallback for any kind outside 0 to 9, including 10 and negative values.
        return HelpPairAction.dispatch(this.first, this.second);
    }
}
