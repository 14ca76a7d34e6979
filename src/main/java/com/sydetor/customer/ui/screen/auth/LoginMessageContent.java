/*
 * Composable body shared by four targets: each constructor fixes a variant and stores its
 * arguments in the same six value fields, and invoke casts them back and forwards them, with the
 * composer and changed, to LoginScreenKt.loginMessageCard, PremiumOrderTrackingScreenKt.topBar,
 * ChatInputBar.chatInputBarDefault or MessageComposablesKt.renderPaymentRequest. Field names fit
 * only some variants, because the constructor used decides what each field holds.
 */
package com.sydetor.customer.ui.screen.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.chat.ChatInputBar;
import app.chat.MessageComposablesKt;

import com.sydetor.customer.domain.model.ChatMessage;
import com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoginMessageContent implements Function2 {
    /**
     * Only the constructors set this, to 0, 1, 2 or 3, and it is final, so an instance always
     * takes the same branch in invoke.
     */
    public final int $variant;
    /**
     * $message, $text and $onDeductionVerification are typed Object because their content differs
     * by variant; for example, $text is a String in variant 0, a Function0 in 1, a Function1 in 2
     * and a String in 3.
     */
    public final Object $message;
    public final boolean $success;
    public final Object $text;
    public final Object $onDeductionVerification;
    /**
     * Both ints go through unchanged, after the named arguments of every target.
     */
    public final int $updates;
    public final int $updates_1;

    /**
     * Variant 1 constructor; the two Function0 values and the Modifier reach topBar in this same
     * parameter order.
     */
    public LoginMessageContent(Function0 message, boolean success, Function0 text, Modifier onDeductionVerification, int updates, int updates1) {
        this.$variant = 1;
        this.$message = message;
        this.$success = success;
        this.$text = text;
        this.$onDeductionVerification = onDeductionVerification;
        this.$updates = updates;
        this.$updates_1 = updates1;
    }

    @Override
    public final Object invoke(Object rawComposer, Object changed) {
        // Each branch casts the fields back to the types its matching constructor stored, and it
        // unboxes changed from an Integer.
        switch (this.$variant) {
            case 0:
                {
                    Composer composer = (Composer) rawComposer;
                    int intValue = (Integer) changed;
                    // Variant 0 passes $text first, which restores the String-first order of its
                    // constructor.
                    return LoginScreenKt.loginMessageCard((String) this.$text, this.$success, (Function0) this.$message, (Modifier) this.$onDeductionVerification, this.$updates, this.$updates_1, composer, intValue);
                }
            case 1:
                {
                    Composer composer = (Composer) rawComposer;
                    int intValue = (Integer) changed;
                    return PremiumOrderTrackingScreenKt.topBar((Function0) this.$message, this.$success, (Function0) this.$text, (Modifier) this.$onDeductionVerification, this.$updates, this.$updates_1, composer, intValue);
                }
            case 2:
                {
                    Composer composer = (Composer) rawComposer;
                    int intValue = (Integer) changed;
                    // Variant 2 leads with success and passes $text as the Function1 that its
                    // constructor took.
                    return ChatInputBar.chatInputBarDefault(this.$success, (Function1) this.$text, (Function0) this.$message, (Modifier) this.$onDeductionVerification, this.$updates, this.$updates_1, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) rawComposer;
                    int intValue = (Integer) changed;
                    // Variant 3 is the only branch in which $onDeductionVerification is a
                    // Function1 rather than a Modifier, and $message is a ChatMessage.
                    return MessageComposablesKt.renderPaymentRequest((ChatMessage) this.$message, this.$success, (Function1) this.$onDeductionVerification, (String) this.$text, this.$updates, this.$updates_1, composer, intValue);
                }
        }
    }

    /**
     * Variant 3 constructor; the ChatMessage goes into $message and the String into $text.
     */
    public LoginMessageContent(ChatMessage message, boolean success, Function1 onDeductionVerification, String text, int updates, int updates1) {
        this.$variant = 3;
        this.$message = message;
        this.$success = success;
        this.$onDeductionVerification = onDeductionVerification;
        this.$text = text;
        this.$updates = updates;
        this.$updates_1 = updates1;
    }

    /**
     * Variant 0 constructor.
     */
    public LoginMessageContent(String text, boolean success, Function0 message, Modifier onDeductionVerification, int updates, int updates1) {
        this.$variant = 0;
        this.$text = text;
        this.$success = success;
        this.$message = message;
        this.$onDeductionVerification = onDeductionVerification;
        this.$updates = updates;
        this.$updates_1 = updates1;
    }

    /**
     * Variant 2 constructor.
     */
    public LoginMessageContent(boolean success, Function1 text, Function0 message, Modifier onDeductionVerification, int updates, int updates1) {
        this.$variant = 2;
        this.$success = success;
        this.$text = text;
        this.$message = message;
        this.$onDeductionVerification = onDeductionVerification;
        this.$updates = updates;
        this.$updates_1 = updates1;
    }
}
