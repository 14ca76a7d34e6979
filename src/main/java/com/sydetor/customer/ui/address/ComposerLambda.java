/*
 * Packs two captured objects, two ints and a kind number into one Function2 that Compose calls
 * with a Composer and a changed int. invoke switches on kind and forwards to one of twenty
 * composable entry points, casting firstArg and secondArg back to whatever that target expects and
 * passing flags and changedMask through. Only the QuickTimeOption constructor fixes kind itself;
 * the other three take it from the caller, so each construction site must pair the right kind with
 * the right argument types. Any kind outside 0 to 18 reaches the default branch.
 */
package com.sydetor.customer.ui.address;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import com.sydetor.customer.domain.model.Order;
import com.sydetor.customer.ui.component.DeliveryTimeSelectorKt;
import com.sydetor.customer.ui.component.LoadingDialogKt;
import com.sydetor.customer.ui.component.OrderListComponentsKt;
import com.sydetor.customer.ui.component.QuickTimeOption;
import com.sydetor.customer.ui.components.global.GlobalDriverAcceptedDialogContainerKt;
import com.sydetor.customer.ui.screen.about.AboutUsViewModel;
import com.sydetor.customer.ui.screen.debug.DebugScreenKt;
import com.sydetor.customer.ui.screen.notification.NotificationScreenKt;
import com.sydetor.customer.ui.screen.notification.NotificationSettingsViewModel;
import com.sydetor.customer.ui.screen.order.OrderPhotoScreenKt;
import com.sydetor.customer.ui.screen.profile.ChangePasswordScreenKt;
import com.sydetor.customer.ui.screen.profile.ChangePasswordViewModel;
import com.sydetor.customer.ui.screen.settings.PrivacySettingsScreenKt;
import com.sydetor.customer.ui.screen.settings.PrivacySettingsViewModel;
import com.sydetor.customer.ui.screen.settings.SettingsAboutViewModel;
import com.sydetor.customer.ui.screen.settings.SettingsScreenKt;
import com.sydetor.customer.ui.screen.settings.SettingsViewModel;
import com.sydetor.customer.ui.screen.tracking.PremiumOrderTrackingScreenKt;
import com.sydetor.customer.ui.screen.voice.VoiceScreenKt;
import com.sydetor.customer.ui.screen.voice.VoiceSettingsViewModel;
import com.sydetor.customer.ui.screen.voice.VoiceTestScreenKt;
import com.sydetor.customer.ui.screen.voice.VoiceTestViewModel;
import com.sydetor.customer.ui.screen.wallet.WalletScreenKt;
import com.sydetor.customer.ui.screen.wallet.WalletViewModel;
import com.sydetor.customer.ui.viewmodel.MainViewModel;
import com.sydetor.customer.ui.viewmodel.OrderInfo;
import com.sydetor.customer.ui.viewmodel.PhotoViewModel;

import app.help.HelpCenterScreenKt;
import app.navigation.AppNavGraph;
import tts.TtsManager;
import app.refund.ui.PhotoViewerKt;

public final class ComposerLambda implements Function2 {
    /**
     * Role depends on kind: a Function0 for most screen kinds, a navigation object for 9, 10, 11,
     * 15 and 18, a view model for 7, a QuickTimeOption for 1, OrderInfo for 12, TtsManager for 17
     * and a Function1 for the default.
     */
    public final Object firstArg;
    /**
     * Always the last captured int, placed just before the composer and the changed value.
     */
    public final int changedMask;
    /**
     * Passed as an int argument to every target; usually it follows the two objects, but kind 1
     * passes it first and kinds 3 and 16 pass it between the two objects.
     */
    public final int flags;
    /**
     * Usually the view model, Modifier, String or List the target needs; for kinds 1 and 17 it is
     * a Function1 instead.
     */
    public final Object secondArg;
    public final int kind;

    /**
     * The only constructor that fixes kind, always to 1; the QuickTimeOption goes to firstArg and
     * the Function1 to secondArg, matching case 1.
     */
    public ComposerLambda(int flags, QuickTimeOption quickTimeOption, Function1 function1, int changedMask) {
        this.kind = 1;
        this.flags = flags;
        this.firstArg = quickTimeOption;
        this.secondArg = function1;
        this.changedMask = changedMask;
    }

    /**
     * Stores the Function0 in firstArg, so it suits the kinds whose target reads a Function0 from
     * firstArg: 0, 2, 3, 4, 5, 6, 8, 13, 14 and 16.
     */
    public ComposerLambda(Object secondArg, int flags, Function0 function0, int changedMask, int kind) {
        this.kind = kind;
        this.secondArg = secondArg;
        this.flags = flags;
        this.firstArg = function0;
        this.changedMask = changedMask;
    }

    // Each kind forwards to a different composable with the captured arguments.
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Because the fields are typed Object, a kind paired with the wrong argument types fails
        // only here, as a ClassCastException, never at construction; obj2 likewise must be a
        // non-null Integer.
        Composer composer;
        int m;
        switch (this.kind) {
            case 0:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return AddressScreenKt.emptyAddressViewContent((Function0) this.firstArg, (Modifier) this.secondArg, this.flags, this.changedMask, composer, m);
            case 1:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return DeliveryTimeSelectorKt.quickOptionsRow(this.flags, (QuickTimeOption) this.firstArg, (Function1) this.secondArg, this.changedMask, composer, m);
            case 2:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return LoadingDialogKt.showLoadingDialog((String) this.secondArg, (Function0) this.firstArg, this.flags, this.changedMask, composer, m);
            case 3:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return OrderListComponentsKt.showExpandedOrderItemAt((Order) this.secondArg, this.flags, (Function0) this.firstArg, this.changedMask, composer, m);
            case 4:
                composer = (Composer) obj;
                m = (Integer) obj2;
                // AboutScreenKt is written out in full because two classes of that name are used:
                // the about package one for kind 4 and the settings package one for kind 9.
                return com.sydetor.customer.ui.screen.about.AboutScreenKt.aboutUsScreenEntry((Function0) this.firstArg, (AboutUsViewModel) this.secondArg, this.flags, this.changedMask, composer, m);
            case 5:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return DebugScreenKt.debugScreen((Function0) this.firstArg, (MainViewModel) this.secondArg, this.flags, this.changedMask, composer, m);
            case 6:
                composer = (Composer) obj;
                m = (Integer) obj2;
                // The kinds from 5 to 15 that take a view model read it from secondArg while the
                // callback or navigation object stays in firstArg, except kind 7, which keeps its
                // view model in firstArg.
                return NotificationScreenKt.NotificationSettingsScreen((NotificationSettingsViewModel) this.secondArg, (Function0) this.firstArg, this.flags, this.changedMask, composer, m);
            case 7:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return OrderPhotoScreenKt.showExceptionsPage((PhotoViewModel) this.firstArg, (Modifier) this.secondArg, this.flags, this.changedMask, composer, m);
            case 8:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return ChangePasswordScreenKt.changePasswordScreen((ChangePasswordViewModel) this.secondArg, (Function0) this.firstArg, this.flags, this.changedMask, composer, m);
            case 9:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return com.sydetor.customer.ui.screen.settings.AboutScreenKt.AboutScreenEntry((androidx.navigation.h_2) this.firstArg, (SettingsAboutViewModel) this.secondArg, this.flags, this.changedMask, composer, m);
            case 10:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return PrivacySettingsScreenKt.PrivacySettingsScreenEntry((androidx.navigation.h_2) this.firstArg, (PrivacySettingsViewModel) this.secondArg, this.flags, this.changedMask, composer, m);
            case 11:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return SettingsScreenKt.settingsScreenAt((androidx.navigation.h_2) this.firstArg, (SettingsViewModel) this.secondArg, this.flags, this.changedMask, composer, m);
            case 12:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return PremiumOrderTrackingScreenKt.progressTimeline((OrderInfo) this.firstArg, (Modifier) this.secondArg, this.flags, this.changedMask, composer, m);
            case 13:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return VoiceScreenKt.voiceSettingsScreen((VoiceSettingsViewModel) this.secondArg, (Function0) this.firstArg, this.flags, this.changedMask, composer, m);
            case 14:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return VoiceTestScreenKt.VoiceTestScreenEntry((VoiceTestViewModel) this.secondArg, (Function0) this.firstArg, this.flags, this.changedMask, composer, m);
            case 15:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return WalletScreenKt.walletScreenWithArgs((androidx.navigation.h_2) this.firstArg, (WalletViewModel) this.secondArg, this.flags, this.changedMask, composer, m);
            case 16:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return PhotoViewerKt.showFullScreenPhotoViewer((List) this.secondArg, this.flags, (Function0) this.firstArg, this.changedMask, composer, m);
            case 17:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return GlobalDriverAcceptedDialogContainerKt.globalDriverAcceptedDialogContainerSimple((TtsManager) this.firstArg, (Function1) this.secondArg, this.flags, this.changedMask, composer, m);
            case 18:
                composer = (Composer) obj;
                m = (Integer) obj2;
                return AppNavGraph.showAddressRoute((androidx.navigation.s_2) this.firstArg, (String) this.secondArg, this.flags, this.changedMask, composer, m);
            default:
                composer = (Composer) obj;
                m = (Integer) obj2;
                // Kind 19 and any other value outside 0 to 18, negatives included, land here and
                // render the help center category list with secondArg as its Modifier.
                return HelpCenterScreenKt.categoryListEntry((Modifier) this.secondArg, (Function1) this.firstArg, this.flags, this.changedMask, composer, m);
        }
    }

    /**
     * firstArg receives the D5.d_2 value and flags comes before changedMask, as in the other
     * general constructors; the kind is left to the caller.
     */
    public ComposerLambda(Object secondArg, D5.d_2 function, int flags, int changedMask, int kind) {
        this.kind = kind;
        this.secondArg = secondArg;
        this.firstArg = function;
        this.flags = flags;
        this.changedMask = changedMask;
    }

    /**
     * Most general form: the caller places both objects directly and chooses the kind, so nothing
     * here checks that they fit the chosen branch.
     */
    public ComposerLambda(Object firstArg, Object secondArg, int flags, int changedMask, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flags = flags;
        this.changedMask = changedMask;
    }
}
