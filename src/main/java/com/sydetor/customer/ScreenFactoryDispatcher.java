/*
 * Packs thirty no-argument callbacks into one class: each instance captures one p0_2 value and an
 * index, and invoke passes that value to the lambda the index selects. The handlers span privacy,
 * address, delivery-time, order-card, about, auth and chat screens, so each index range must stay
 * in step with the code that creates the instances.
 */
package com.sydetor.customer;

import Y.p0_2;

import com.sydetor.customer.ui.address.AddressMenuContent;
import com.sydetor.customer.ui.address.AddressScreenKt;
import com.sydetor.customer.ui.address.AddressScreenKt.AddressCardContent;
import com.sydetor.customer.ui.address.AddressScreenKt.CloseDialogButton;
import com.sydetor.customer.ui.component.DeliveryTimeSelectorKt;
import com.sydetor.customer.ui.component.OrderCardKt.OrderCardContent;
import com.sydetor.customer.ui.screen.about.AboutScreenKt;
import com.sydetor.customer.ui.screen.about.AboutScreenKt.AboutContentLambda;
import com.sydetor.customer.ui.screen.address.AddressAnimatedContent;
import com.sydetor.customer.ui.screen.address.ContactFormKt.ContactFormContent;
import com.sydetor.customer.ui.screen.auth.RegisterScreenKt;
import com.sydetor.customer.ui.screen.auth.RegisterFormKt;
import com.sydetor.customer.ui.screen.auth.PasswordFieldKt.ConfirmPasswordVisibilityToggle;
import com.sydetor.customer.ui.screen.auth.PasswordFieldKt.PasswordVisibilityToggle;
import com.sydetor.customer.ui.screen.auth.AuthScreenKt.PrivacyAgreementDialog;
import com.sydetor.customer.ui.screen.chat.ChatScreenKt;
import com.sydetor.customer.ui.screen.chat.ChatScreenKt.ChatScreenContent;
import com.sydetor.customer.ui.screen.chat.ChatScreenLambda;
import com.sydetor.customer.ui.screen.chat.ChatTopBar;

// Shared lambda class; the index selects which screen callback runs on the captured state.
public final class ScreenFactoryDispatcher implements O5.a_2 {
    /**
     * Chosen at construction; values outside 0 to 28 run the default chat handler.
     */
    public final int index;
    /**
     * Captured from the constructor parameter named state and handed unchanged to every handler.
     */
    public final p0_2 provider;

    public ScreenFactoryDispatcher(p0_2 state, int i) {
        this.index = i;
        this.provider = state;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            // Indexes 0 and 1 go to PrivacyGateContent; 2 to 6 go to the address screen, card,
            // menu and close-dialog lambdas in ui.address.
            case 0:
                return PrivacyGateContent.PrivacyGateContent$lambda$11$lambda$8(this.provider);
            case 1:
                return PrivacyGateContent.PrivacyGateContent$lambda$11$lambda$10(this.provider);
            case 2:
                return AddressScreenKt.AddressScreen$lambda$13$lambda$10(this.provider);
            case 3:
                return AddressCardContent.AddressCard$lambda$6$lambda$5(this.provider);
            case 4:
                return AddressCardContent.AddressCard$lambda$8$lambda$7(this.provider);
            case 5:
                return AddressMenuContent.AddressMenu$lambda$5$lambda$1(this.provider);
            case 6:
                return CloseDialogButton.CloseDialogButton$lambda$5$lambda$2(this.provider);
            // Indexes 7 and 8 are the delivery-time selector and its picker dialog; 9 is the order
            // card.
            case 7:
                return DeliveryTimeSelectorKt.DeliveryTimeSelector$lambda$3$lambda$1(this.provider);
            case 8:
                return DeliveryTimeSelectorKt.DeliveryTimePickerDialog$lambda$2$lambda$1(this.provider);
            case 9:
                return OrderCardContent.OrderCard$lambda$4$lambda$3(this.provider);
            // Indexes 10 to 15 all belong to the about screen: four from AboutScreen and two from
            // AboutContent.
            case 10:
                return AboutScreenKt.AboutScreen$lambda$17$lambda$7(this.provider);
            case 11:
                return AboutScreenKt.AboutScreen$lambda$17$lambda$10(this.provider);
            case 12:
                return AboutScreenKt.AboutScreen$lambda$17$lambda$13(this.provider);
            case 13:
                return AboutScreenKt.AboutScreen$lambda$17$lambda$16(this.provider);
            case 14:
                return AboutContentLambda.AboutContent$lambda$6(this.provider);
            case 15:
                return AboutContentLambda.AboutContent$lambda$9(this.provider);
            case 16:
                return ContactFormContent.ContactForm$lambda$25$lambda$24(this.provider);
            // A different AddressScreenKt from the one imported from ui.address, written fully
            // qualified to avoid the name clash.
            case 17:
                return com.sydetor.customer.ui.screen.address.AddressScreenKt.AddressScreen$lambda$8$lambda$1(this.provider);
            case 18:
                return AddressAnimatedContent.AddressAnimatedContent$lambda$2(this.provider);
            // Indexes 19 to 23 cover the auth screens: the two password visibility toggles, the
            // privacy agreement dialog and two RegisterScreen lambdas from different classes.
            case 19:
                return PasswordVisibilityToggle.PasswordVisibilityToggle$lambda$2(this.provider);
            case 20:
                return ConfirmPasswordVisibilityToggle.ConfirmPasswordVisibilityToggle$lambda$2(this.provider);
            case 21:
                return PrivacyAgreementDialog.PrivacyAgreementDialog$lambda$1(this.provider);
            case 22:
                return RegisterScreenKt.RegisterScreen$lambda$13$lambda$7(this.provider);
            case 23:
                return RegisterFormKt.RegisterScreen$lambda$23$lambda$14(this.provider);
            // Indexes 24 to 28 and the default are chat-screen lambdas.
            case 24:
                return ChatScreenKt.ChatAttachmentSheetContent$lambda$5$lambda$4(this.provider);
            case 25:
                return ChatScreenKt.ChatScreen$lambda$3$lambda$1$lambda$0(this.provider);
            case 26:
                return ChatScreenKt.ChatScreen$lambda$8$lambda$7(this.provider);
            case 27:
                return ChatScreenContent.ChatScreenContent$lambda$31$lambda$17(this.provider);
            case 28:
                return ChatTopBar.ChatTopBar$lambda$11$lambda$8(this.provider);
            // Covers index 29 and every out-of-range index, so a wrong index runs this chat
            // handler rather than throwing.
            default:
                return ChatScreenLambda.invoke$lambda$6(this.provider);
        }
    }
}
